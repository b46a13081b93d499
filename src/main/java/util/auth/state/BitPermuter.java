package util.auth.state;

public final class BitPermuter {

    public static final Object lock = new Object();

    public static int selectedPermutationMethod = 0;
    public static int permutationCounter = 0;

    // Characters whose mask bit equals circleAngle fill the first four slots, the others go from index 4 on
    public static char[] permute(long earlyCount, char[] testEarly, int circleAngle) {
        char[] testLate = new char[testEarly.length];
        int shuffleConfigStart = 0;
        int shuffleConfigEnd = 4;
        for (int i = 0; i < testEarly.length; i++) {
            // Check if current bit is set in earlyCount and insert accordingly
            if (((earlyCount >>> i) & 1) == circleAngle && shuffleConfigStart < 4) {
                testLate[shuffleConfigStart] = testEarly[i];
            } else if (shuffleConfigEnd < testLate.length) {
                testLate[shuffleConfigEnd] = testEarly[i];
                shuffleConfigEnd++;
                continue;
            } else testLate[shuffleConfigStart] = testEarly[i];

            shuffleConfigStart++;
        }

        return testLate;
    }
}
