package util.auth.check;

import android.content.Context;

import util.auth2.AuthEntry;
import util.auth2.ObjectList;
import util.auth2.StringDecodeException;

import java.util.Iterator;
import java.util.Map;

/**
 * Same contract as AuthResultCollector.collect, except that only the PRIMARY map is read, and a
 * flag in 0x1f0000 requires 0x80000 instead of 0x20000.
 */
public final class AuthResultFallbackCollector {
    // Obfuscation counters, mixed at every step; some parities end in a forced throw.
    private static int primaryCounter = 0;
    /**
     * These counters are static and shared across all calls and threads, separate from
     * AuthResultCollector's counters.
     */
    private static int secondaryCounter = 1;

    public ObjectList<AuthEntry> collect(Context context, final int flags, AuthSource.AuthParams authParams) throws StringDecodeException {
        int startState = primaryCounter;
        int startBoth = startState & 0x55;
        int startEither = startState ^ 0x55 | startBoth;
        // This reduces to startState + 0x55. The first call, with primaryCounter 0, gets 85, which
        // is odd, so it does not throw here.
        int startMix = (startBoth & startEither) + (startEither | startBoth);
        secondaryCounter = startMix % 128;
        if (startMix % 2 == 0) {
            throw null;
        }
        if (context == null) {
            throw new StringDecodeException(103, null);
        }
        LineSearcher.checkCode(flags);
        // Flag 0x100: return as soon as the first matching entry was added.
        boolean returnFirst = false;
        flagCheck: {
            if ((0x1f0000 & flags) == 0) {
                int state = primaryCounter;
                // (-1 << 1) - ~x equals x - 1, so mix is state + 0x63. An odd mix skips the
                // 0x80000 test; an even one falls through to it and fails with 117 when that bit
                // is clear.
                int mix = (-1 << 1) - ~((state ^ 0x64) + ((state & 0x64) << 1));
                secondaryCounter = mix % 128;
                if ((mix % 2 == 0 ? 0 : 1) != 0) {
                    break flagCheck;
                }
            } else {
                int state = primaryCounter;
                int both = state & 0x19;
                int either = -(-(state ^ 0x19 | both));
                int mix = (both & either) + (either | both);
                secondaryCounter = mix % 128;
                int parity = mix % 2;
            }
            int state = secondaryCounter;
            int both = state & 0x69;
            int shifted = (state ^ 0x69 | both) << 1;
            int negated = -((state | 0x69) & ~both);
            int mix = (shifted & negated) + (negated | shifted);
            int counter = mix % 128;
            primaryCounter = counter;
            // Both arms of the conditional test the same bit, so the parity of mix does not change
            // the outcome: a clear 0x80000 bit always means error 117.
            if (mix % 2 != 0 ? (0x80000 & flags) == 0 : (0x80000 & flags) == 0) {
                int either = counter | 0x45;
                int doubled = either << 1;
                int negatedEither = -(either & ~(counter & 0x45));
                int next = ((doubled | negatedEither) << 1) - (negatedEither ^ doubled);
                secondaryCounter = next % 128;
                int nextParity = next % 2;
                throw new StringDecodeException(117, null);
            }
        }
        int paramState = secondaryCounter;
        int paramBoth = paramState & 0x4f;
        int paramEither = paramState | 0x4f;
        int paramMix = ((paramBoth | paramEither) << 1) - (paramEither ^ paramBoth);
        int paramCounter = paramMix % 128;
        primaryCounter = paramCounter;
        int paramParity = paramMix % 2;
        // As in AuthResultCollector, this is checked after the flag rules, so 117 takes precedence
        // over 126.
        if (authParams == null) {
            throw new StringDecodeException(126, null);
        }
        if ((flags & 0x100) != 0) {
            int first = paramCounter + 11;
            secondaryCounter = first % 128;
            int firstParity = first % 2;
            int both = paramCounter & 0x55;
            int second = both + (paramCounter ^ 0x55 | both);
            secondaryCounter = second % 128;
            int secondParity = second % 2;
            returnFirst = true;
        } else {
            int either = paramCounter | 0x77;
            int doubled = either << 1;
            int negated = -(either & ~(paramCounter & 0x77));
            int next = (doubled & negated) + (negated | doubled);
            secondaryCounter = next % 128;
            int nextParity = next % 2;
        }
        // PRIMARY is the only source read here; SECONDARY and TERTIARY are ignored.
        Map<String, String> params = authParams.getParams(AuthSource.AuthKey.PRIMARY);
        ObjectList<AuthEntry> objectList;
        if (params != null) {
            int next = (-1 << 1) - ~(secondaryCounter + 64);
            primaryCounter = next % 128;
            int nextParity = next % 2;
            if (!params.isEmpty()) {
                int state = primaryCounter;
                int xor = state & ~9 | ~state & 9;
                int carry = -(-((state & 9) << 1));
                int mix = ((xor | carry) << 1) - (carry ^ xor);
                secondaryCounter = mix % 128;
                if (mix % 2 == 0) {
                    params.entrySet().iterator();
                    throw null;
                }
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                // Stays null until the first match, so a call with no match returns null.
                objectList = null;
                while (iterator.hasNext()) {
                    int iterState = primaryCounter;
                    int iterBoth = iterState & 0x6d;
                    int iterEither = (iterState | 0x6d) & ~iterBoth;
                    int iterDoubled = iterBoth << 1;
                    int iterMix = (iterEither & iterDoubled) + (iterEither | iterDoubled);
                    secondaryCounter = iterMix % 128;
                    if (iterMix % 2 == 0) {
                        iterator.next();
                        throw null;
                    }
                    Map.Entry<String, String> entry = iterator.next();
                    // Null entries and non-matching values are both skipped. The value goes to
                    // isLineMatch together with the Context.
                    if (entry != null && LineSearcher.isPackageInstalled(context, entry.getValue())) {
                        int matchState = secondaryCounter;
                        int matchBoth = matchState & 0x23;
                        int matchEither = -(-(matchState ^ 0x23 | matchBoth));
                        int matchMix = (matchBoth & matchEither) + (matchEither | matchBoth);
                        primaryCounter = matchMix % 128;
                        int matchParity = matchMix % 2;
                        if (objectList == null) {
                            objectList = new ObjectList<>();
                            int createState = primaryCounter;
                            int createBoth = createState & 0x5b;
                            int createEither = -(-(createState | 0x5b));
                            int createMix = ((createBoth | createEither) << 1) - (createEither ^ createBoth);
                            secondaryCounter = createMix % 128;
                            int createParity = createMix % 2;
                        }
                        objectList.add(new AuthEntry(entry.getKey(), entry.getValue()));
                        if (returnFirst) {
                            int returnState = primaryCounter;
                            int returnXor = returnState ^ 0x2d;
                            int returnCarry = (returnState & 0x2d) << 1;
                            int returnMix = (returnXor & returnCarry) + (returnCarry | returnXor);
                            int returnCounter = returnMix % 128;
                            secondaryCounter = returnCounter;
                            if (returnMix % 2 == 0) {
                                throw null;
                            }
                            int finalBoth = returnCounter & 0x59;
                            int finalEither = -(-(returnCounter ^ 0x59 | finalBoth));
                            int finalMix = (finalBoth & finalEither) + (finalEither | finalBoth);
                            primaryCounter = finalMix % 128;
                            int finalParity = finalMix % 2;
                            // In returnFirst mode this returns a one-element list.
                            return objectList;
                        }
                    }
                    int tailState = secondaryCounter;
                    int tailBoth = tailState & 0x1d;
                    int tailEither = (tailState | 0x1d) & ~tailBoth;
                    int tailDoubled = -(-(tailBoth << 1));
                    int tailMix = (tailEither & tailDoubled) + (tailEither | tailDoubled);
                    primaryCounter = tailMix % 128;
                    int tailParity = tailMix % 2;
                }
            } else {
                objectList = null;
            }
        } else {
            objectList = null;
        }
        int endState = primaryCounter;
        int endMix = (-1 << 1) - ~((endState ^ 0x30) + ((endState & 0x30) << 1));
        secondaryCounter = endMix % 128;
        if (endMix % 2 == 0) {
            throw null;
        }
        // Holds all PRIMARY matches, or null if none matched.
        return objectList;
    }
}
