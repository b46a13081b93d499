/*
 * Contract for releasing handles, comparing an expected string, and returning text.
 */
package brarovik.crypto4;

public interface Validator {
   void releaseHandles();

   boolean matchesExpected();

   String valueOf();
}
