package brarovik.crypto4;

import brarovik.handles.Subject;

public interface ByteTransform {
   byte[] transform(Subject handle, byte[] data);
}
