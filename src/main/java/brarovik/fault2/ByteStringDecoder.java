/*
 * Builds a coded exception whose message template comes from decode, which turns a signed table
 * into a string through running sums of chars. decode keeps its index, count and last char in
 * RunningCipherState's shared statics, so it holds RunningCipherState.lock throughout. It reads
 * byteTable when that is non-null and shortTable otherwise.
 */
package brarovik.fault2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.Locale;

import brarovik.check.CodedException;
import brarovik.model.TreeNode;
import util.codec.cipher.state.RunningCipherState;

public class ByteStringDecoder extends CodedException {
    public static int seedLow = 168768825;
    public static byte[] byteTable = {};
    public static int offset = 43;
    public static int seedHigh = 1380598545;
    public static short[] shortTable;
    /**
     * The node given to the constructor, kept after the message is built.
     */
    public final TreeNode keySource;

    // Builds each char as the previous one plus a masked table entry, walking the table backwards.
    public static String decode(int decoder, int seed, byte mask, short format, int key) {
        String stringBuilder;
        synchronized (RunningCipherState.lock) {
            StringBuilder resultValue;
            resultValue = new StringBuilder();
            // Output length is offset plus key; a sum of -1 means the length is read from the
            // table at seedLow + seed instead, and lowIndex marks that case.
            int highByte = offset + key;
            int lowIndex = (highByte == -1 ? 1 : 0);
            if (lowIndex != 0) {
                highByte = byteTable != null ? (byte) (byteTable[seedLow + seed] + offset) : (short) (shortTable[seedLow + seed] + offset);
            }
            // A length of zero or less yields the empty string.
            if (highByte > 0) {
                // The walk starts at seedLow + seed + length - 2, one higher when the length came
                // from the table, and moves down one entry per char; with seed 0 and length 3 it
                // reads seedLow + 1 and then seedLow.
                RunningCipherState.index = ((lowIndex + seed) + highByte) - 2;
                RunningCipherState.index += seedLow;
                // The first char comes from decoder + seedHigh rather than the table, so a string
                // of length n reads only n - 1 entries.
                RunningCipherState.current = (char) (decoder + seedHigh);
                resultValue.append(RunningCipherState.current);
                RunningCipherState.previous = RunningCipherState.current;
                for (RunningCipherState.count = 1; RunningCipherState.count < highByte; RunningCipherState.count++) {
                    // Each entry gets format added, is narrowed back to the table's width, XORed
                    // with mask, and is then added to the previous char.
                    RunningCipherState.current = (char) (byteTable != null ? (char) ((byte) (byteTable[RunningCipherState.index--] + format) ^ mask) : (char) ((short) (shortTable[RunningCipherState.index--] + format) ^ mask));
                    RunningCipherState.current += RunningCipherState.previous;
                    RunningCipherState.previous = RunningCipherState.current;
                    resultValue.append(RunningCipherState.current);
                }
            }
            stringBuilder = resultValue.toString();
        }
        return stringBuilder;
    }

    public ByteStringDecoder(TreeNode source, String tree) {
        // The template is filled with the node's index and the tree string; the fixed first
        // argument is 8.
        super(8, String.format(Locale.getDefault(), decode(-1380598472 - Color.alpha(0), (ViewConfiguration.getEdgeSlop() >> 16) - 168768825, (byte) KeyEvent.getDeadChar(0, 0), (short) (-1 - TextUtils.indexOf("", '0', 0, 0)), -44 - Color.alpha(0)).intern(), Byte.valueOf(source.getIndex()), tree));
        this.keySource = source;
    }
}
