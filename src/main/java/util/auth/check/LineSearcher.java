package util.auth.check;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import util.auth.core.cipher.CharTable;
import util.crypto.Xtea;
import util.auth2.StringDecodeException;

public class LineSearcher {

    public static byte[] encodedBytes = null;
    public static int seed = 0;
    // Counters mixed by the opaque arithmetic spread through every method.
    private static int flowState;
    private static int flowIndex;
    private static int[] cipherKey;
    private static char tableKey;
    private static char[] charTable;

    static {
        initEncodedBytes();
        flowState = 0;
        flowIndex = 1;
        cipherKey = new int[]{};
        tableKey = '\u0006';
        charTable = new char[]{};
    }

    public static boolean checkFileContains(String key) throws StringDecodeException {
        try {
            int next1 = flowIndex + 29;
            flowState = next1 % 128;
            int parity1 = next1 % 2;
            boolean empty = TextUtils.isEmpty(key);
            BufferedReader reader = null;
            if (empty) {
                throw new StringDecodeException(118, null);
            }
            int state2 = flowState;
            int low2 = state2 & 0x17;
            int high2 = state2 | 0x17;
            int next2 = (low2 ^ high2) + ((high2 & low2) << 1);
            flowIndex = next2 % 128;
            int parity2 = next2 % 2;
            int firstValue;
            try {
                firstValue = (Integer) Class.forName(decodeInts(new int[]{}, 18).intern())
                        .getMethod(decodeInts(new int[]{}, 5).intern(), null)
                        .invoke(null, null);
            } catch (Throwable error) {
                byte base = (byte) 0;
                byte indexOffset = (byte) base;
                byte lengthAdjust = (byte) (indexOffset + 1);
                Throwable unwrapped;
                try {
                    unwrapped = (Throwable) Throwable.class.getMethod(decodeByteString(base, indexOffset, lengthAdjust), null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable cause = reflectError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectError;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw error;
            }
            if (firstValue == 0) {
                int index3 = flowIndex;
                int next3 = (index3 ^ 0x7d) + ((index3 & 0x7d) << 1);
                int state3 = next3 % 128;
                flowState = state3;
                int parity3 = next3 % 2;
                int low4 = state3 & 0x35;
                int high4 = (state3 | 0x35) & ~low4;
                int carry4 = low4 << 1;
                int next4 = (high4 ^ carry4) + ((high4 & carry4) << 1);
                flowIndex = next4 % 128;
                int parity4 = next4 % 2;
                return false;
            }
            String format = decodeChars(13, "",
                    (byte) 81).intern();
            Object[] formatArgs = new Object[1];
            int index5 = flowIndex;
            int low5 = index5 & 0x3b;
            int next5 = ((index5 ^ 0x3b | low5) << 1) - ~-(~low5 & (index5 | 0x3b)) - 1;
            flowState = next5 % 128;
            int parity5 = next5 % 2;
            int formatValue;
            try {
                formatValue = (Integer) Class.forName(decodeInts(new int[]{}, 18).intern())
                        .getMethod(decodeInts(new int[]{}, 5).intern(), null)
                        .invoke(null, null);
            } catch (Throwable error) {
                byte base = (byte) 0;
                byte indexOffset = (byte) base;
                byte lengthAdjust = (byte) (indexOffset + 1);
                Throwable unwrapped;
                try {
                    unwrapped = (Throwable) Throwable.class.getMethod(decodeByteString(base, indexOffset, lengthAdjust), null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable cause = reflectError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectError;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw error;
            }
            formatArgs[0] = formatValue;
            String path = String.format(format, formatArgs);
            int state6 = flowState;
            int low6 = state6 & 0x69;
            int doubled6 = (state6 ^ 0x69 | low6) << 1;
            int negated6 = -((state6 | 0x69) & ~low6);
            int next6 = (doubled6 & negated6) + (negated6 | doubled6);
            flowIndex = next6 % 128;
            int parity6 = next6 % 2;
            File file;
            try {
                Object[] ctorArgs = {path};
                file = (File) Class.forName(decodeChars(12, "",
                        (byte) 47).intern()).getDeclaredConstructor(String.class).newInstance(ctorArgs);
            } catch (Throwable error) {
                byte base = (byte) 0;
                byte indexOffset = (byte) base;
                byte lengthAdjust = (byte) (indexOffset + 1);
                Throwable unwrapped;
                try {
                    unwrapped = (Throwable) Throwable.class.getMethod(decodeByteString(base, indexOffset, lengthAdjust), null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable cause = reflectError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectError;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw error;
            }
            Throwable failure;
            failed: {
                notFound: {
                    readFailed: {
                        String lowerKey;
                        IOException ioError;
                        FileNotFoundException notFoundError;
                        try {
                            try {
                                reader = null;
                                reader = new BufferedReader(new FileReader(file));
                                lowerKey = key.toLowerCase();
                            } catch (FileNotFoundException caught) {
                                notFoundError = caught;
                                break notFound;
                            } catch (IOException caught) {
                                ioError = caught;
                                break readFailed;
                            }
                        } catch (Throwable caught) {
                            failure = caught;
                            break failed;
                        }
                        int index7 = flowIndex;
                        int next7 = (index7 & 0x29) + (index7 | 0x29);
                        flowState = next7 % 128;
                        int parity7 = next7 % 2;
                        while (true) {
                            String line;
                            try {
                                try {
                                    line = reader.readLine();
                                } catch (FileNotFoundException caught) {
                                    notFoundError = caught;
                                    break notFound;
                                } catch (IOException caught) {
                                    ioError = caught;
                                    break;
                                }
                            } catch (Throwable caught) {
                                failure = caught;
                                break failed;
                            }
                            if (line != null) {
                                int index8 = flowIndex;
                                int low8 = index8 & 0x5d;
                                int next8 = low8 + (index8 ^ 0x5d | low8);
                                flowState = next8 % 128;
                                int parity8 = next8 % 2;
                                try {
                                    try {
                                        if (false) {
                                            throw (FileNotFoundException) null;
                                        }
                                        if (parity8 != 0) {
                                            boolean contains = line.toLowerCase().contains(lowerKey);
                                            int trap = 65 / 0;
                                            if (!contains) {
                                                continue;
                                            }
                                        } else if (!line.toLowerCase().contains(lowerKey)) {
                                            continue;
                                        }
                                    } catch (FileNotFoundException caught) {
                                        notFoundError = caught;
                                        break notFound;
                                    } catch (IOException caught) {
                                        ioError = caught;
                                        break;
                                    }
                                } catch (Throwable caught) {
                                    failure = caught;
                                    break failed;
                                }
                                int state9 = flowState;
                                int next9 = ((state9 | 0xb) << 1) - (state9 ^ 0xb);
                                flowIndex = next9 % 128;
                                int parity9 = next9 % 2;
                                closeFailed: {
                                    try {
                                        reader.close();
                                    } catch (IOException caught) {
                                        break closeFailed;
                                    }
                                    int next10 = flowIndex + 83;
                                    flowState = next10 % 128;
                                    int parity10 = next10 % 2;
                                    int state11 = flowState;
                                    int mixed11 = state11 & ~0x39 | ~state11 & 0x39;
                                    int carry11 = (state11 & 0x39) << 1;
                                    int next11 = (mixed11 & carry11) + (carry11 | mixed11);
                                    flowIndex = next11 % 128;
                                    int parity11 = next11 % 2;
                                }
                                int next12 = flowState + 49;
                                flowIndex = next12 % 128;
                                int parity12 = next12 % 2;
                                return true;
                            }
                            int state13 = flowState;
                            int next13 = (state13 & ~0x1d | ~state13 & 0x1d) + ((state13 & 0x1d) << 1);
                            flowIndex = next13 % 128;
                            int parity13 = next13 % 2;
                            closed: {
                                closing: {
                                    try {
                                        if (parity13 != 0) {
                                            reader.close();
                                            break closing;
                                        }
                                        reader.close();
                                    } catch (IOException caught) {
                                        break closed;
                                    }
                                    throw null;
                                }
                                int index14 = flowIndex;
                                int next14 = (index14 & 0x65) + (index14 | 0x65);
                                flowState = next14 % 128;
                                int parity14 = next14 % 2;
                                int index15 = flowIndex;
                                int low15 = index15 & 0x1d;
                                int doubled15 = (index15 ^ 0x1d | low15) << 1;
                                int negated15 = -((index15 | 0x1d) & ~low15);
                                int next15 = (doubled15 & negated15) + (negated15 | doubled15);
                                flowState = next15 % 128;
                                int parity15 = next15 % 2;
                            }
                            int state16 = flowState;
                            int next16 = ((state16 | 0x5a) << 1) - (state16 ^ 0x5a) - 1;
                            flowIndex = next16 % 128;
                            if (next16 % 2 == 0) {
                                throw null;
                            }
                            return false;
                        }
                    }
                    try {
                        throw new StringDecodeException(112, null);
                    } catch (Throwable caught) {
                        failure = caught;
                        break failed;
                    }
                }
                try {
                    throw new StringDecodeException(111, null);
                } catch (Throwable caught) {
                    failure = caught;
                }
            }
            cleanup: {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException caught) {
                        break cleanup;
                    }
                    int state17 = flowState;
                    int low17 = state17 & 0xd;
                    int high17 = state17 ^ 0xd | low17;
                    int next17 = (low17 ^ high17) + ((high17 & low17) << 1);
                    flowIndex = next17 % 128;
                    int parity17 = next17 % 2;
                }
                int index18 = flowIndex;
                int low18 = index18 & 0x3b;
                int high18 = (index18 | 0x3b) & ~low18;
                int carry18 = low18 << 1;
                int next18 = ((high18 | carry18) << 1) - (high18 ^ carry18);
                flowState = next18 % 128;
                int parity18 = next18 % 2;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static boolean isPackageInstalled(Context context, String pkgName) throws StringDecodeException {
        try {
            int index1 = flowIndex;
            int next1 = (index1 & 0x46) + (index1 | 0x46) - 1;
            flowState = next1 % 128;
            int parity1 = next1 % 2;
            if (context == null) {
                throw new StringDecodeException(103, null);
            }
            if (TextUtils.isEmpty(pkgName)) {
                throw new StringDecodeException(104, null);
            }
            int state2 = flowState;
            int next2 = (-1 << 1) - ~((state2 ^ 0x66) + ((state2 & 0x66) << 1));
            int index2 = next2 % 128;
            flowIndex = index2;
            int parity2 = next2 % 2;
            int doubled3 = (index2 ^ 0x49 | index2 & 0x49) << 1;
            int negated3 = -(~index2 & 0x49 | index2 & ~0x49);
            int next3 = ((doubled3 | negated3) << 1) - (doubled3 ^ negated3);
            flowState = next3 % 128;
            int parity3 = next3 % 2;
            noManager: {
                Object manager;
                try {
                    if (parity3 != 0) {
                        manager = Class.forName(decodeChars(38,
                                "",
                                (byte) 24).intern())
                                .getMethod(decodeInts(new int[]{}, 56).intern(),
                                null).invoke(context, null);
                        if (manager == null) {
                            break noManager;
                        }
                    } else {
                        manager = Class.forName(decodeChars(23,
                                "",
                                (byte) 124).intern())
                                .getMethod(decodeInts(new int[]{}, 17).intern(),
                                null).invoke(context, null);
                        if (manager == null) {
                            break noManager;
                        }
                    }
                } catch (Throwable error) {
                    byte base = (byte) 0;
                    byte indexOffset = (byte) base;
                    byte lengthAdjust = (byte) (indexOffset + 1);
                    Throwable unwrapped;
                    try {
                        unwrapped = (Throwable) Throwable.class.getMethod(decodeByteString(base, indexOffset, lengthAdjust), null).invoke(error, null);
                    } catch (Throwable reflectError) {
                        Throwable cause = reflectError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectError;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw error;
                }
                int state4 = flowState;
                int next4 = (-1 << 1) - ~((state4 ^ 6) + ((state4 & 6) << 1));
                flowIndex = next4 % 128;
                int parity4 = next4 % 2;
                int low5 = state4 & 0x73;
                int next5 = low5 + (state4 ^ 0x73 | low5);
                flowIndex = next5 % 128;
                int parity5 = next5 % 2;
                Object info;
                RuntimeException runtimeError;
                PackageManager.NameNotFoundException notFoundError;
                try {
                    Object[] args = new Object[2];
                    args[1] = 0;
                    args[0] = pkgName;
                    info = Class.forName(decodeChars(33,
                            "",
                            (byte) 4).intern())
                            .getMethod(decodeChars(14,
                            "", (byte) 10)
                            .intern(), String.class, int.class).invoke(manager, args);
                } catch (Throwable error) {
                    byte base = (byte) 0;
                    byte indexOffset = (byte) base;
                    byte lengthAdjust = (byte) (indexOffset + 1);
                    Throwable unwrapped;
                    try {
                        unwrapped = (Throwable) Throwable.class.getMethod(decodeByteString(base, indexOffset, lengthAdjust), null).invoke(error, null);
                    } catch (Throwable reflectError) {
                        try {
                            Throwable cause = reflectError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectError;
                        } catch (PackageManager.NameNotFoundException caught) {
                            notFoundError = caught;
                            return false;
                        } catch (RuntimeException caught) {
                            runtimeError = caught;
                            throw runtimeError;
                        }
                    }
                    try {
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw error;
                    } catch (PackageManager.NameNotFoundException caught) {
                        notFoundError = caught;
                        return false;
                    } catch (RuntimeException caught) {
                        runtimeError = caught;
                        throw runtimeError;
                    }
                }
                if (info != null) {
                    int next6 = flowState + 125;
                    int index6 = next6 % 128;
                    flowIndex = index6;
                    int parity6 = next6 % 2;
                    int next7 = (index6 ^ 0x1b) + ((index6 & 0x1b) << 1);
                    int state7 = next7 % 128;
                    flowState = state7;
                    int parity7 = next7 % 2;
                    int low8 = state7 & 0x21;
                    int next8 = ((state7 | 0x21) & ~low8) - ~-(-(low8 << 1)) - 1;
                    flowIndex = next8 % 128;
                    int parity8 = next8 % 2;
                    return true;
                }
                try {
                    if (false) {
                        throw (PackageManager.NameNotFoundException) null;
                    }
                    throw new StringDecodeException(105, null);
                } catch (PackageManager.NameNotFoundException caught) {
                    notFoundError = caught;
                    return false;
                } catch (RuntimeException caught) {
                    runtimeError = caught;
                }
                throw runtimeError;
            }
            throw new StringDecodeException(101, null);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void initEncodedBytes() {
        encodedBytes = new byte[]{};
        seed = 183;
    }

    // Rebuilds a string from encodedBytes.
    private static String decodeByteString(short base, int indexOffset, int lengthAdjust) {
        int index = 13 - indexOffset * 9;
        int doubled = lengthAdjust * 2;
        byte[] bytes = encodedBytes;
        int current = base * 4 + 103;
        byte[] out = new byte[10 - doubled];
        int last = 9 - doubled;
        int pos;
        if (bytes == null) {
            int shifted = current + -index;
            index++;
            current = shifted - 9;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) current;
            int nextPos = pos + 1;
            if (pos == last) {
                return new String(out, 0);
            }
            byte delta = bytes[index];
            index++;
            current = current + -delta - 9;
            pos = nextPos;
        }
    }

    // Decrypts the ints two at a time with cipherKey and keeps the first chars.
    private static String decodeInts(int[] data, int length) {
        char[] block = new char[4];
        char[] out = new char[data.length << 1];
        int[] key = (int[]) cipherKey.clone();
        for (int pos = 0; pos < data.length; pos += 2) {
            int next1 = flowState + 17;
            flowIndex = next1 % 128;
            int parity1 = next1 % 2;
            int high = data[pos];
            block[0] = (char) (high >> 16);
            block[1] = (char) high;
            int low = data[pos + 1];
            block[2] = (char) (low >> 16);
            block[3] = (char) low;
            Xtea.process(block, key, false);
            int outPos = pos << 1;
            out[outPos] = block[0];
            out[outPos + 1] = block[1];
            out[outPos + 2] = block[2];
            out[outPos + 3] = block[3];
        }
        String result = new String(out, 0, length);
        int next2 = flowIndex + 93;
        flowState = next2 % 128;
        int parity2 = next2 % 2;
        return result;
    }

    // Decodes a string pairwise through charTable.
    private static String decodeChars(int length, String encoded, byte shift) {
        Object source = encoded;
        if (encoded != null) {
            int next1 = flowIndex + 73;
            flowState = next1 % 128;
            if (next1 % 2 != 0) {
                encoded.toCharArray();
                throw null;
            }
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] table = charTable;
        char key = tableKey;
        char[] out = new char[length];
        if (length % 2 != 0) {
            int next2 = flowIndex + 123;
            flowState = next2 % 128;
            if (next2 % 2 != 0) {
                length += 16;
                out[length] = (char) (chars[length] >> shift);
            } else {
                length--;
                out[length] = (char) (chars[length] - shift);
            }
        }
        int pos = 1;
        if (length > 1) {
            int next3 = flowState + 37;
            flowIndex = next3 % 128;
            if (next3 % 2 != 0) {
                pos = 0;
            }
            for (; pos < length; pos += 2) {
                char first = chars[pos];
                int secondPos = pos + 1;
                char second = chars[secondPos];
                if (first == second) {
                    int next4 = flowState + 49;
                    flowIndex = next4 % 128;
                    int parity4 = next4 % 2;
                    out[pos] = (char) (first - shift);
                    out[secondPos] = (char) (second - shift);
                } else {
                    int column1 = CharTable.columnOf(first, key);
                    int row1 = CharTable.rowOf(first, key);
                    int column2 = CharTable.columnOf(second, key);
                    int row2 = CharTable.rowOf(second, key);
                    if (row1 == row2) {
                        int shifted1 = CharTable.shift(column1, key);
                        int shifted2 = CharTable.shift(column2, key);
                        int index1 = CharTable.indexOf(shifted1, row1, key);
                        int index2 = CharTable.indexOf(shifted2, row2, key);
                        out[pos] = table[index1];
                        out[secondPos] = table[index2];
                    } else if (column1 == column2) {
                        int shifted1 = CharTable.shift(row1, key);
                        int shifted2 = CharTable.shift(row2, key);
                        int index1 = CharTable.indexOf(column1, shifted1, key);
                        int index2 = CharTable.indexOf(column2, shifted2, key);
                        out[pos] = table[index1];
                        out[secondPos] = table[index2];
                    } else {
                        int index1 = CharTable.indexOf(column1, row2, key);
                        int index2 = CharTable.indexOf(column2, row1, key);
                        out[pos] = table[index1];
                        out[secondPos] = table[index2];
                    }
                }
            }
        }
        return new String(out);
    }

    public static void checkCode(int i) throws StringDecodeException {
        int index = flowIndex;
        int next1 = index + 119;
        flowState = next1 % 128;
        int parity1 = next1 % 2;
        invalid: {
            if (i > 0) {
                int low2 = index & 0x23;
                int next2 = low2 + (index ^ 0x23 | low2);
                flowState = next2 % 128;
                if (next2 % 2 != 0) {
                    int flipped = i ^ 0xffe0fe7f;
                    int masked = ~0x1f0180 & i;
                    if ((flipped & masked | flipped ^ masked) != 0) {
                        break invalid;
                    }
                } else if ((i & ~0x1f0180) != 0) {
                    break invalid;
                }
                int mode = i & 0x180;
                if (mode != 128) {
                    int low3 = index & 9;
                    int next3 = low3 - ~(index ^ 9 | low3) - 1;
                    flowState = next3 % 128;
                    if (next3 % 2 != 0 ? mode != 9525 : mode != 256) {
                        throw new StringDecodeException(117, null);
                    }
                }
                int low4 = index & 0x15;
                int next4 = low4 - ~-(-(index ^ 0x15 | low4)) - 1;
                flowState = next4 % 128;
                int parity4 = next4 % 2;
                return;
            }
        }
        throw new StringDecodeException(124, null);
    }

    public static String getSignatureString(Context context, String str) throws StringDecodeException {
        try {
            int index1 = flowIndex;
            int low1 = index1 & 0x1f;
            int high1 = -(-(index1 ^ 0x1f | low1));
            int next1 = (low1 & high1) + (high1 | low1);
            flowState = next1 % 128;
            noContext: {
                if (next1 % 2 != 0) {
                    int trap = 95 / 0;
                    if (context == null) {
                        break noContext;
                    }
                } else if (context == null) {
                    break noContext;
                }
                if (TextUtils.isEmpty(str)) {
                    throw new StringDecodeException(104, null);
                }
                int index2 = flowIndex;
                int low2 = index2 & 5;
                int high2 = ~low2 & (index2 | 5);
                int carry2 = -(-(low2 << 1));
                int next2 = (high2 ^ carry2) + ((carry2 & high2) << 1);
                flowState = next2 % 128;
                int parity2 = next2 % 2;
                int next3 = index2 + 99;
                flowState = next3 % 128;
                noManager: {
                    Object manager;
                    haveManager: {
                        Throwable error;
                        lookupFailed: {
                            if (next3 % 2 != 0) {
                                try {
                                    manager = Class.forName(decodeChars(106,
                                            "",
                                            (byte) 13).intern())
                                            .getMethod(decodeInts(new int[]{}, 102).intern(), null).invoke(context, null);
                                } catch (Throwable caught) {
                                    error = caught;
                                    break lookupFailed;
                                }
                                if (manager != null) {
                                    break haveManager;
                                }
                                break noManager;
                            }
                            try {
                                manager = Class.forName(decodeChars(23,
                                        "",
                                        (byte) 124).intern())
                                        .getMethod(decodeInts(new int[]{}, 17)
                                        .intern(), null).invoke(context, null);
                            } catch (Throwable caught) {
                                error = caught;
                                break lookupFailed;
                            }
                            if (manager != null) {
                                break haveManager;
                            }
                            break noManager;
                        }
                        byte base = (byte) 0;
                        byte indexOffset = (byte) base;
                        byte lengthAdjust = (byte) (indexOffset + 1);
                        Throwable unwrapped;
                        try {
                            unwrapped = (Throwable) Throwable.class.getMethod(decodeByteString(base, indexOffset, lengthAdjust), null).invoke(error, null);
                        } catch (Throwable reflectError) {
                            Throwable cause = reflectError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectError;
                        }
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw error;
                    }
                    int state4 = flowState;
                    int low4 = state4 & 0x5f;
                    int high4 = (state4 | 0x5f) & ~low4;
                    int carry4 = -(-(low4 << 1));
                    int next4 = (high4 ^ carry4) + ((high4 & carry4) << 1);
                    flowIndex = next4 % 128;
                    int parity4 = next4 % 2;
                    noResult: {
                        nameNotFound: {
                            RuntimeException runtimeError;
                            runtimeFailure: {
                                Object info;
                                PackageManager.NameNotFoundException notFoundError;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = 4096;
                                    args[0] = str;
                                    info = Class.forName(decodeChars(33,
                                            "",
                                            (byte) 4).intern())
                                            .getMethod(decodeChars(14,
                                            "",
                                            (byte) 10).intern(), String.class, int.class).invoke(manager, args);
                                } catch (Throwable error) {
                                    byte base = (byte) 0;
                                    byte indexOffset = (byte) base;
                                    byte lengthAdjust = (byte) (indexOffset + 1);
                                    Throwable unwrapped;
                                    try {
                                        unwrapped = (Throwable) Throwable.class.getMethod(decodeByteString(base, indexOffset, lengthAdjust), null)
                                                .invoke(error, null);
                                    } catch (Throwable reflectError) {
                                        try {
                                            Throwable cause = reflectError.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw reflectError;
                                        } catch (PackageManager.NameNotFoundException caught) {
                                            notFoundError = caught;
                                            break nameNotFound;
                                        } catch (RuntimeException caught) {
                                            runtimeError = caught;
                                            break runtimeFailure;
                                        }
                                    }
                                    try {
                                        if (unwrapped != null) {
                                            throw unwrapped;
                                        }
                                        throw error;
                                    } catch (PackageManager.NameNotFoundException caught) {
                                        notFoundError = caught;
                                        break nameNotFound;
                                    } catch (RuntimeException caught) {
                                        runtimeError = caught;
                                        break runtimeFailure;
                                    }
                                }
                                Object field;
                                try {
                                    if (false) {
                                        throw (PackageManager.NameNotFoundException) null;
                                    }
                                    if (info == null) {
                                        throw new StringDecodeException(105, null);
                                    }
                                    field = Class.forName(decodeInts(new int[]{},
                                            30).intern())
                                            .getField(decodeChars(15,
                                            "",
                                            (byte) 55).intern()).get(info);
                                } catch (PackageManager.NameNotFoundException caught) {
                                    notFoundError = caught;
                                    break nameNotFound;
                                } catch (RuntimeException caught) {
                                    runtimeError = caught;
                                    break runtimeFailure;
                                }
                                if (field != null) {
                                    int index5 = flowIndex;
                                    int next5 = (index5 & 0xb) + (index5 | 0xb);
                                    flowState = next5 % 128;
                                    int parity5 = next5 % 2;
                                    Object fieldAgain;
                                    try {
                                        if (false) {
                                            throw (PackageManager.NameNotFoundException) null;
                                        }
                                        fieldAgain = Class.forName(decodeInts(new int[]{}, 30).intern())
                                                .getField(decodeChars(15,
                                                "",
                                                (byte) 55).intern()).get(info);
                                    } catch (PackageManager.NameNotFoundException caught) {
                                        notFoundError = caught;
                                        break nameNotFound;
                                    } catch (RuntimeException caught) {
                                        runtimeError = caught;
                                        break runtimeFailure;
                                    }
                                    int state6 = flowState;
                                    int low6 = state6 & 0x17;
                                    int high6 = state6 ^ 0x17 | low6;
                                    int next6 = (low6 & high6) + (low6 | high6);
                                    flowIndex = next6 % 128;
                                    int parity6 = next6 % 2;
                                    int doubled7 = (state6 | 0x35) << 1;
                                    int negated7 = -(state6 ^ 0x35);
                                    int next7 = (doubled7 & negated7) + (negated7 | doubled7);
                                    flowIndex = next7 % 128;
                                    int parity7 = next7 % 2;
                                    CharSequence sequence;
                                    try {
                                        Object[] methodArgs = {fieldAgain};
                                        sequence = (CharSequence) Class.forName(decodeChars(33,
                                                "",
                                                (byte) 4).intern())
                                                .getMethod(decodeInts(new int[]{}, 19).intern(),
                                                Class.forName(decodeInts(new int[]{}, 34).intern())).invoke(manager, methodArgs);
                                    } catch (Throwable error) {
                                        byte base = (byte) 0;
                                        byte indexOffset = (byte) base;
                                        byte lengthAdjust = (byte) (indexOffset + 1);
                                        Throwable unwrapped;
                                        try {
                                            unwrapped = (Throwable) Throwable.class.getMethod(decodeByteString(base, indexOffset, lengthAdjust), null)
                                                    .invoke(error, null);
                                        } catch (Throwable reflectError) {
                                            try {
                                                Throwable cause = reflectError.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw reflectError;
                                            } catch (PackageManager.NameNotFoundException caught) {
                                                notFoundError = caught;
                                                break nameNotFound;
                                            } catch (RuntimeException caught) {
                                                runtimeError = caught;
                                                break runtimeFailure;
                                            }
                                        }
                                        try {
                                            if (unwrapped != null) {
                                                throw unwrapped;
                                            }
                                            throw error;
                                        } catch (PackageManager.NameNotFoundException caught) {
                                            notFoundError = caught;
                                            break nameNotFound;
                                        } catch (RuntimeException caught) {
                                            runtimeError = caught;
                                            break runtimeFailure;
                                        }
                                    }
                                    String result;
                                    try {
                                        if (false) {
                                            throw (PackageManager.NameNotFoundException) null;
                                        }
                                        result = sequence.toString();
                                    } catch (PackageManager.NameNotFoundException caught) {
                                        notFoundError = caught;
                                        break nameNotFound;
                                    } catch (RuntimeException caught) {
                                        runtimeError = caught;
                                        break runtimeFailure;
                                    }
                                    int state8 = flowState;
                                    int next8 = ((state8 | 0x7c) << 1) - (state8 ^ 0x7c) - 1;
                                    flowIndex = next8 % 128;
                                    if (next8 % 2 == 0) {
                                        throw null;
                                    }
                                    return result;
                                }
                                int state9 = flowState;
                                int next9 = (state9 & ~0x73 | ~state9 & 0x73) + ((state9 & 0x73) << 1);
                                flowIndex = next9 % 128;
                                int parity9 = next9 % 2;
                                break noResult;
                            }
                            throw runtimeError;
                        }
                    }
                    int state10 = flowState;
                    int next10 = (state10 ^ 0x23) - ~((state10 & 0x23) << 1) - 1;
                    flowIndex = next10 % 128;
                    int parity10 = next10 % 2;
                    return null;
                }
                throw new StringDecodeException(101, null);
            }
            throw new StringDecodeException(103, null);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static boolean validate(String str) throws StringDecodeException {
        try {
            int index1 = flowIndex;
            int next1 = (index1 ^ 0x67) + ((index1 & 0x67) << 1);
            flowState = next1 % 128;
            int parity1 = next1 % 2;
            if (TextUtils.isEmpty(str)) {
                throw new StringDecodeException(113, null);
            }
            int state2 = flowState;
            int diff2 = state2 ^ 0x39;
            int doubled2 = (state2 & 0x39 | diff2) << 1;
            int negated2 = -diff2;
            int next2 = (doubled2 & negated2) + (doubled2 | negated2);
            int index2 = flowIndex = next2 % 128;
            int parity2 = next2 % 2;
            int next3 = index2 + 1;
            flowState = next3 % 128;
            int parity3 = next3 % 2;
            Object file;
            try {
                Object[] ctorArgs = {str};
                file = Class.forName(decodeChars(12, "", (byte) 47)
                        .intern()).getDeclaredConstructor(String.class).newInstance(ctorArgs);
            } catch (Throwable error) {
                byte base = (byte) 0;
                byte indexOffset = (byte) base;
                byte lengthAdjust = (byte) (indexOffset + 1);
                Throwable unwrapped;
                try {
                    unwrapped = (Throwable) Throwable.class.getMethod(decodeByteString(base, indexOffset, lengthAdjust), null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable cause = reflectError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectError;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw error;
            }
            int state4 = flowState;
            int next4 = state4 + 45;
            flowIndex = next4 % 128;
            int parity4 = next4 % 2;
            int low5 = state4 & 0x3d;
            int high5 = state4 ^ 0x3d | low5;
            int next5 = ((low5 | high5) << 1) - (high5 ^ low5);
            flowIndex = next5 % 128;
            int parity5 = next5 % 2;
            boolean result;
            try {
                result = parity5 == 0
                        ? (Boolean) Class.forName(decodeChars(50, "",
                        (byte) 101).intern())
                        .getMethod(decodeInts(new int[]{}, 8).intern(), null)
                        .invoke(file, null)
                        : (Boolean) Class.forName(decodeChars(12, "",
                        (byte) 47).intern())
                        .getMethod(decodeInts(new int[]{}, 6).intern(), null)
                        .invoke(file, null);
            } catch (Throwable error) {
                byte base = (byte) 0;
                byte indexOffset = (byte) base;
                byte lengthAdjust = (byte) (indexOffset + 1);
                Throwable unwrapped;
                try {
                    unwrapped = (Throwable) Throwable.class.getMethod(decodeByteString(base, indexOffset, lengthAdjust), null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable cause = reflectError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectError;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw error;
            }
            int state6 = flowState;
            int low6 = state6 & 0x6f;
            int next6 = ((state6 ^ 0x6f | low6) << 1) - ((state6 | 0x6f) & ~low6);
            flowIndex = next6 % 128;
            if (next6 % 2 == 0) {
                throw null;
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
