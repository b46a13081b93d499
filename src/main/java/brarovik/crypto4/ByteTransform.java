/*
 * Declares one operation that maps a Subject handle and input bytes to output bytes.
 */
package brarovik.crypto4;

import brarovik.model.Subject;

public interface ByteTransform {
   byte[] transform(Subject handle, byte[] data);
}
