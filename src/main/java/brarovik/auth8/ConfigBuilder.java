/*
 * Creates a fresh Descriptor and steps the shared lastIndex counter from seedValue before
 * returning it.
 */
package brarovik.auth8;

import brarovik.descriptor.Descriptor;

public class ConfigBuilder {
    public static int lastIndex;
    public static int seedValue = 1;

    public Descriptor createDescriptor() {
        final Descriptor descriptor = new Descriptor();

        int current = seedValue;
        int masked = current & 0x7b;
        int sum = masked + (current ^ 0x7b | masked);
        // With seedValue 1, masked is 1 and the OR term is 123, so sum is 124 and lastIndex
        // becomes 124.
        lastIndex = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return descriptor;
    }
}
