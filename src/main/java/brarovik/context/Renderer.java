/*
 * Turns a raw string into an OrderView: a Checker from the factory checks the input, a TreeBuilder
 * builds a sorted map of TreeNodes from it, the Checker applies that map, and a RequestRouter
 * routes each node into an OrderFactory whose values are returned. Checker and platform failures
 * become RenderException with a message from decodeText. The static counters are shared by all
 * instances and several steps throw on one parity of their sums.
 */
package brarovik.context;

import android.view.View;
import android.view.ViewConfiguration;

import java.util.Iterator;
import java.util.SortedMap;

import brarovik.annotation.NonNullAnnotation;
import brarovik.annotation.ResultAnnotation;
import brarovik.check.Checker;
import brarovik.check.CodedException;
import brarovik.convert.RequestRouter;
import brarovik.model.TreeNode;
import brarovik.order.OrderFactory;
import brarovik.platform.SecureException;
import brarovik.rendering.RenderException;
import brarovik.util.ObjectArrayUtil;
import brarovik.view.OrderView;
import brarovik.view.RendererView;

import util.internal.cipher.state.CipherTables;

/**
 * Renderer
 */
public class Renderer
implements RendererView {
    /**
     * The four key chars feed every decodeText round and are set once by initConstants from the
     * static initializer.
     */
    public static char keyD;

    public static char keyE;

    public static char keyF;

    public static char keyG;

    public static int seed;

    public static int counter;

    public static int flags;

    public static int index;

    public final ComponentFactory factory;

    static{
        index = 1;
        initConstants( );
        counter = 0;
        flags = 1;
        // With seed at its initial 0, next is 97, odd, so index becomes 97 and the division is
        // skipped.
        int next = seed + 97;
        index = next % 128;
        if ( next % 2 == 0 )
        {
            // deliberately throws ArithmeticException
            int trap = 70 / 0;
        }
    }

    /**
     * Instance
     */
    public Renderer(@NonNullAnnotation ComponentFactory factory) {
        ObjectArrayUtil.touchAll(factory);
        this.factory = factory;
    }

    // Decrypts pairs of chars with 16 rounds of a TEA-style cipher
    public static String decodeText( String text , int length )
    {
        // Works two chars at a time, keeping its position in the shared static
        // CipherTables.valueOf, which is why the loop holds the lock on CipherTables.values. text
        // needs an even number of chars since each pass reads a pair, and length, the count of
        // leading chars returned, must not exceed that number.
        char[] data = text != null ? text.toCharArray( ) : null;

        synchronized ( CipherTables.values )
        {
            char[] buffer = new char[ data.length ];

            CipherTables.valueOf = 0;

            char[] pair = new char[2];

            while ( true )
            {
                int position = CipherTables.valueOf;
                if ( position >= data.length )
                {
                    return new String( buffer , 0 , length );
                }
                pair[ 0 ] = data[ position ];
                position++;
                pair[ 1 ] = data[ position ];
                int delta = 58224;
                // Each round updates the right char from the left, then the left from the new
                // right, with every result cut to 16 bits by the char casts.
                for ( int round = 0; round < 16; round++ )
                {
                    char right = pair[ 1 ];
                    char left = pair[ 0 ];
                    char decodedRight = (char) ( right - ( left + delta ^ ( left << 4 ) + keyF ^ ( left >>> 5 ) + keyG ) );
                    pair[ 1 ] = decodedRight;
                    int mix = decodedRight + delta ^ ( decodedRight << 4 ) + keyD;
                    pair[ 0 ] = (char) ( left - ( ( decodedRight >>> 5 ) + keyE ^ mix ) );
                    delta -= 40503;
                }
                int start = CipherTables.valueOf;
                buffer[ start ] = pair[ 0 ];
                buffer[ start + 1 ] = pair[ 1 ];
                CipherTables.valueOf = start + 2;
            }
        }

    }

    public static void initConstants( )
    {
        keyF = '\ub17a';
        keyG = '\ufb69';
        keyE = '\uaa7e';
        keyD = '\u55dd';
    }

    @Override
    @ResultAnnotation
    public OrderView render(@NonNullAnnotation String raw)
            throws RenderException {
        int base = seed;
        int next = base + 11;
        index = next % 128;
        int later = base + 71;
        index = later % 128;
        int current = counter;
        int high = (current ^ 0x69 | current & 0x69) << 1;
        int low = -(~current & 0x69 | current & ~0x69);
        int mixed = (high & low) + (low | high);
        flags = mixed % 128;
        ObjectArrayUtil.touchAll(raw);

        Checker extractor = factory.createSlot();

        OrderFactory builder = Orders.create();
        try {
            extractor.check(raw);

            // The tree is built from the checker's input after check has run, and handed back to
            // the checker before any node is routed.
            SortedMap<Integer, TreeNode> registry = factory.createCallback().buildTree(extractor.getInput());

            extractor.applyTree(registry);

            RequestRouter binder = factory.createBinder();

            // SortedMap.values iterates in ascending key order, so nodes reach the builder in
            // order of their integer keys.
            Iterator<TreeNode> iterator = registry.values().iterator();

            int step = counter;
            int shifted = ((step | 0xd) << 1) - (step ^ 0xd);
            flags = shifted % 128;

            while (iterator.hasNext()) {
                int loopFlags = flags;
                // loopMix is flags + 123: from counter 0 the pre-loop flags is 13, giving 136 and
                // counter 8, even, so the node is routed; routedMix is then 8 + 11 = 19, odd, so
                // seed and index advance before the next node. An odd loopMix routes one node and
                // then throws.
                int loopMix = ((loopFlags ^ 0x7b | loopFlags & 0x7b) << 1) - (~loopFlags & 0x7b | loopFlags & ~0x7b);
                counter = loopMix % 128;
                if (loopMix % 2 == 0) {
                    binder.route(iterator.next(), builder);
                    int routed = counter;
                    int routedLow = routed & 0xb;
                    int routedHigh = routed ^ 0xb | routedLow;
                    int routedMix = ((routedLow | routedHigh) << 1) - (routedHigh ^ routedLow);
                    flags = routedMix % 128;
                    if (routedMix % 2 == 0) {
                        continue;
                    }
                    int indexStep = index + 15;
                    int seedValue = indexStep % 128;
                    seed = seedValue;
                    if (indexStep % 2 != 0) {
                        continue;
                    }
                    seedValue += 89;
                    index = seedValue % 128;
                    continue;
                }
                int oddStep = seed + 37;
                index = oddStep % 128;
                binder.route(iterator.next(), builder);
                throw null;
            }
        } catch (CodedException cause) {
            // CodedException keeps its own code in the RenderException, while SecureException is
            // reported with code 6.
            throw new RenderException(decodeText("",
                    View.combineMeasuredStates(0, 0) + 49).intern(), cause.getCode(), cause);
        } catch (SecureException cause) {
            throw new RenderException(decodeText("",
                    (ViewConfiguration.getTouchSlop() >> 8) + 49).intern(), 6, cause);
        }

        int doneStep = seed + 75;
        index = doneStep % 128;
        int finalCounter = counter;
        int finalHigh = (finalCounter | 0x6f) << 1;
        int finalLow = -(finalCounter ^ 0x6f);
        int finalMix = (finalHigh & finalLow) + (finalHigh | finalLow);
        flags = finalMix % 128;
        // Only counter + 13 stays in flags; an even value builds the values and then throws
        // instead of returning them.
        int finalStep = finalCounter + 13;
        flags = finalStep % 128;
        if (finalStep % 2 == 0) {
            builder.values();
            throw null;
        }
        return builder.values();
    }
}
