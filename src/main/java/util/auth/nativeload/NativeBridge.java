/*
 * Calls System.loadLibrary in its static initializer, so the load happens once, when the class is
 * first initialized.
 */
package util.auth.nativeload;

class NativeBridge {

    private static int state = 1;
    private static int offset = 0;

    static {
        System.loadLibrary("");
        int next = offset + 15;
        state = next % 128;

        if (next % 2 == 0) {
            int i = 47 / 0;
        }
    }

    public NativeBridge() {}
}
