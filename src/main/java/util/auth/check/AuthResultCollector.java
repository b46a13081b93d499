package util.auth.check;

import android.content.Context;

import util.auth2.AuthEntry;
import util.auth2.ObjectList;
import util.auth2.StringDecodeException;

import java.util.Iterator;
import java.util.Map;

/**
 * Gathers AuthEntry pairs from the PRIMARY, SECONDARY and TERTIARY parameter maps of one
 * AuthParams, in that order, into a single list. Each source uses its own LineSearcher test.
 */
public final class AuthResultCollector {
    // Obfuscation counters, mixed at every step; some parities end in a forced throw.
    private static int primaryCounter = 0;
    /**
     * Both counters are static, so each call starts from the values the previous call left, across
     * all instances and threads; collect holds the class lock while it uses them.
     */
    private static int secondaryCounter = 1;

    /**
     * Returns null, not an empty list, when no entry matches or all three maps are null or empty.
     * After LineSearcher.validateFlags, it throws StringDecodeException 103 for a null context,
     * 117 for a rejected flag combination and 126 for null authParams, checked in that order.
     */
    public ObjectList<AuthEntry> collect(Context context, final int flags, AuthSource.AuthParams authParams) throws StringDecodeException {
        synchronized (AuthResultCollector.class) {
        int startState = primaryCounter;
        // This reduces to startState + 0x31. On the first call, with primaryCounter 0, that is 49,
        // so secondaryCounter becomes 49 and the parity is odd. Java's % keeps the sign, so a
        // negative mix would give a negative counter.
        int startMix = ((startState ^ 0x31 | startState & 0x31) << 1) - (~startState & 0x31 | startState & ~0x31);
        secondaryCounter = startMix % 128;
        int startParity = startMix % 2;
        if (context == null) {
            throw new StringDecodeException(103, null);
        }
        // This runs before any flag bit test, so whatever it rejects never reaches the 117 check.
        LineSearcher.checkCode(flags);
        flagCheck: {
            // With no bit of 0x1f0000 set, mix is secondaryCounter + 0x6d. An even result skips
            // the 0x20000 test below; an odd one falls through to it and, with 0x20000 clear, ends
            // in error 117.
            if ((0x1f0000 & flags) == 0) {
                int state = secondaryCounter;
                int both = state & 0x6d;
                int either = state ^ 0x6d | both;
                int mix = ((both | either) << 1) - (either ^ both);
                primaryCounter = mix % 128;
                if ((mix % 2 != 0 ? 0 : 1) != 0) {
                    break flagCheck;
                }
            } else {
                int mix = secondaryCounter + 83;
                primaryCounter = mix % 128;
                int parity = mix % 2;
            }
            int state = primaryCounter;
            int both = state & 0x5b;
            int shifted = (state ^ 0x5b | both) << 1;
            int negated = -(~both & (state | 0x5b));
            // This reduces to state + 0x5b; e.g. state 10 gives 101, and the counter becomes 101.
            int mix = (shifted & negated) + (shifted | negated);
            secondaryCounter = mix % 128;
            int parity = mix % 2;
            // If any bit of 0x1f0000 is set, 0x20000 must be one of them; e.g. flags 0x40000 alone
            // fails with 117, while 0x60000 passes.
            if ((0x20000 & flags) == 0) {
                // state - -1 is state + 1.
                int next = state - -1;
                secondaryCounter = next % 128;
                int nextParity = next % 2;
                throw new StringDecodeException(117, null);
            }
        }
        int paramState = secondaryCounter;
        int paramSum = (paramState ^ 0x26) + ((paramState & 0x26) << 1);
        // ~x + (x << 1) equals x - 1, so paramMix is paramState + 37.
        int paramMix = ~paramSum + (paramSum << 1);
        int paramCounter = paramMix % 128;
        primaryCounter = paramCounter;
        int paramParity = paramMix % 2;
        // This is checked only after the flag rules, so a bad flag combination reports 117 even
        // when authParams is also null.
        if (authParams == null) {
            throw new StringDecodeException(126, null);
        }
        // Flag 0x100: return as soon as the first matching entry was added.
        boolean returnFirst;
        if ((flags & 0x100) != 0) {
            int first = (paramCounter & 0x69) - ~-(-(paramCounter | 0x69)) - 1;
            int firstCounter = secondaryCounter = first % 128;
            int firstParity = first % 2;
            int second = (-1 << 1) - ~(firstCounter + 52);
            primaryCounter = second % 128;
            int secondParity = second % 2;
            returnFirst = true;
        } else {
            int first = (paramCounter & 0x4f) - ~(paramCounter | 0x4f) - 1;
            secondaryCounter = first % 128;
            int firstParity = first % 2;
            returnFirst = false;
        }
        // PRIMARY is scanned first. A match here ends the call in returnFirst mode, so the
        // SECONDARY and TERTIARY maps are never read.
        Map<String, String> params = authParams.getParams(AuthSource.AuthKey.PRIMARY);
        ObjectList<AuthEntry> objectList;
        if (params != null) {
            int state = primaryCounter;
            int sum = (state & 0x22) + (state | 0x22);
            int mix = ~sum + (sum << 1);
            secondaryCounter = mix % 128;
            int parity = mix % 2;
            if (!params.isEmpty()) {
                int next = (-1 << 1) - ~(secondaryCounter + 126);
                primaryCounter = next % 128;
                int nextParity = next % 2;
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                int loopState = secondaryCounter;
                int loopBoth = loopState & 0x11;
                int loopShifted = (loopState ^ 0x11 | loopBoth) << 1;
                int loopNegated = -((loopState | 0x11) & ~loopBoth);
                int loopMix = ((loopShifted | loopNegated) << 1) - (loopNegated ^ loopShifted);
                primaryCounter = loopMix % 128;
                int loopParity = loopMix % 2;
                // The list is created on the first match, so a call with no match returns null.
                objectList = null;
                while (iterator.hasNext()) {
                    int iterState = secondaryCounter;
                    int iterBoth = iterState & 0x49;
                    int iterEither = (iterState | 0x49) & ~iterBoth;
                    int iterDoubled = -(-(iterBoth << 1));
                    int iterMix = ((iterEither | iterDoubled) << 1) - (iterEither ^ iterDoubled);
                    primaryCounter = iterMix % 128;
                    entryCheck: {
                        Map.Entry<String, String> entry;
                        if (iterMix % 2 != 0) {
                            entry = iterator.next();
                            int trap = 55 / 0;
                            // Null map entries are skipped rather than passed to LineSearcher.
                            if (entry == null) {
                                break entryCheck;
                            }
                        } else {
                            entry = iterator.next();
                            if (entry == null) {
                                break entryCheck;
                            }
                        }
                        // Only this source's test takes the Context. The value is what gets
                        // tested; the key is kept only for the AuthEntry.
                        if (LineSearcher.isPackageInstalled(context, entry.getValue())) {
                            int matchState = primaryCounter;
                            int matchSum = (matchState & 0x2c) + (matchState | 0x2c);
                            int matchMix = ~matchSum + (matchSum << 1);
                            secondaryCounter = matchMix % 128;
                            int matchParity = matchMix % 2;
                            // The same list carries over into the SECONDARY and TERTIARY loops,
                            // which append to it or create it if it is still null.
                            if (objectList == null) {
                                objectList = new ObjectList<>();
                                int createState = secondaryCounter;
                                int createBoth = createState & 0x2f;
                                int createEither = createState ^ 0x2f | createBoth;
                                int createMix = (createBoth & createEither) + (createEither | createBoth);
                                primaryCounter = createMix % 128;
                                int createParity = createMix % 2;
                            }
                            objectList.add(new AuthEntry(entry.getKey(), entry.getValue()));
                            if (returnFirst) {
                                int returnState = secondaryCounter;
                                int returnShifted = (returnState ^ 0x47 | returnState & 0x47) << 1;
                                int returnNegated = -(returnState & ~0x47 | ~returnState & 0x47);
                                int returnMix = (returnShifted ^ returnNegated) + ((returnShifted & returnNegated) << 1);
                                primaryCounter = returnMix % 128;
                                int returnParity = returnMix % 2;
                                int finalMix = (returnState & ~0x29 | ~returnState & 0x29) + ((returnState & 0x29) << 1);
                                primaryCounter = finalMix % 128;
                                if (finalMix % 2 != 0) {
                                    int trap = 32 / 0;
                                }
                                // In returnFirst mode the list holds exactly one entry, the first
                                // match in the map's iteration order.
                                return objectList;
                            }
                        }
                    }
                    int tailState = primaryCounter;
                    int tailBoth = tailState & 0x31;
                    int tailShifted = (tailState ^ 0x31 | tailBoth) << 1;
                    int tailNegated = -((tailState | 0x31) & ~tailBoth);
                    int tailMix = (tailShifted & tailNegated) + (tailNegated | tailShifted);
                    secondaryCounter = tailMix % 128;
                    int tailParity = tailMix % 2;
                }
            } else {
                objectList = null;
            }
        } else {
            objectList = null;
        }
        // When this is reached, objectList is either null or holds every PRIMARY match; SECONDARY
        // matches are appended after them.
        Map<String, String> params2 = authParams.getParams(AuthSource.AuthKey.SECONDARY);
        if (params2 != null) {
            int state = secondaryCounter;
            int mix = ((state | 0x39) << 1) - (state ^ 0x39);
            primaryCounter = mix % 128;
            int parity = mix % 2;
            if (!params2.isEmpty()) {
                int next = primaryCounter + 125;
                secondaryCounter = next % 128;
                if (next % 2 == 0) {
                    params2.entrySet().iterator();
                    throw null;
                }
                Iterator<Map.Entry<String, String>> iterator = params2.entrySet().iterator();
                int loopSum = secondaryCounter + 114;
                int loopMix = ~loopSum + (loopSum << 1);
                primaryCounter = loopMix % 128;
                int loopParity = loopMix % 2;
                while (iterator.hasNext()) {
                    int iterState = primaryCounter;
                    int iterMix = ((iterState ^ 0x5d | iterState & 0x5d) << 1) - (~iterState & 0x5d | iterState & ~0x5d);
                    secondaryCounter = iterMix % 128;
                    if (iterMix % 2 == 0) {
                        iterator.next();
                        throw null;
                    }
                    Map.Entry<String, String> entry = iterator.next();
                    if (entry != null) {
                        int checkState = secondaryCounter;
                        int checkBoth = checkState & 0x61;
                        int checkEither = checkState ^ 0x61 | checkBoth;
                        int checkMix = (checkBoth & checkEither) + (checkEither | checkBoth);
                        primaryCounter = checkMix % 128;
                        int checkParity = checkMix % 2;
                        // SECONDARY values are tested with isAnyLineMatch, without the Context.
                        if (LineSearcher.checkFileContains(entry.getValue())) {
                            int matchState = secondaryCounter;
                            int matchBoth = matchState & 0x41;
                            int matchShifted = (matchState ^ 0x41 | matchBoth) << 1;
                            int matchNegated = -((matchState | 0x41) & ~matchBoth);
                            int matchMix = ((matchShifted | matchNegated) << 1) - (matchNegated ^ matchShifted);
                            primaryCounter = matchMix % 128;
                            createList: {
                                if (matchMix % 2 != 0) {
                                    int trap = 65 / 0;
                                    if (objectList != null) {
                                        break createList;
                                    }
                                } else if (objectList != null) {
                                    break createList;
                                }
                                objectList = new ObjectList<>();
                                int createState = primaryCounter;
                                int createXor = createState ^ 0x21;
                                int createMix = ((createState & 0x21 | createXor) << 1) - ~-createXor - 1;
                                secondaryCounter = createMix % 128;
                                int createParity = createMix % 2;
                            }
                            objectList.add(new AuthEntry(entry.getKey(), entry.getValue()));
                            if (returnFirst) {
                                int returnMix = (-1 << 1) - ~(secondaryCounter + 96);
                                primaryCounter = returnMix % 128;
                                if (returnMix % 2 != 0) {
                                    int trap = 20 / 0;
                                }
                                return objectList;
                            }
                        }
                    }
                    int tailState = primaryCounter;
                    int tailXor = tailState ^ 0x67;
                    int tailCarry = (tailState & 0x67) << 1;
                    int tailMix = (tailXor & tailCarry) + (tailCarry | tailXor);
                    secondaryCounter = tailMix % 128;
                    int tailParity = tailMix % 2;
                }
            }
        }
        // TERTIARY is read only if no earlier match already returned in returnFirst mode.
        Map<String, String> params3 = authParams.getParams(AuthSource.AuthKey.TERTIARY);
        if (params3 != null) {
            int state = secondaryCounter;
            int xor = state ^ 0x6f;
            int shifted = (state & 0x6f | xor) << 1;
            int negated = -xor;
            int mix = (shifted & negated) + (shifted | negated);
            primaryCounter = mix % 128;
            if (mix % 2 != 0) {
                params3.isEmpty();
                throw null;
            }
            if (!params3.isEmpty()) {
                int next = primaryCounter;
                int nextBoth = next & 0x7d;
                int nextMix = ((next ^ 0x7d | nextBoth) << 1) - ~-((next | 0x7d) & ~nextBoth) - 1;
                secondaryCounter = nextMix % 128;
                int nextParity = nextMix % 2;
                Iterator<Map.Entry<String, String>> iterator = params3.entrySet().iterator();
                int loopState = secondaryCounter;
                int loopMix = (loopState & ~0x4d | ~loopState & 0x4d) + ((loopState & 0x4d) << 1);
                primaryCounter = loopMix % 128;
                int loopParity = loopMix % 2;
                while (iterator.hasNext()) {
                    int iterState = secondaryCounter;
                    int iterMix = (iterState & ~0x6d | ~iterState & 0x6d) - ~((iterState & 0x6d) << 1) - 1;
                    primaryCounter = iterMix % 128;
                    int iterParity = iterMix % 2;
                    Map.Entry<String, String> entry = iterator.next();
                    if (entry != null) {
                        int checkState = primaryCounter;
                        int checkXor = checkState ^ 1;
                        int checkMix = ((checkState & 1 | checkXor) << 1) - ~-checkXor - 1;
                        secondaryCounter = checkMix % 128;
                        int checkParity = checkMix % 2;
                        // TERTIARY values use isLineFound, also without the Context.
                        if (LineSearcher.validate(entry.getValue())) {
                            int matchState = secondaryCounter;
                            int matchBoth = matchState & 0x2d;
                            int matchShifted = (matchState ^ 0x2d | matchBoth) << 1;
                            int matchNegated = -((matchState | 0x2d) & ~matchBoth);
                            int matchMix = (matchShifted ^ matchNegated) + ((matchNegated & matchShifted) << 1);
                            primaryCounter = matchMix % 128;
                            createList: {
                                if (matchMix % 2 != 0) {
                                    int trap = 40 / 0;
                                    if (objectList != null) {
                                        break createList;
                                    }
                                } else if (objectList != null) {
                                    break createList;
                                }
                                objectList = new ObjectList<>();
                                int createState = secondaryCounter;
                                int createSum = (createState & 0x3e) + (createState | 0x3e);
                                int createMix = ~createSum + (createSum << 1);
                                primaryCounter = createMix % 128;
                                int createParity = createMix % 2;
                            }
                            objectList.add(new AuthEntry(entry.getKey(), entry.getValue()));
                            if (returnFirst) {
                                int returnSum = primaryCounter + 11;
                                int returnCounter = returnSum % 128;
                                secondaryCounter = returnCounter;
                                if (returnSum % 2 == 0) {
                                    throw null;
                                }
                                int returnShifted = (returnCounter ^ 0x65 | returnCounter & 0x65) << 1;
                                int returnNegated = -(~returnCounter & 0x65 | returnCounter & ~0x65);
                                int returnMix = (returnShifted & returnNegated) + (returnShifted | returnNegated);
                                primaryCounter = returnMix % 128;
                                if (returnMix % 2 != 0) {
                                    throw null;
                                }
                                return objectList;
                            }
                        }
                    }
                    int tailState = secondaryCounter;
                    int tailMix = ((tailState | 0x1d) << 1) - (tailState ^ 0x1d);
                    primaryCounter = tailMix % 128;
                    int tailParity = tailMix % 2;
                }
            }
        }
        int endMix = primaryCounter + 35;
        secondaryCounter = endMix % 128;
        if (endMix % 2 == 0) {
            throw null;
        }
        // Holds matches from all three sources in source order, or null when none matched.
        return objectList;
        }
    }
}
