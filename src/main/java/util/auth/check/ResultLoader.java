/*
 * Builds an AuthConfig from up to five entry sources, each chosen by a bit of flags: bundled
 * 0x10000, package 0x20000, signatures 0x40000, config 0x80000 and default 0x100000. The config,
 * package and signature sources all read their part of one AuthRequest that XmlConfigReader parses
 * from the stream. Each source that yields entries adds a bit to a result mask, and the mask and
 * the lists go into an AuthConfig builder. After build(), each non-empty list is recycled. Two
 * static ints, cursor and slot, are rewritten from each other at nearly every step, and several
 * branches depend on their parity, so results can depend on earlier calls.
 */
package util.auth.check;

import android.content.Context;

import java.io.InputStream;

import util.auth2.AuthConfig;
import util.auth2.AuthEntry;
import util.auth2.ObjectList;
import util.auth2.StringDecodeException;

public final class ResultLoader {
    /**
     * Static, like slot, so every ResultLoader and every call reads and rewrites the same pair; it
     * starts at 1 and is kept in 0..127 by the repeated % 128.
     */
    private static int cursor = 1;
    private static int slot;
    /**
     * Used only when the config, package or signature source is wanted, to turn the stream into an
     * AuthRequest.
     */
    private final XmlConfigReader xmlReader = new XmlConfigReader();

    /**
     * Returns the built AuthConfig typed as Object. A null context fails with code 103, and a
     * stream that parses to null fails with code 120. The stream is read only if at least one
     * stream-backed source is wanted.
     */
    private Object buildConfig(Context context, int flags, InputStream stream)
            throws StringDecodeException {
        int seed = cursor + 20;
        // Since ~seed is -seed-1, this equals seed-1, so opening is cursor+19; with the starting
        // cursor 1 it is 20 and slot becomes 20.
        int opening = ~seed + (seed << 1);
        slot = opening % 128;
        if (opening % 2 != 0) {
            throw null;
        }
        // Checked before any source runs, so no collector is ever handed a null context.
        if (context == null) {
            throw new StringDecodeException(103, null);
        }
        SignatureChecker.cursor(flags);
        // Without any source bit in 0x1F0000 every source is loaded.
        int allSources;
        if ((0x1F0000 & flags) == 0) {
            int state = cursor;
            // The two terms add up to state+0x37. When no source bit is set, allSources becomes 1
            // only if that sum is even; for example, cursor 1 gives 56, so all five sources are
            // loaded.
            int mixed = (state & 0x37) - ~(state | 0x37) - 1;
            slot = mixed % 128;
            if (mixed % 2 != 0) {
                allSources = 0;
            } else {
                allSources = 1;
            }
            // (state^1) plus twice (state&1) is state+1, so slot ends as cursor+1.
            int sum = (state & ~1 | ~state & 1) + ((state & 1) << 1);
            slot = sum % 128;
            int parity = sum % 2;
        } else {
            int state = cursor;
            int diff = state ^ 0x53;
            // doubled is twice (state|0x53) and negated is -(state^0x53); their sum is state+0x53.
            // allSources stays 0, so each source below then depends only on its own bit.
            int doubled = (state & 0x53 | diff) << 1;
            int negated = -diff;
            int sum = (doubled ^ negated) + ((doubled & negated) << 1);
            slot = sum % 128;
            int parity = sum % 2;
            allSources = 0;
        }
        int wantBundled;
        bundledFlag: {
            if (allSources == 0) {
                int state = cursor;
                int common = state & 0x17;
                // The subtracted part works out to twice common, so mixed is state+0x17. On the
                // even path, bit 0x10000 alone decides whether bundled entries are wanted.
                int mixed = (~common & (state | 0x17)) - ~-(-(common << 1)) - 1;
                slot = mixed % 128;
                if (mixed % 2 != 0 ? (flags | 0x10000) == 0 : (flags & 0x10000) == 0) {
                    int shared = state & 0x53;
                    int sum = ((state | 0x53) & ~shared) + (shared << 1);
                    slot = sum % 128;
                    int parity = sum % 2;
                    wantBundled = 0;
                    break bundledFlag;
                }
            }
            int state = cursor;
            // (state&0x47)+(state|0x47) is state+0x47; this path is also taken whenever all
            // sources were requested.
            int sum = (state & 0x47) + (state | 0x47);
            slot = sum % 128;
            int parity = sum % 2;
            wantBundled = 1;
        }
        int wantConfig;
        if (allSources == 0) {
            int state = cursor;
            int diff = state & ~0x69 | ~state & 0x69;
            int carry = (state & 0x69) << 1;
            // diff plus carry is state+0x69. With allSources 0, wantConfig simply copies bit
            // 0x80000.
            int sum = (diff & carry) + (carry | diff);
            slot = sum % 128;
            int parity = sum % 2;
            if ((flags & 0x80000) == 0) {
                wantConfig = 0;
            } else {
                wantConfig = 1;
            }
        } else {
            wantConfig = 1;
        }
        int wantPackage;
        packageFlag: {
            if (allSources == 0) {
                int state = cursor;
                int diff = state ^ 0x7D;
                // Twice (state|0x7D) minus (state^0x7D) is state+0x7D; rem is that value mod 128
                // and also becomes slot.
                int sum = ((state & 0x7D | diff) << 1) - diff;
                int rem = sum % 128;
                slot = rem;
                int parity = sum % 2;
                if ((flags & 0x20000) == 0) {
                    int common = rem & 0x1D;
                    int combined = rem ^ 0x1D | common;
                    // The same pattern gives rem+0x1D, which is the first write to cursor in this
                    // method.
                    int next = ((common | combined) << 1) - (common ^ combined);
                    cursor = next % 128;
                    int nextParity = next % 2;
                    wantPackage = 0;
                    break packageFlag;
                }
            }
            // This path reads slot, not cursor, and leaves cursor at slot+0x29.
            int state = slot;
            int common = state & 0x29;
            int either = state | 0x29;
            int sum = ((common | either) << 1) - (either ^ common);
            cursor = sum % 128;
            int parity = sum % 2;
            wantPackage = 1;
        }
        int wantSignatures;
        if (allSources == 0) {
            int state = slot;
            int common = state & 0x2B;
            // The double negation has no effect, so combined is state|0x2B, and sum is state+0x2B.
            int combined = -(-(state ^ 0x2B | common));
            int sum = (common ^ combined) + ((common & combined) << 1);
            cursor = sum % 128;
            // Both arms test the same bit, so wantSignatures follows 0x40000 whatever the parity
            // of sum.
            if (sum % 2 == 0 ? (flags & 0x40000) == 0 : (flags & 0x40000) == 0) {
                wantSignatures = 0;
            } else {
                wantSignatures = 1;
            }
        } else {
            wantSignatures = 1;
        }
        int wantDefault;
        defaultFlag: {
            // The XOR with 1 is non-zero only when allSources is 0, so this is the flag-by-flag
            // path.
            if ((allSources ^ 1) != 0) {
                int step = cursor + 17;
                int rem = step % 128;
                slot = rem;
                if (step % 2 != 0) {
                    int bit = flags & 0x100000;
                    int rest = ~bit & (flags | 0x100000);
                    if ((rest ^ bit | bit & rest) != 0) {
                        wantDefault = 1;
                        break defaultFlag;
                    }
                } else if ((flags & 0x100000) != 0) {
                    wantDefault = 1;
                    break defaultFlag;
                }
                int common = rem & 0x73;
                // The two halves reduce to 2*(rem|0x73) minus (rem^0x73), so cursor becomes
                // rem+0x73.
                int next = ((rem ^ 0x73 | common) << 1) - (~common & (rem | 0x73));
                cursor = next % 128;
                int parity = next % 2;
                wantDefault = 0;
            } else {
                wantDefault = 1;
            }
        }
        ObjectList<AuthEntry> bundledEntries;
        int flagMask;
        if (wantBundled != 0) {
            // A null list and an empty list both leave flagMask at 0; only a non-empty bundled
            // list sets bit 2.
            bundledEntries = new AuthHelper().collect(context, flags);
            if (bundledEntries != null) {
                int step = slot + 41;
                cursor = step % 128;
                int parity = step % 2;
                if (bundledEntries.size() > 0) {
                    int state = cursor;
                    int diff = state & ~0x49 | ~state & 0x49;
                    int carry = -(-((state & 0x49) << 1));
                    // diff plus carry is state+0x49, which becomes slot.
                    int sum = (diff ^ carry) + ((carry & diff) << 1);
                    slot = sum % 128;
                    int sumParity = sum % 2;
                    flagMask = 2;
                } else {
                    flagMask = 0;
                }
            } else {
                flagMask = 0;
            }
        } else {
            bundledEntries = null;
            flagMask = 0;
        }
        AuthEntry defaultEntry;
        ObjectList<AuthEntry> defaultEntries;
        // Bit 0x40 is set whenever the loader returns an entry, and that entry is wrapped in a
        // one-element list.
        if (wantDefault != 0 && (defaultEntry = new DefaultLoader().load()) != null) {
            int toggled = flagMask ^ 0x40;
            int shared = flagMask & 0x40;
            // shared & toggled is always 0, and toggled^shared is flagMask|0x40; for example, a
            // mask of 2 becomes 0x42.
            flagMask = shared & toggled | toggled ^ shared;
            defaultEntries = new ObjectList<>();
            defaultEntries.add(defaultEntry);
        } else {
            defaultEntries = null;
        }
        ObjectList signatureEntries;
        ObjectList<AuthEntry> packageEntries;
        ObjectList<AuthEntry> configEntries;
        sources: {
            // When none of config, package or signatures is wanted, the block ends with all three
            // lists null and the stream is never read.
            if (wantConfig == 0) {
                int state = cursor;
                int common = state & 0x61;
                int either = -(-(state | 0x61));
                int sum = ((common | either) << 1) - (either ^ common);
                slot = sum % 128;
                if (sum % 2 != 0) {
                    throw null;
                }
                if (wantPackage == 0) {
                    int doubled = (state | 0x7D) << 1;
                    int negated = -(~state & 0x7D | state & ~0x7D);
                    // The two halves reduce to doubled plus negated, which is state+0x7D.
                    int next = ((doubled | negated) << 1) - (negated ^ doubled);
                    slot = next % 128;
                    int parity = next % 2;
                    if (wantSignatures == 0) {
                        signatureEntries = null;
                        packageEntries = null;
                        configEntries = null;
                        break sources;
                    }
                }
            }
            // Parsed once; the CONFIG, PACKAGE and RESULT parts of this one request feed the three
            // collectors below.
            AuthRequest request = xmlReader.readRequest(stream);
            if (request == null) {
                throw new StringDecodeException(120, null);
            }
            if (wantConfig != 0) {
                configEntries = new AuthResultFallbackCollector().readRequest(
                        context, flags, request.get(AuthRequest.Kind.CONFIG));
                if (configEntries != null) {
                    int state = slot;
                    int either = state | 0x3D;
                    // Subtracting ~-x and then 1 is the same as subtracting x, so sum is
                    // state+0x3D.
                    int sum = (either << 1) - ~-(~(state & 0x3D) & either) - 1;
                    cursor = sum % 128;
                    int parity = sum % 2;
                    if (configEntries.size() > 0) {
                        int current = slot;
                        int common = current & 0x6F;
                        int next = ((current ^ 0x6F | common) << 1) - (~common & (current | 0x6F));
                        cursor = next % 128;
                        int nextParity = next % 2;
                        // toggled flips bit 0x20 and shared keeps its old value; their XOR gives
                        // flagMask|0x20 and their AND is 0, so a non-empty config list adds 0x20.
                        int toggled = flagMask & ~0x20 | ~flagMask & 0x20;
                        int shared = flagMask & 0x20;
                        flagMask = toggled ^ shared | toggled & shared;
                        // This overwrites the cursor value set a few steps above, leaving cursor
                        // at (slot+125)%128.
                        int after = current + 125;
                        cursor = after % 128;
                        int afterParity = after % 2;
                    }
                }
            } else {
                configEntries = null;
            }
            if (wantPackage != 0) {
                packageEntries = new AuthResultCollector().readRequest(
                        context, flags, request.get(AuthRequest.Kind.PACKAGE));
                if (packageEntries != null) {
                    int state = slot;
                    int common = state & 0x3D;
                    int rest = (state | 0x3D) & ~common;
                    int carry = -(-(common << 1));
                    // rest is state^0x3D and carry is twice state&0x3D; the expression is their
                    // sum, state+0x3D.
                    int sum = ((rest | carry) << 1) - (rest ^ carry);
                    cursor = sum % 128;
                    if (sum % 2 == 0) {
                        packageEntries.size();
                        throw null;
                    }
                    if (packageEntries.size() > 0) {
                        int current = cursor;
                        // The XOR term plus the doubled AND term is current+0x5F.
                        int next = (current ^ 0x5F) + ((current & 0x5F) << 1);
                        slot = next % 128;
                        if (next % 2 != 0) {
                            flagMask &= 5;
                        } else {
                            // On the even path this adds bit 4 to flagMask; for example, a mask of
                            // 0x22 becomes 0x26.
                            int toggled = flagMask & ~4 | ~flagMask & 4;
                            int shared = flagMask & 4;
                            flagMask = toggled & shared | toggled ^ shared;
                        }
                    }
                }
            } else {
                packageEntries = null;
            }
            if (wantSignatures != 0) {
                // One verifier serves two calls: collect() for the RESULT part, and load() later
                // for a second batch of entries.
                PackageSignatureVerifier verifier = new PackageSignatureVerifier(context);
                signatureEntries = verifier.collect(context, flags, request.get(AuthRequest.Kind.RESULT));
                if (signatureEntries != null) {
                    // slot becomes cursor+87, and the parity of that sum decides the path that
                    // follows.
                    int step = cursor + 87;
                    slot = step % 128;
                    if (step % 2 != 0) {
                        signatureEntries.size();
                        throw null;
                    }
                    if (signatureEntries.size() > 0) {
                        int state = cursor;
                        int common = state & 0x2F;
                        int combined = -(-(state ^ 0x2F | common));
                        // common+combined is state+0x2F, and its parity picks how bit 8 is merged
                        // into the mask.
                        int sum = ((common | combined) << 1) - (combined ^ common);
                        slot = sum % 128;
                        if (sum % 2 != 0) {
                            int kept = flagMask & ~0x5A;
                            int added = ~flagMask & 0x5A;
                            flagMask = kept & added | kept ^ added;
                        } else {
                            // XOR with 8 OR-ed with the AND of 8 is flagMask|8, so a non-empty
                            // signature list adds bit 8.
                            flagMask = flagMask ^ 8 | flagMask & 8;
                        }
                    }
                }
                // With flag 0x100 the verifier's own entries are skipped once signatures were found.
                int preferPrimary;
                if ((flags & 0x100) != 0) {
                    int state = cursor;
                    // This is state+0x6C-1, so preferPrimary is 1 only when cursor+107 is even;
                    // for example, cursor 1 gives 108.
                    int sum = (state ^ 0x6C) + ((state & 0x6C) << 1) - 1;
                    slot = sum % 128;
                    if (sum % 2 == 0) {
                        preferPrimary = 1;
                    } else {
                        preferPrimary = 0;
                    }
                } else {
                    int step = cursor + 91;
                    slot = step % 128;
                    int parity = step % 2;
                    preferPrimary = 0;
                }
                // The early exit happens only when both preferPrimary is 1 and bit 8 is already
                // set; either alone still runs load().
                if ((preferPrimary ^ 1) == 0) {
                    int state = cursor;
                    int sum = ((state | 0x41) << 1) - (state ^ 0x41);
                    slot = sum % 128;
                    int parity = sum % 2;
                    if ((flagMask & 8) != 0) {
                        break sources;
                    }
                }
                int state = slot;
                // The sum is state+0x54-1, so cursor becomes slot+83.
                int sum = (state & 0x54) + (state | 0x54) - 1;
                cursor = sum % 128;
                int parity = sum % 2;
                ObjectList fromVerifier = verifier.load();
                if (fromVerifier != null) {
                    int current = cursor;
                    int either = current | 0x5F;
                    int doubled = either << 1;
                    int negated = -(~(current & 0x5F) & either);
                    // doubled plus negated is current+0x5F, as before.
                    int next = (doubled ^ negated) + ((negated & doubled) << 1);
                    slot = next % 128;
                    int nextParity = next % 2;
                    if (fromVerifier.size() > 0) {
                        int value = cursor;
                        int low = value & 0x19;
                        int high = value ^ 0x19 | low;
                        int total = (low & high) + (high | low);
                        slot = total % 128;
                        int totalParity = total % 2;
                        int bit = flagMask & 0x10;
                        int rest = ~bit & (flagMask | 0x10);
                        // Whether or not bit 0x10 was set before, the result is flagMask|0x10.
                        flagMask = rest ^ bit | bit & rest;
                        // collect() may return null, so a fresh list is created here to receive
                        // the loaded entries.
                        if (signatureEntries == null) {
                            signatureEntries = new ObjectList<>();
                            int base = cursor;
                            int shared = base & 0x39;
                            // The two terms add up to base+0x39.
                            int stepped = ((base | 0x39) & ~shared) - ~(shared << 1) - 1;
                            slot = stepped % 128;
                            int steppedParity = stepped % 2;
                        }
                        // The size is read once before the loop, so the bound is fixed while
                        // entries are appended.
                        int count = fromVerifier.size();
                        int counted = cursor + 41;
                        slot = counted % 128;
                        int countedParity = counted % 2;
                        int index = 0;
                        while (index < count) {
                            int loopState = cursor;
                            // The XOR term plus the doubled AND term, minus 1, is loopState+27.
                            int loopSum = (loopState ^ 0x1C) + ((loopState & 0x1C) << 1) - 1;
                            slot = loopSum % 128;
                            int loopParity = loopSum % 2;
                            signatureEntries.add(fromVerifier.get(index));
                            int toggled = index & ~1 | ~index & 1;
                            int carry = (index & 1) << 1;
                            // toggled is index^1 and carry is twice index&1; their sum is index+1,
                            // so the loop walks 0..count-1 in order.
                            index = ((toggled | carry) << 1) - (carry ^ toggled);
                            int loopNext = slot + 27;
                            cursor = loopNext % 128;
                            int loopNextParity = loopNext % 2;
                        }
                        // Reached only for a non-empty loaded list, and only after each of its
                        // entries has been appended.
                        fromVerifier.recycle();
                        int end = cursor;
                        int endSum = (end & 0x67) + (end | 0x67);
                        slot = endSum % 128;
                        int endParity = endSum % 2;
                    }
                }
            } else {
                signatureEntries = null;
            }
        }
        // No source produced entries: fall back to a fixed status value.
        if (flagMask == 0) {
            int state = slot;
            int doubled = (state | 0x6D) << 1;
            int negated = -(~state & 0x6D | state & ~0x6D);
            // doubled plus negated is state+0x6D. Its parity picks the fallback mask: for example,
            // slot 0 gives 109, which is odd, so the mask is 128.
            int sum = (doubled & negated) + (negated | doubled);
            cursor = sum % 128;
            flagMask = sum % 2 == 0 ? 10555 : 128;
        }
        // Each key equals its source's flag bit: 65536 is 0x10000 bundled, 524288 is 0x80000
        // config, 131072 is 0x20000 package, 262144 is 0x40000 signatures, and 1048576 is 0x100000
        // default. A source that was not loaded passes null.
        AuthConfig result = new AuthConfig.Builder()
                .setFlags(flagMask).put(65536, bundledEntries)
                .put(524288, configEntries)
                .put(131072, packageEntries)
                .put(262144, signatureEntries)
                .put(1048576, defaultEntries).build();
        // Recycling happens only after build(), and empty or null lists are left as they are.
        bundledRelease: {
            if (bundledEntries != null) {
                int state = cursor;
                int doubled = (state ^ 0x27 | state & 0x27) << 1;
                int negated = -(~state & 0x27 | state & ~0x27);
                // The two halves reduce to state+0x27, which becomes slot.
                int sum = (doubled ^ negated) + ((negated & doubled) << 1);
                slot = sum % 128;
                if (sum % 2 != 0) {
                    int size = bundledEntries.size();
                    int poison = 20 / 0;
                    if (size <= 0) {
                        break bundledRelease;
                    }
                } else if (bundledEntries.size() <= 0) {
                    break bundledRelease;
                }
                int current = cursor;
                int common = current & 0x6F;
                int combined = -(-(current ^ 0x6F | common));
                // The double negation has no effect, so next is current+0x6F.
                int next = ((common | combined) << 1) - (combined ^ common);
                slot = next % 128;
                if (next % 2 != 0) {
                    bundledEntries.recycle();
                    throw null;
                }
                bundledEntries.recycle();
            }
        }
        if (configEntries != null) {
            int state = cursor;
            int common = state & 0x69;
            int combined = state ^ 0x69 | common;
            // common plus combined is state+0x69, which becomes slot.
            int sum = (common ^ combined) + ((combined & common) << 1);
            slot = sum % 128;
            int parity = sum % 2;
            // Only a non-empty config list is recycled.
            if (configEntries.size() > 0) {
                int current = slot;
                int shared = current & 0x4F;
                int merged = -(-(current ^ 0x4F | shared));
                int next = (shared ^ merged) + ((merged & shared) << 1);
                cursor = next % 128;
                int nextParity = next % 2;
                configEntries.recycle();
                int value = cursor;
                int low = value & 0x73;
                int doubled = (value ^ 0x73 | low) << 1;
                int negated = -((value | 0x73) & ~low);
                // doubled minus (value^0x73) gives value+0x73, which becomes slot.
                int total = ((doubled | negated) << 1) - (negated ^ doubled);
                slot = total % 128;
                int totalParity = total % 2;
            }
        }
        if (packageEntries != null) {
            int state = slot;
            int common = state & 0x69;
            int combined = -(-(state ^ 0x69 | common));
            // The same pattern as for config gives state+0x69, here written to cursor.
            int sum = ((common | combined) << 1) - (combined ^ common);
            cursor = sum % 128;
            int parity = sum % 2;
            if (packageEntries.size() > 0) {
                int current = cursor;
                int shared = current & 0x7D;
                // Subtracting ~-x and then 1 subtracts x, so next is current+0x7D.
                int next = ((current ^ 0x7D | shared) << 1) - ~-((current | 0x7D) & ~shared) - 1;
                slot = next % 128;
                if (next % 2 != 0) {
                    packageEntries.recycle();
                    throw null;
                }
                packageEntries.recycle();
                int value = slot;
                int low = value & 0x1F;
                int high = value ^ 0x1F | low;
                // Twice (low|high) minus (high^low) is value+0x1F.
                int total = ((low | high) << 1) - (high ^ low);
                cursor = total % 128;
                int totalParity = total % 2;
            }
        }
        signatureRelease: {
            if (signatureEntries != null) {
                int state = slot;
                int common = state & 0x2B;
                int rest = (state | 0x2B) & ~common;
                int carry = -(-(common << 1));
                // rest plus carry is state+0x2B, and its parity picks the branch below.
                int sum = (rest ^ carry) + ((rest & carry) << 1);
                cursor = sum % 128;
                if (sum % 2 == 0) {
                    int size = signatureEntries.size();
                    int poison = 25 / 0;
                    if (size <= 0) {
                        break signatureRelease;
                    }
                } else if (signatureEntries.size() <= 0) {
                    break signatureRelease;
                }
                // Reached only for a non-empty list, which may include entries appended from
                // verifier.load().
                signatureEntries.recycle();
                int current = slot;
                int shared = current & 0x5D;
                int merged = -(-(current ^ 0x5D | shared));
                // shared plus merged is current+0x5D, written to cursor.
                int next = (shared ^ merged) + ((merged & shared) << 1);
                cursor = next % 128;
                int nextParity = next % 2;
            }
        }
        // A non-null default list always holds exactly the one entry added above, so it is
        // recycled whenever it exists.
        if (defaultEntries != null) {
            int state = slot;
            // (state&0xE)+(state|0xE)-1 is state+13.
            int sum = (state & 0xE) + (state | 0xE) - 1;
            cursor = sum % 128;
            int parity = sum % 2;
            if (defaultEntries.size() > 0) {
                int current = slot;
                int next = ((current | 9) << 1) - (current ^ 9);
                cursor = next % 128;
                int nextParity = next % 2;
                defaultEntries.recycle();
                // This overwrites the cursor set just above, leaving cursor at (slot+47)%128.
                int after = slot + 47;
                cursor = after % 128;
                int afterParity = after % 2;
            }
        }
        return result;
    }

    /**
     * Public entry point: it sets slot to cursor+119 before building and cursor+93 after, and
     * returns the buildConfig result unchanged. A StringDecodeException from the build reaches the
     * caller, and the second slot update is then skipped.
     */
    public Object loadConfig(Context context, int flags, InputStream stream)
            throws StringDecodeException {
        int before = cursor + 119;
        slot = before % 128;
        int parity = before % 2;
        Object result = buildConfig(context, flags, stream);
        int after = cursor + 93;
        slot = after % 128;
        int afterParity = after % 2;
        return result;
    }
}
