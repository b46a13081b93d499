/*
 * Maps each CipherVersion constant's ordinal to a case number for the switch in
 * CipherUtil.encryptByVersion, and any constant not mapped stays 0. The static initializer also
 * advances two shared counters.
 */
package brarovik.encryption;

import brarovik.api.CipherVersion;

public class CipherVersionMap {
    public static final int[] versionIndex;
    public static int configIndex;
    public static int sequenceState;

    static {
        sequenceState = 1;
        versionIndex = new int[CipherVersion.values().length];
        try {
            versionIndex[CipherVersion.VERSION_1.ordinal()] = 1;
            int current = sequenceState;
            // This equals current plus 0x2d, so from 1 configIndex becomes 46.
            int next = (current ^ 0x2d) + ((current & 0x2d) << 1);
            configIndex = next % 128;
            int parity = next % 2;
        } catch (NoSuchFieldError e) {
            // the version is missing from this build of the enum
        }
        try {
            versionIndex[CipherVersion.VERSION_2.ordinal()] = 2;
            int current = configIndex;
            int common = current & 0x1d;
            int combined = current | 0x1d;
            // common & combined is just common, and combined | common is combined, so next is
            // current plus 0x1d; 46 gives 75.
            int next = (common & combined) + (combined | common);
            sequenceState = next % 128;
            int parity = next % 2;
        } catch (NoSuchFieldError e) {
            // the version is missing from this build of the enum
        }
        int current = sequenceState;
        // This equals current plus 0x73, so 75 gives 190 and configIndex ends as 62.
        int next = (current & 0x73) + (current | 0x73);
        configIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}
