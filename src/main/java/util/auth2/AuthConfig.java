/*
 * Holds an auth configuration made of a version number and five lists of AuthEntry, and supplies a
 * nested Builder to assemble it. Callers store the version through version() and attach each list
 * through set(int, list). set() passes the key to checkAuthMode() first and throws
 * StringDecodeException(119, null) when that returns false. build() wraps each non-null list with
 * asReadOnly() and passes all six values to the private constructor. version(), set() and
 * checkAuthMode() all read and rewrite four static int counters, so the branches a call takes
 * depend on every earlier call on any Builder sharing this class.
 */
package util.auth2;

/**
 * The constructor is private and only Builder.build() calls it. The fields are public and final,
 * so readers use them directly and nothing changes them after construction.
 */
public class AuthConfig {
    /**
     * Taken from Builder.version. It is 0 when version() was never called, because that builder
     * field is an int with Java's default value.
     */
    public final int version;
    /**
     * Each list field is either null or the asReadOnly() result made in build(). In set(), key
     * 65536 fills resultCodes, 131072 fills results, 262144 fills inputs, 524288 fills modes and
     * 1048576 fills services.
     */
    public final ObjectList<AuthEntry> resultCodes;
    public final ObjectList<AuthEntry> results;
    public final ObjectList<AuthEntry> inputs;
    public final ObjectList<AuthEntry> modes;
    public final ObjectList<AuthEntry> services;

    /**
     * Stores each argument as given, with no null checks. The parameter order (resultCodes,
     * results, inputs, modes, services) differs from the field declaration order, so callers must
     * follow the parameter list.
     */
    private AuthConfig(int version, ObjectList<AuthEntry> resultCodes, ObjectList<AuthEntry> results,
            ObjectList<AuthEntry> inputs, ObjectList<AuthEntry> modes, ObjectList<AuthEntry> services) {
        this.version = version;
        this.resultCodes = resultCodes;
        this.results = results;
        this.inputs = inputs;
        this.modes = modes;
        this.services = services;
    }

    /**
     * Mutable collector for the six AuthConfig values. Its per-instance fields keep Java defaults
     * (0 or null) until set, and its setters return this for chaining. The four static counters
     * are shared by every instance, so two builders in use at once influence each other's branch
     * choices.
     */
    public static class Builder {
        /**
         * flowState and flowSeed are static. Each method adds constants to them and stores the sum
         * modulo 128, and the parity of each sum picks the arm of the next branch. Java's % keeps
         * the sign of the dividend, so the stored values stay within -127..127.
         */
        private static int flowState;
        private static int flowSeed;
        /**
         * branchState and branchSeed follow the same add-then-modulo pattern in most places. Some
         * arms instead store shifted or offset values, so these two counters are not limited to
         * -127..127.
         */
        private static int branchState;
        private static int branchSeed;
        private static final String tag;
        private ObjectList<AuthEntry> resultCodes;
        private ObjectList<AuthEntry> inputs;
        private ObjectList<AuthEntry> modes;
        private ObjectList<AuthEntry> services;
        private ObjectList<AuthEntry> results;
        private int version;

        static {
            // No input enters this block, so the start state is fixed. Tracing it gives flowState
            // 100, flowSeed 71, branchState 0 and branchSeed 5 once class initialization finishes.
            Builder.flowSeed = 1;
            int i = 1 & 0x57;
            int i1 = -(-(1 ^ 0x57 | i));
            // (a ^ b) + ((a & b) << 1) equals a + b. Here i is 1 and i1 is (1 ^ 0x57) | 1 = 87, so
            // i2 is 88, which becomes flowState.
            int i2 = (i ^ i1) + ((i & i1) << 1);
            int i3 = i2 % 128;
            flowState = i3;
            int i4 = i2 % 2;
            // (x & c) + (x | c) also equals x + c. So i5 = 88 + 58 - 1 = 145, and 145 % 128 gives
            // flowSeed 17.
            int i5 = (i3 & 0x3a) + (i3 | 0x3a) - 1;
            int i6 = i5 % 128;
            Builder.flowSeed = i6;
            // 145 is odd, so branchState starts at 0.
            if (i5 % 2 == 0) {
                branchState = 1;
            } else {
                branchState = 0;
            }
            branchSeed = 1;
            tag = null;
            int i7 = i6 & 0x1d;
            int i8 = -(-(i6 ^ 0x1d | i7));
            // Same sum identity: i9 = 17 + 29 = 46, which becomes flowState.
            int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
            int i10 = i9 % 128;
            flowState = i10;
            int i11 = i9 % 2;
            int i12 = branchState;
            int i13 = i12 & ~6;
            int i14 = ~i12 & 6;
            int i15 = i13 & i14 | i13 ^ i14;
            int i16 = (i12 & 6) << 1;
            int i17 = i15 & i16;
            int i18 = -(-(i16 ^ i15 | i17));
            int i19 = (i17 ^ i18) + ((i18 & i17) << 1);
            int i20 = ~i19;
            int i21 = i19 << 1;
            int i22 = i20 & i21;
            // From i13 on, i19 works out to branchState + 6, and ~x + 2x (built here from & and |)
            // equals x - 1. So i23 = 0 + 6 - 1 = 5, which becomes branchSeed.
            int i23 = i22 + (i20 ^ i21 | i22);
            branchSeed = i23 % 128;
            // 5 is odd, so the else arm runs and flowSeed becomes (46 + 25) % 128 = 71.
            if (i23 % 2 == 0) {
                int i24 = i10 & 0x2b;
                int i25 = -(-(i10 | 0x2b));
                int i26 = (i24 & i25) + (i24 | i25);
                Builder.flowSeed = i26 % 128;
                int i27 = i26 % 2;
                int i28 = i10 & 0x45;
                int i29 = i10 ^ 0x45 | i28;
                int i30 = (i28 & i29) + (i29 | i28);
                Builder.flowSeed = i30 % 128;
                int i31 = i30 % 2;
            } else {
                i10 += 25;
                Builder.flowSeed = i10 % 128;
                int i24 = i10 % 2;
            }
            int seed = Builder.flowSeed;
            int i24 = seed & 0x1d;
            int i25 = (seed | 0x1d) & ~i24;
            int i26 = i24 << 1;
            // i27 = 71 + 29 = 100 by the same identity, so flowState starts at 100.
            int i27 = (i25 & i26) + (i25 | i26);
            flowState = i27 % 128;
            // 100 is even, so this block does not run during class initialization.
            if (i27 % 2 != 0) {
                int i28 = 82 / 0;
            }
        }

        // Accepts only the five list keys handled by set().
        private boolean checkAuthMode(int key) {
            // Trace used below: set(65536, list) is the first Builder call after class load. set()
            // leaves flowSeed at 15 before calling here.
            int seed = Builder.flowSeed;
            // The expression reduces to seed + 1, using 2(a | b) - (a ^ b) = a + b, an identity
            // repeated throughout. In the trace, i2 and flowState become 16.
            int i1 = ((seed | 1) << 1) - (~seed & 1 | seed & ~1);
            int i2 = i1 % 128;
            flowState = i2;
            int i3 = i1 % 2;
            int branch = Builder.branchSeed;
            // Gives branchSeed + 0x47. In the trace that is 5 + 71 = 76, stored as branchState.
            int i4 = ((branch | 0x47) << 1) - (branch ^ 0x47);
            int i5 = i4 % 128;
            branchState = i5;
            // 76 is even, so in the trace this block sets flowSeed to 16 + 31 = 47. On the
            // key-65536 path that value is replaced again before the result is chosen.
            if (i4 % 2 == 0) {
                int i6 = i2 & 0x1f;
                int i7 = (~i6 & (i2 | 0x1f)) - ~-(-(i6 << 1)) - 1;
                Builder.flowSeed = i7 % 128;
                int i8 = i7 % 2;
            }
            boolean z;
            l1: {
                l2: {
                    int i6;
                    // Key 65536 skips the nested tests. Its else arm only updates flowSeed, then
                    // control reaches the tail that sets z to true. Every other key goes into the
                    // nested tests below.
                    if (key != 65536) {
                        int i7 = ((i2 | 0x74) << 1) - (i2 ^ 0x74);
                        // ~x + (x << 1) equals x - 1, so i8 = i2 + 0x74 - 1 = i2 + 115.
                        int i8 = ~i7 + (i7 << 1);
                        int i9 = i8 % 128;
                        Builder.flowSeed = i9;
                        // The ternary maps both 1 and -1 to 1, since Java's remainder keeps the
                        // sign of a negative dividend, so this tests whether i8 is odd. When i8 is
                        // even, the remaining key tests are skipped and control reaches the tail
                        // that sets z to true.
                        if ((i8 % 2 == 0 ? 0 : 1) == 1) {
                            int i10 = i5 & 0x1e;
                            int i11 = ~i10 & (i5 | 0x1e);
                            int i12 = i10 << 1;
                            int i13 = (i11 ^ i12 | i11 & i12) << 1;
                            int i14 = -(i12 & ~i11 | ~i12 & i11);
                            int i15 = (i13 & i14) + (i14 | i13);
                            int i16 = ~i15 | i15;
                            int i17 = i15 & i16;
                            int i18 = (i16 | i15) & ~i17;
                            int i19 = -(-(i17 << 1));
                            int i20 = (i18 & i19) + (i18 | i19);
                            Builder.branchSeed = i20 % 128;
                            int i21 = i20 % 2;
                            // Key 131072 takes the else arm. For any other key, the then-arm break
                            // is never taken, because the ternary yields 123 or 7 and never 46.
                            if (key != 131072) {
                                int i22 = ((i9 ^ 1 | i9 & 1) << 1) - ~-(~i9 & 1 | i9 & ~1) - 1;
                                flowState = i22 % 128;
                                if ((i22 % 2 != 0 ? 123 : 7) == 46) {
                                    break l2;
                                }
                            } else {
                                int i22 = i2 + 83;
                                Builder.flowSeed = i22 % 128;
                                int i23 = i22 % 2;
                                i2 += 108;
                                // (-1 << 1) - ~x equals x - 1, so i24 = i2 + 107. An odd i24
                                // breaks straight to the z = true tail; an even one continues to
                                // the shared code below.
                                int i24 = (-1 << 1) - ~i2;
                                Builder.flowSeed = i24 % 128;
                                if (i24 % 2 != 0) {
                                    break l2;
                                }
                            }
                            // The chain from i22 to i36 reduces to i5 + 0x5f, where i5 is the
                            // local branchState value taken at the top of the method. The stored
                            // i37 also feeds two later chains.
                            int i22 = i5 & ~0x5f;
                            int i23 = ~i5 & 0x5f;
                            int i24 = i22 & i23 | i22 ^ i23;
                            int i25 = i5 & 0x5f;
                            int i26 = i24 & i25;
                            int i27 = (i24 | i25) & ~i26;
                            int i28 = (i27 & i26 | i27 ^ i26) << 1;
                            int i29 = -((i5 ^ 0x5f | i25) & ~i25);
                            int i30 = i28 & i29;
                            int i31 = ~i30;
                            int i32 = (i28 | i29) & i31;
                            int i33 = -(-(i32 & i30 | i32 ^ i30));
                            int i34 = ~i33 & i30 | i31 & i33;
                            int i35 = (i33 & i30) << 1;
                            int i36 = (i34 ^ i35) + ((i35 & i34) << 1);
                            int i37 = i36 % 128;
                            Builder.branchSeed = i37;
                            l3: {
                                int i38;
                                l4: {
                                    if (i36 % 2 == 0) {
                                        int i39 = flowState;
                                        int i40 = (i39 | 0x2b) << 1;
                                        int i41 = -(i39 & ~0x2b | ~i39 & 0x2b);
                                        int i42 = (i40 ^ i41) + ((i40 & i41) << 1);
                                        int i43 = i42 % 128;
                                        Builder.flowSeed = i43;
                                        if (i42 % 2 != 0) {
                                            int i44 = 80 / 0;
                                            if (key != 262144) {
                                                int i45 = i43 & 0x39;
                                                i38 = (~i45 & (i43 | 0x39)) + (i45 << 1);
                                                break l4;
                                            }
                                            int i45 = (i39 ^ 0x52) + ((i39 & 0x52) << 1) - 1;
                                            int i46 = i45 % 128;
                                            Builder.flowSeed = i46;
                                            int i47 = i45 % 2;
                                            int i48 = i46 & ~0x69 | ~i46 & 0x69;
                                            int i49 = -(-((i46 & 0x69) << 1));
                                            int i50 = ((i48 | i49) << 1) - (i48 ^ i49);
                                            flowState = i50 % 128;
                                            if (i50 % 2 != 0) {
                                                break l3;
                                            }
                                            break l2;
                                        }
                                    } else {
                                        // An odd i36 lands here. This arm only moves flowSeed
                                        // twice, by 0x69 and then 0x55, before the key test below.
                                        int i39 = flowState;
                                        int i40 = i39 & 0x69;
                                        int i41 = ((i39 ^ 0x69 | i40) << 1) - ~-(~i40 & (i39 | 0x69)) - 1;
                                        Builder.flowSeed = i41 % 128;
                                        int i42 = i41 % 2;
                                        int i43 = i39 & 0x55;
                                        int i44 = (i39 ^ 0x55 | i43) << 1;
                                        int i45 = -((i39 | 0x55) & ~i43);
                                        int i46 = ((i44 | i45) << 1) - (i45 ^ i44);
                                        Builder.flowSeed = i46 % 128;
                                        int i47 = i46 % 2;
                                    }
                                    // Key 262144 updates flowState and breaks to the z = true
                                    // tail. Other keys set i38 = flowSeed + 37 and leave l4 to the
                                    // flowState write after it.
                                    if (key == 262144) {
                                        int seed1 = Builder.flowSeed;
                                        int i39 = (-1 << 1) - ~((seed1 ^ 0x4e)
                                                + ((seed1 & 0x4e) << 1));
                                        flowState = i39 % 128;
                                        int i40 = i39 % 2;
                                        break l2;
                                    }
                                    int seed1 = Builder.flowSeed;
                                    int i39 = seed1 & 0x55;
                                    int i40 = (~i39 & (seed1 | 0x55)) + (i39 << 1);
                                    flowState = i40 % 128;
                                    int i41 = i40 % 2;
                                    i38 = (-1 << 1) - ~(seed1 + 38);
                                }
                                // Exits from l4 land here and store i38 % 128 in flowState before
                                // control rejoins the shared path.
                                flowState = i38 % 128;
                                int i39 = i38 % 2;
                            }
                            // i38 through i50 reduce to i37 + 0x1b. Its parity decides whether
                            // flowSeed is also moved by 0x3d just below.
                            int i38 = i37 & 0x1b;
                            int i39 = i37 & ~0x1b | ~i37 & 0x1b;
                            int i40 = ~i38;
                            int i41 = i39 & i40 | ~i39 & i38;
                            int i42 = i39 & i38;
                            int i43 = -(-(i42 & i41 | i41 ^ i42));
                            int i44 = (i38 ^ i43 | i38 & i43) << 1;
                            int i45 = i38 & ~i43;
                            int i46 = i43 & i40;
                            int i47 = -(i45 & i46 | i45 ^ i46);
                            int i48 = (i44 | i47) << 1;
                            int i49 = -(i47 ^ i44);
                            int i50 = (i48 ^ i49) + ((i49 & i48) << 1);
                            branchState = i50 % 128;
                            if (i50 % 2 != 0) {
                                int seed1 = Builder.flowSeed;
                                int i51 = seed1 & ~0x3d | ~seed1 & 0x3d;
                                int i52 = (seed1 & 0x3d) << 1;
                                int i53 = (i51 & i52) + (i52 | i51);
                                flowState = i53 % 128;
                                int i54 = i53 % 2;
                            }
                            // Key 524288 takes the else arm, which only updates flowState and sets
                            // i6, then reaches the z = true tail. Any other key arriving here is
                            // checked against 1048576 further down.
                            if (key != 524288) {
                                int i51 = flowState;
                                int i52 = (i51 & 0xb) - ~(i51 | 0xb) - 1;
                                Builder.flowSeed = i52 % 128;
                                // i53 is 1 for an odd i52 of either sign, and 0 for an even one.
                                int i53 = i52 % 2 == 0 ? 0 : 1;
                                int i54 = i51 & 0x37;
                                int i55 = ((i51 | 0x37) & ~i54) - ~-(-(i54 << 1)) - 1;
                                int i56 = i55 % 128;
                                Builder.flowSeed = i56;
                                int i57 = i55 % 2;
                                if (i53 != 0) {
                                    int i58 = i37 & 0x17;
                                    int i59 = ~i58 & (i37 | 0x17);
                                    int i60 = ~i58 & (i59 & i58 | i59 ^ i58);
                                    int i61 = i58 << 1;
                                    int i62 = i60 & i61;
                                    int i63 = i61 & ~i60 | ~i61 & i60;
                                    int i64 = -(-(i63 & i62 | i63 ^ i62));
                                    int i65 = i62 & i64;
                                    int i66 = i64 ^ i62 | i65;
                                    int i67 = (i65 ^ i66) + ((i66 & i65) << 1);
                                    branchState = i67 % 128;
                                    // Only an even i67 reaches the key 1048576 test below.
                                    if (i67 % 2 == 0) {
                                        int i68 = (i56 & 0x7b) + (i56 | 0x7b);
                                        int i69 = i68 % 128;
                                        flowState = i69;
                                        int i70 = i68 % 2;
                                        // Key 1048576 breaks to the z = true tail when i71 = i56 +
                                        // 1 is even. Other keys do so when i69 + 23 is even.
                                        // Whichever test fails falls through to the code that sets
                                        // z to false.
                                        if (key == 1048576) {
                                            int i71 = ((i56 | 1) << 1) - (i56 ^ 1);
                                            flowState = i71 % 128;
                                            if (i71 % 2 == 0) {
                                                break l2;
                                            }
                                        } else {
                                            i69 += 23;
                                            Builder.flowSeed = i69 % 128;
                                            if (i69 % 2 == 0) {
                                                break l2;
                                            }
                                        }
                                        // These updates move flowSeed and branchState before the
                                        // false result; z does not depend on them.
                                        int i71 = flowState;
                                        int i72 = i71 & 0x45;
                                        int i73 = ~i72 & (i71 | 0x45);
                                        int i74 = i72 << 1;
                                        int i75 = (i73 ^ i74) + ((i74 & i73) << 1);
                                        Builder.flowSeed = i75 % 128;
                                        int i76 = i75 % 2;
                                        int i77 = i37 ^ 0xb;
                                        int i78 = i37 & 0xb;
                                        int i79 = i37 & ~0xb;
                                        int i80 = ~i37 & 0xb;
                                        int i81 = ~i80 & i79 | ~i79 & i80;
                                        int i82 = i80 & i79;
                                        int i83 = ((i77 & i78 | i77 ^ i78) << 1) - ~-~-(i82 & i81 | i81 ^ i82) - 1;
                                        int i84 = ~i83;
                                        int i85 = i83 << 1;
                                        int i86 = ((i84 | i85) << 1) - (i84 ^ i85);
                                        branchState = i86 % 128;
                                        // Both arms add a constant to i71 (65 or 59), and flowSeed
                                        // is rewritten from i71 after the if. So the choice only
                                        // changes the value left in flowSeed.
                                        if (i86 % 2 != 0) {
                                            int i87 = i71 & 0x1d;
                                            int i88 = i71 ^ 0x1d | i87;
                                            int i89 = ((i87 | i88) << 1) - (i87 ^ i88);
                                            Builder.flowSeed = i89 % 128;
                                            int i90 = i89 % 2;
                                            i71 += 65;
                                        } else {
                                            int i87 = i71 | 9;
                                            int i88 = (i87 << 1) - (i87 & ~(i71 & 9));
                                            Builder.flowSeed = i88 % 128;
                                            int i89 = i88 % 2;
                                            i71 += 59;
                                        }
                                        Builder.flowSeed = i71 % 128;
                                        int i87 = i71 % 2;
                                        // The only assignment of false. break l1 jumps past the z
                                        // = true at the end of l1.
                                        z = false;
                                        break l1;
                                    }
                                    int i68 = i56 + 113;
                                    flowState = i68 % 128;
                                    int i69 = i68 % 2;
                                    int i70 = (i56 | 0x3f) << 1;
                                    int i71 = -(i56 & ~0x3f | ~i56 & 0x3f);
                                    int i72 = (i70 & i71) + (i70 | i71);
                                    flowState = i72 % 128;
                                    int i73 = i72 % 2;
                                    throw null;
                                }
                            } else {
                                int seed1 = Builder.flowSeed;
                                int i51 = seed1 & 0x4b;
                                int i52 = (seed1 ^ 0x4b | i51) << 1;
                                int i53 = -(~i51 & (seed1 | 0x4b));
                                int i54 = ((i52 | i53) << 1) - (i52 ^ i53);
                                flowState = i54 % 128;
                                int i55 = i54 % 2;
                                i6 = ((seed1 | 0x59) << 1) - (seed1 ^ 0x59);
                                flowState = i6 % 128;
                                int i56 = i6 % 2;
                            }
                        }
                    } else {
                        int i7 = (i2 ^ 0x60) + ((i2 & 0x60) << 1);
                        i6 = ~i7 + (i7 << 1);
                        Builder.flowSeed = i6 % 128;
                        int i8 = i6 % 2;
                    }
                }
                // Shared tail for every accepting path: flowSeed becomes flowState + 0xb, and its
                // parity picks one of the two arms below. In the trace, 16 gives 27, which is odd.
                int i6 = flowState;
                int i7 = (i6 ^ 0xb | i6 & 0xb) << 1;
                int i8 = -(i6 & ~0xb | ~i6 & 0xb);
                int i9 = (i7 ^ i8) + ((i7 & i8) << 1);
                Builder.flowSeed = i9 % 128;
                int i10 = i9 % 2;
                int branch1 = Builder.branchSeed;
                l5: {
                    if (i10 == 0) {
                        int i11 = (branch1 & ~0x47 | ~branch1 & 0x47) % 0 >> (branch1 & 0x47);
                        branchState = i11 / 16503;
                        if (i11 + 3 == 0) {
                            break l5;
                        }
                    } else {
                        int i11 = branch1 ^ 0x72;
                        int i12 = branch1 & 0x72;
                        int i13 = (i11 ^ i12 | i11 & i12) << 1;
                        int i14 = -((i12 | i11) & ~i12);
                        int i15 = (i13 ^ i14 | i13 & i14) << 1;
                        int i16 = -(i14 & ~i13 | ~i14 & i13);
                        // i17 works out to branchSeed + 0x72 - 1. With branchSeed 5 that is 118,
                        // which is even, so break l5 skips the two flowSeed updates after the if.
                        int i17 = (i15 & i16) + (i16 | i15) - 1;
                        branchState = i17 % 128;
                        if (i17 % 2 == 0) {
                            break l5;
                        }
                    }
                    int i11 = i6 + 101;
                    Builder.flowSeed = i11 % 128;
                    int i12 = i11 % 2;
                    int i13 = i6 & 0x63;
                    int i14 = i6 ^ 0x63 | i13;
                    int i15 = (i13 ^ i14) + ((i14 & i13) << 1);
                    Builder.flowSeed = i15 % 128;
                    int i16 = i15 % 2;
                }
                // Every exit from l2, whether by break or by falling through, lands here. So each
                // key that avoided the z = false path is accepted.
                z = true;
            }
            int i6 = flowState;
            // Bookkeeping after the result is fixed: flowSeed becomes flowState + 0x7b. In the
            // trace 16 + 123 = 139, stored as 11.
            int i7 = (i6 ^ 0x7b) + ((i6 & 0x7b) << 1);
            int i8 = i7 % 128;
            Builder.flowSeed = i8;
            int i9 = i7 % 2;
            int i10 = branchState;
            int i11 = i10 ^ 0x2a;
            int i12 = -(-((i10 & 0x2a) << 1));
            int i13 = (i11 | i12) << 1;
            int i14 = -(i12 & ~i11 | ~i12 & i11);
            // (~0 & x) is x and subtracting ~0 adds 1, so i15 = branchState + 0x2a - 1. In the
            // trace 118 gives 159, and branchSeed becomes 31.
            int i15 = (~0 & (i13 & i14) + (i14 | i13)) - ~0 - 2;
            Builder.branchSeed = i15 % 128;
            if (i15 % 2 == 0) {
                int i16 = i8 & 1;
                int i17 = i8 ^ 1 | i16;
                int i18 = (i16 & i17) + (i17 | i16);
                flowState = i18 % 128;
                int i19 = i18 % 2;
            } else {
                // In the trace i16 = 11 + 113 = 124, which is even, so i17 is 13 and the method
                // returns z, which is true for key 65536. flowState is left at (11 + 97) % 128 =
                // 108.
                int i16 = i8 + 113;
                flowState = i16 % 128;
                int i17 = i16 % 2 != 0 ? 57 : 13;
                i8 += 97;
                flowState = i8 % 128;
                int i18 = i8 % 2;
                if (i17 != 57) {
                    return z;
                }
            }
            int i16 = 57 / 0;
            return z;
        }

        /**
         * Stores version in the builder and returns this. The argument is never inspected, so any
         * int, including 0 and negatives, is kept as given. The rest of the body only moves the
         * shared counters.
         */
        public Builder version(int version) {
            int seed = Builder.flowSeed;
            int i = seed & 0x33;
            // Since ~-x is x - 1, i1 reduces to seed + 0x33. If version() is the first Builder
            // call after class load, flowSeed is 71, so i1 is 122 and flowState is 122.
            int i1 = ((seed ^ 0x33 | i) << 1) - ~-((seed | 0x33) & ~i) - 1;
            int i2 = i1 % 128;
            flowState = i2;
            int i3 = i1 % 2;
            int i4 = i2 & ~5 | ~i2 & 5;
            int i5 = -(-((i2 & 5) << 1));
            // i6 = i2 + 5, which is 127 in that trace and is stored in flowSeed.
            int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
            int i7 = i6 % 128;
            Builder.flowSeed = i7;
            int i8 = i6 % 2;
            int i9 = i7 & 0x6f;
            // i10 = i7 + 0x6f = 238 in the trace. flowState becomes 110, and because 238 is even,
            // the else arm below runs.
            int i10 = (~i9 & (i7 | 0x6f)) + (i9 << 1);
            int i11 = i10 % 128;
            flowState = i11;
            int i12;
            l1: {
                l2: {
                    if (i10 % 2 != 0) {
                        int branch = Builder.branchSeed;
                        int i13 = (branch | 0x51) & ~(branch & 0x51);
                        int i14 = ~0 & i13;
                        int i15 = i13 - -1;
                        int i16 = ~i15 + (i15 << 1);
                        int i17 = (i14 ^ i16) + ((i14 & i16) << 1);
                        // Java uses only the low five bits of an int shift distance, so << 21757
                        // shifts by 29.
                        branchState = i17 << 21757;
                        if (i17 / 3 == 0) {
                            break l2;
                        }
                    } else {
                        int branch = Builder.branchSeed;
                        int i13 = branch & ~0x13 | ~branch & 0x13;
                        int i14 = (branch & 0x13) << 1;
                        // i15 reduces to branchSeed + 0x13, which is 5 + 19 = 24 in the trace.
                        // That is even, so break l2 leads to the store below.
                        int i15 = (i13 ^ i14) - ~-~-(-((i14 & i13) << 1)) - 2;
                        branchState = i15 % 128;
                        if (i15 % 2 == 0) {
                            break l2;
                        }
                    }
                    int i13 = i7 & ~0x45 | ~i7 & 0x45;
                    int i14 = -(-((i7 & 0x45) << 1));
                    int i15 = (i13 ^ i14) + ((i14 & i13) << 1);
                    int i16 = i15 % 128;
                    flowState = i16;
                    int i17 = i15 % 2;
                    int i18 = i16 & 3;
                    int i19 = (i16 ^ 3 | i18) << 1;
                    int i20 = -(~i18 & (i16 | 3));
                    int i21 = (i19 ^ i20) + ((i19 & i20) << 1);
                    Builder.flowSeed = i21 % 128;
                    int i22 = i21 % 2;
                    int i23 = i16 & 0x39;
                    int i24 = i23 + (i16 ^ 0x39 | i23);
                    int i25 = i24 % 128;
                    Builder.flowSeed = i25;
                    int i26 = i24 % 2;
                    this.version = version;
                    int i27 = 73 / 0;
                    i12 = (i25 ^ 0x35) + ((i25 & 0x35) << 1);
                    flowState = i12 % 128;
                    break l1;
                }
                // The path taken in the trace. flowSeed is set to (110 + 0x71) % 128 = 95 and then
                // to (110 + 0x3d) % 128 = 43, and flowState becomes (43 + 0x69) % 128 = 20 before
                // the field is written.
                int i13 = i11 & 0x71;
                int i14 = (i11 ^ 0x71 | i13) << 1;
                int i15 = -(~i13 & (i11 | 0x71));
                int i16 = (i14 ^ i15) + ((i14 & i15) << 1);
                Builder.flowSeed = i16 % 128;
                int i17 = i16 % 2;
                int i18 = ((i11 | 0x3d) << 1) - (i11 ^ 0x3d);
                int i19 = i18 % 128;
                Builder.flowSeed = i19;
                int i20 = i18 % 2;
                int i21 = (i19 ^ 0x69 | i19 & 0x69) << 1;
                int i22 = -(~i19 & 0x69 | i19 & ~0x69);
                int i23 = (i21 & i22) + (i21 | i22);
                int i24 = i23 % 128;
                flowState = i24;
                int i25 = i23 % 2;
                this.version = version;
                // i12 = 20 + 0x4f = 99 in the trace. It sets flowSeed, and its parity is taken
                // just after.
                i12 = (i24 ^ 0x4f) + ((i24 & 0x4f) << 1);
                Builder.flowSeed = i12 % 128;
            }
            int i13 = i12 % 2;
            int i14 = branchState;
            int i15 = i14 & ~0x5a | ~i14 & 0x5a;
            int i16 = i14 & 0x5a;
            int i17 = (i15 & i16 | i15 ^ i16) << 1;
            int i18 = -((i14 ^ 0x5a | i16) & ~i16);
            int i19 = i17 & i18;
            int i20 = (i18 | i17) & ~i19;
            int i21 = i19 << 1;
            int i22 = ((i20 | i21) << 1) - (i20 ^ i21);
            int i23 = ~i22;
            int i24 = -~-(-(i22 << 1));
            // The chain from i15 reduces to branchState + 0x5a - 1. With branchState 24 this is
            // 113, which is odd, so the block that returns this runs.
            int i25 = (-1 << 1) - ~((i23 ^ i24) + ((i23 & i24) << 1));
            Builder.branchSeed = i25 % 128;
            if (i25 % 2 != 0) {
                int seed1 = Builder.flowSeed;
                int i26 = seed1 & 0x1b;
                int i27 = (seed1 | 0x1b) & ~i26;
                int i28 = -(-(i26 << 1));
                int i29 = ((i27 | i28) << 1) - (i27 ^ i28);
                int i30 = i29 % 128;
                flowState = i30;
                int i31 = i29 % 2;
                int i32 = i30 & 0x3b;
                int i33 = (~i32 & (i30 | 0x3b)) + (i32 << 1);
                Builder.flowSeed = i33 % 128;
                // i34 is either 96 or 92, so the test i34 != 30 below holds whenever this block
                // runs.
                int i34 = i33 % 2 == 0 ? 96 : 92;
                int i35 = (i30 & 0x6b) + (i30 | 0x6b);
                int i36 = i35 % 128;
                Builder.flowSeed = i36;
                int i37 = i35 % 2;
                if (i34 != 30) {
                    // In the trace, flowSeed ends at 105 and flowState at (105 + 0x51) % 128 = 58
                    // before this is returned.
                    int i38 = (i36 ^ 0x51) + ((i36 & 0x51) << 1);
                    flowState = i38 % 128;
                    int i39 = i38 % 2;
                    return this;
                }
            } else {
                int seed1 = Builder.flowSeed;
                int i26 = seed1 & 0xd;
                int i27 = -(-(seed1 ^ 0xd | i26));
                int i28 = (i26 & i27) + (i26 | i27);
                flowState = i28 % 128;
                int i29 = i28 % 2;
                int i30 = (-1 << 1) - ~(((seed1 | 0x4e) << 1) - (seed1 ^ 0x4e));
                flowState = i30 % 128;
                int i31 = i30 % 2;
            }
            throw null;
        }

        // Stores the list under one of the five keys; any other key is rejected.
        public Builder set(int key, ObjectList<AuthEntry> list) throws StringDecodeException {
            int seed = Builder.flowSeed;
            // (-1 << 1) - ~x equals x - 1, so i1 = flowSeed + 0x7e - 1. If set() is the first
            // Builder call after class load, flowSeed is 71, giving 196 and flowState 68.
            int i1 = (-1 << 1) - ~(((seed | 0x7e) << 1) - (seed ^ 0x7e));
            int i2 = i1 % 128;
            flowState = i2;
            int i3 = i1 % 2;
            // i4 = i2 + 0x13, which is 87 in that trace. Being odd, it selects the else arm.
            int i4 = ((i2 | 0x13) << 1) - (i2 ^ 0x13);
            int i5 = i4 % 128;
            Builder.flowSeed = i5;
            l1: {
                l2: {
                    if (i4 % 2 == 0) {
                        int branch = Builder.branchSeed;
                        int i6 = branch & 0x6c;
                        int i7 = (branch | 0x6c) & ~i6 | i6;
                        int i8 = i6 & i7;
                        int i9 = i6 << ((i7 ^ i6 | i8) & ~i8);
                        branchState = i9 << 27382;
                        if (i9 << 2 == 0) {
                            break l2;
                        }
                    } else {
                        int branch = Builder.branchSeed;
                        int i6 = branch & ~0x7b;
                        int i7 = branch & 0x7b;
                        int i8 = ~branch & 0x7b;
                        int i9 = i8 & i6 | i6 ^ i8;
                        // i10 reduces to branchSeed + 0x7b. With branchSeed 5 this is 128, so
                        // branchState becomes 0 and break l2 runs.
                        int i10 = i7 - ~-~(i9 & i7 | i9 ^ i7) - 2;
                        branchState = i10 % 128;
                        if (i10 % 2 == 0) {
                            break l2;
                        }
                    }
                    int i6 = (i5 & ~0x59 | ~i5 & 0x59) + ((i5 & 0x59) << 1);
                    flowState = i6 % 128;
                    int i7 = i6 % 2;
                    i5 += 41;
                    flowState = i5 % 128;
                    int i8 = i5 % 2;
                    break l1;
                }
                // i6 = i2 + 0x4b = 143 in the trace, which leaves flowSeed at 15 for
                // checkAuthMode.
                int i6 = ((i2 ^ 0x4b | i2 & 0x4b) << 1) - (~i2 & 0x4b | i2 & ~0x4b);
                Builder.flowSeed = i6 % 128;
                int i7 = i6 % 2;
            }
            // The key is checked before any field is written. A false result skips every
            // assignment and ends in the exception below. In the trace, checkAuthMode(65536)
            // returns true and leaves flowState at 108.
            if (checkAuthMode(key)) {
                int i6 = flowState;
                // i7 = flowState + 0x22 - 1 = 141 in the trace, so the second arm runs. Both arms
                // test the key with the same five comparisons.
                int i7 = (i6 & 0x22) + (i6 | 0x22) - 1;
                int i8 = i7 % 128;
                Builder.flowSeed = i8;
                l3: {
                    int i9;
                    l4: {
                        l5: {
                            int i10;
                            l6: {
                                l7: {
                                    l8: {
                                        l9: {
                                            l10: {
                                                if (i7 % 2 == 0) {
                                                    int i11 = 27 / 0;
                                                    if (key == 65536) {
                                                        break l5;
                                                    }
                                                    if (key == 131072) {
                                                        break l7;
                                                    }
                                                    if (key == 262144) {
                                                        break l9;
                                                    }
                                                    if (key == 524288) {
                                                        break l10;
                                                    }
                                                    if (key != 1048576) {
                                                        break l3;
                                                    }
                                                } else {
                                                    // Each matching key breaks out of its labeled block
                                                    // and lands on its own assignment. A repeated set()
                                                    // with the same key overwrites the earlier list, so
                                                    // the last call wins. A key matching none of the
                                                    // five breaks to l3 and returns this with no field
                                                    // changed.
                                                    if (key == 65536) {
                                                        break l5;
                                                    }
                                                    if (key == 131072) {
                                                        break l7;
                                                    }
                                                    if (key == 262144) {
                                                        break l9;
                                                    }
                                                    if (key == 524288) {
                                                        break l10;
                                                    }
                                                    if (key != 1048576) {
                                                        break l3;
                                                    }
                                                }
                                                // services path. The list is stored as given,
                                                // including null, and build() later turns a null
                                                // into a null field.
                                                this.services = list;
                                                int i11 = (i8 & 9) + (i8 | 9);
                                                flowState = i11 % 128;
                                                int i12 = i11 % 2;
                                                int i13 = (-1 << 1) - ~((i8 & 0x6a) + (i8 | 0x6a));
                                                flowState = i13 % 128;
                                                int i14 = i13 % 2;
                                                int branch = Builder.branchSeed;
                                                // An odd i14 updates branchState and exits through
                                                // l3. An even i14 computes i10 and passes through
                                                // the flowState write at the end of l6 before
                                                // leaving.
                                                if (i14 != 0) {
                                                    int i15 = branch & 0x45;
                                                    int i16 = ~branch & 0x45 | branch & ~0x45;
                                                    int i17 = i16 & i15 | i16 ^ i15;
                                                    int i18 = ~i17 & i15;
                                                    int i19 = i17 & ~i15;
                                                    int i20 = i19 & i18 | i18 ^ i19;
                                                    int i21 = -(branch ^ 0x45 | i15);
                                                    int i22 = i20 & i21;
                                                    int i23 = i21 ^ i20;
                                                    int i24 = (i23 | i22) & ~i22;
                                                    int i25 = -(i23 & i22 | i23 ^ i22);
                                                    int i26 = i24 & i25;
                                                    branchState = i26 + (i25 ^ i24 | i26) + 4661;
                                                    break l3;
                                                }
                                                int i15 = branch & ~0x25;
                                                int i16 = ~branch & 0x25;
                                                int i17 = i15 & i16 | i15 ^ i16;
                                                int i18 = branch & 0x25;
                                                int i19 = i17 & i18;
                                                int i20 = (i17 | i18) & ~i19;
                                                int i21 = (i20 & i19 | i20 ^ i19) << 1;
                                                int i22 = -((branch ^ 0x25 | i18) & ~i18);
                                                int i23 = i22 & i21;
                                                int i24 = i21 ^ i22 | i23;
                                                int i25 = i24 << 1;
                                                int i26 = -(~i23 & i24);
                                                int i27 = i25 & i26;
                                                i10 = ((i26 | i25) & ~i27) - ~-(-(i27 << 1)) - 1;
                                                branchState = i10 % 128;
                                                break l6;
                                            }
                                            // modes path. The list is stored before the counter
                                            // arithmetic, and the parity of i23 then decides
                                            // whether to exit at once or continue through l8.
                                            modes = list;
                                            int i11 = i8 | 0x47;
                                            int i12 = (i11 << 1) - (i11 & ~(i8 & 0x47));
                                            int i13 = i12 % 128;
                                            flowState = i13;
                                            int i14 = i12 % 2;
                                            int i15 = (-1 << 1) - ~(i13 + 30);
                                            Builder.flowSeed = i15 % 128;
                                            int i16 = i15 % 2;
                                            int branch = Builder.branchSeed;
                                            int i17 = branch & 0x4f;
                                            int i18 = ~i17 & (branch | 0x4f);
                                            int i19 = -(~branch & 0x4f | branch & ~0x4f);
                                            int i20 = ((i17 & i18 | i18 ^ i17) << 1) - ((i19 | ~i19) & ~i19);
                                            int i21 = ~i20;
                                            int i22 = -(-(i20 << 1));
                                            int i23 = (i21 & i22) + (i21 | i22);
                                            branchState = i23 % 128;
                                            if (i23 % 2 != 0) {
                                                break l3;
                                            }
                                            int i24 = i13 & 0x5f;
                                            int i25 = (i13 ^ 0x5f | i24) << 1;
                                            int i26 = -((i13 | 0x5f) & ~i24);
                                            i6 = (i25 ^ i26) + ((i26 & i25) << 1);
                                            break l8;
                                        }
                                        // inputs path. As in the other paths, the field is written
                                        // first, so the stored list does not depend on which exit
                                        // below is taken.
                                        inputs = list;
                                        int i11 = i6 | 3;
                                        int i12 = (i11 << 1) - ~-(i11 & ~(i6 & 3)) - 1;
                                        int i13 = i12 % 128;
                                        Builder.flowSeed = i13;
                                        int i14 = i12 % 2;
                                        int i15 = branchState + 116;
                                        int i16 = (i15 << 1) - i15;
                                        int i17 = ~i16 + (i16 << 1);
                                        Builder.branchSeed = i17 % 128;
                                        if (i17 % 2 == 0) {
                                            int i18 = (i13 & 0x5f) + (i13 | 0x5f);
                                            int i19 = i18 % 128;
                                            flowState = i19;
                                            int i20 = i18 % 2;
                                            int i21 = i19 + 49;
                                            Builder.flowSeed = i21 % 128;
                                            int i22 = i21 % 2;
                                            i9 = ((i19 | 0x77) << 1) - ~-(~i19 & 0x77 | i19 & ~0x77) - 1;
                                            break l4;
                                        }
                                        int i18 = (i6 & 0x60) + (i6 | 0x60);
                                        int i19 = ~i18 + (i18 << 1);
                                        Builder.flowSeed = i19 % 128;
                                        int i20 = i19 % 2;
                                        int i21 = i6 ^ 0x31;
                                        int i22 = (i6 & 0x31) << 1;
                                        int i23 = (i21 & i22) + (i21 | i22);
                                        Builder.flowSeed = i23 % 128;
                                        int i24 = i23 % 2;
                                        int i25 = (i6 ^ 0x46) + ((i6 & 0x46) << 1);
                                        int i26 = ~i25 + (i25 << 1);
                                        Builder.flowSeed = i26 % 128;
                                        int i27 = i26 % 2;
                                        i6 += 47;
                                    }
                                    // Reached from the modes path with i6 = i13 + 0x5f, and from
                                    // the inputs path's odd-i17 arm with i6 raised by 47.
                                    Builder.flowSeed = i6 % 128;
                                    int i11 = i6 % 2;
                                    break l3;
                                }
                                // results path. flowState is set to (i8 + 83) % 128, and the
                                // parity of i8 + 83 picks one of two branchSeed updates.
                                results = list;
                                i8 += 83;
                                int i11 = i8 % 128;
                                flowState = i11;
                                if (i8 % 2 != 0) {
                                    int i12 = branchState;
                                    int i13 = i12 & 0x54;
                                    int i14 = i12 & ~0x54;
                                    int i15 = ~i12;
                                    int i16 = i15 & 0x54;
                                    int i17 = i14 & i16 | i14 ^ i16;
                                    int i18 = ~i17 & i13;
                                    int i19 = ~i13 & i17;
                                    int i20 = i12 ^ 0xffffffab | i12 & ~0x54;
                                    int i21 = i12 & i15 | i15 ^ i12;
                                    int i22 = i21 & ~0x54 | ~i21 & 0x54;
                                    int i23 = ~i22 & i20;
                                    int i24 = i22 & ~i20;
                                    int i25 = -(i24 & i23 | i23 ^ i24);
                                    int i26 = ~i25;
                                    int i27 = (i19 & i18 | i18 ^ i19) >> 1 >>> (i25 & i26 | i26 ^ i25);
                                    // << 8051 shifts by 19, because only the low five bits of the
                                    // distance count.
                                    Builder.branchSeed = i27 << 8051;
                                    if (i27 << 3 != 0) {
                                        break l3;
                                    }
                                } else {
                                    int i12 = branchState;
                                    int i13 = ~i12;
                                    int i14 = i12 & ~0x5f | i13 & 0x5f;
                                    int i15 = i12 & 0x5f;
                                    int i16 = i14 & i15;
                                    int i17 = (i14 | i15) & ~i16;
                                    int i18 = (i17 & i16 | i17 ^ i16) << 1;
                                    int i19 = i12 & ~0x5f;
                                    int i20 = i13 & 0x5f;
                                    int i21 = i19 ^ i20;
                                    int i22 = i19 & i20;
                                    int i23 = -~-(i22 & i21 | i21 ^ i22);
                                    int i24 = ((i18 ^ i23 | i18 & i23) << 1) - (i23 & ~i18 | ~i23 & i18);
                                    int i25 = ~i24 + (i24 << 1);
                                    Builder.branchSeed = i25 % 128;
                                    if (i25 % 2 != 0) {
                                        break l3;
                                    }
                                }
                                int i12 = i11 ^ 0x37;
                                int i13 = -(-((i11 & 0x37) << 1));
                                int i14 = (i12 & i13) + (i13 | i12);
                                int i15 = i14 % 128;
                                Builder.flowSeed = i15;
                                int i16 = i14 % 2;
                                int i17 = i15 & 1;
                                i10 = ((i15 | 1) & ~i17) + (i17 << 1);
                                flowState = i10 % 128;
                            }
                            int i11 = i10 % 2;
                            break l3;
                        }
                        // resultCodes path. In the trace with key 65536, control arrives here from
                        // the second dispatch arm.
                        resultCodes = list;
                        int i10 = ((i6 ^ 0xd | i6 & 0xd) << 1) - (i6 & ~0xd | ~i6 & 0xd);
                        int i11 = i10 % 128;
                        Builder.flowSeed = i11;
                        int i12 = i10 % 2;
                        int i13 = i11 | 0x1d;
                        int i14 = i13 << 1;
                        int i15 = -(i13 & ~(i11 & 0x1d));
                        // i16 = i11 + 0x1d, where i11 = flowState + 0xd. In the trace, 121 + 29 =
                        // 150, so flowState becomes 22 and the else arm runs.
                        int i16 = ((i14 | i15) << 1) - (i15 ^ i14);
                        int i17 = i16 % 128;
                        flowState = i17;
                        if (i16 % 2 != 0) {
                            int branch = Builder.branchSeed;
                            int i18 = branch & ~0x16 | ~branch & 0x16;
                            int i19 = branch & 0x16;
                            int i20 = i18 & i19 | i18 ^ i19;
                            int i21 = i20 & i19;
                            int i22 = ((i20 ^ i19 | i21) & ~i21) % 0 >> (branch & 0x16 & (branch & ~0x16));
                            branchState = i22 / 10399;
                            if (i22 * 4 == 0) {
                                break l3;
                            }
                        } else {
                            int branch = Builder.branchSeed;
                            int i18 = branch & ~0xb;
                            int i19 = ~branch & 0xb;
                            int i20 = i18 & i19 | i18 ^ i19;
                            int i21 = branch & 0xb;
                            int i22 = (i20 & i21 | (~i21 & i20 | ~i20 & i21)) << 1;
                            int i23 = branch & ~0xb;
                            int i24 = ~branch & 0xb;
                            int i25 = -(i24 & i23 | i23 ^ i24);
                            int i26 = i22 & i25;
                            // i27 reduces to branchSeed + 0xb. In the trace 31 + 11 = 42, which is
                            // even, so break l3 skips the i9 computation.
                            int i27 = ((i22 ^ i25 | i26) << 1) - ~-((i25 | i22) & ~i26) - 1;
                            branchState = i27 % 128;
                            if (i27 % 2 == 0) {
                                break l3;
                            }
                        }
                        int i18 = i17 | 0x1f;
                        int i19 = i18 << 1;
                        int i20 = -(~(i17 & 0x1f) & i18);
                        i9 = ((i19 | i20) << 1) - (i20 ^ i19);
                    }
                    Builder.flowSeed = i9 % 128;
                    int i10 = i9 % 2;
                }
                // Common exit for every accepted key. flowSeed becomes flowState + 0x25, then
                // flowState becomes flowSeed + 0x48 - 1. In the trace, 22 gives 59, then 130,
                // stored as 2.
                int i9 = flowState;
                int i10 = (i9 ^ 0x25) + ((i9 & 0x25) << 1);
                int i11 = i10 % 128;
                Builder.flowSeed = i11;
                int i12 = i10 % 2;
                int i13 = (-1 << 1) - ~(((i11 | 0x48) << 1) - (i11 ^ 0x48));
                int i14 = i13 % 128;
                flowState = i14;
                int i15 = i13 % 2;
                int i16 = branchState;
                int i17 = i16 & ~0x59;
                int i18 = ~i16 & 0x59;
                int i19 = i17 & i18 | i17 ^ i18;
                int i20 = -(-((i16 & 0x59) << 1));
                int i21 = i19 & i20;
                // i22 reduces to branchState + 0x59. In the trace 42 + 89 = 131, which is odd, so
                // the block below is skipped and branchSeed becomes 3.
                int i22 = ((i20 | i19) & ~i21) - ~-(-(i21 << 1)) - 1;
                Builder.branchSeed = i22 % 128;
                if (i22 % 2 == 0) {
                    int i23 = i14 ^ 0x2f;
                    int i24 = (i14 & 0x2f | i23) << 1;
                    int i25 = -i23;
                    int i26 = (i24 & i25) + (i25 | i24);
                    Builder.flowSeed = i26 % 128;
                    int i27 = i26 % 2;
                }
                int seed1 = Builder.flowSeed;
                int i23 = seed1 & ~0x25 | ~seed1 & 0x25;
                int i24 = (seed1 & 0x25) << 1;
                int i25 = (i23 & i24) + (i24 | i23);
                flowState = i25 % 128;
                int i26 = i25 % 2;
                // Returns the same builder for chaining. In the trace, flowState ends at (59 +
                // 0x25) % 128 = 96.
                return this;
            }
            int seed1 = Builder.flowSeed;
            int i6 = (seed1 & 0x67) + (seed1 | 0x67);
            flowState = i6 % 128;
            int i7 = i6 % 2;
            // Reached only when checkAuthMode returns false, so no list field has been changed by
            // this call.
            throw new StringDecodeException(119, null);
        }

        /**
         * Reads only instance fields and never touches the static counters, so its result depends
         * only on what version() and set() stored. Each call returns a new AuthConfig built from
         * the builder's current fields.
         */
        public AuthConfig build() {
            ObjectList<AuthEntry> resultCodes;
            ObjectList<AuthEntry> results;
            ObjectList<AuthEntry> inputs;
            ObjectList<AuthEntry> modes;
            ObjectList<AuthEntry> services;
            AuthConfig config;
            // asReadOnly() is called here, at build time, not when set() ran. A list never passed to
            // set(), or set to null, becomes null in the result instead of an empty list. The
            // argument order must match the constructor: resultCodes, results, inputs, modes,
            // services.
            config = new AuthConfig(version, (resultCodes = this.resultCodes) != null ? resultCodes.asReadOnly() : null,
                    (results = this.results) != null ? results.asReadOnly() : null,
                    (inputs = this.inputs) != null ? inputs.asReadOnly() : null,
                    (modes = this.modes) != null ? modes.asReadOnly() : null,
                    (services = this.services) != null ? services.asReadOnly() : null);
            return config;
        }
    }
}
