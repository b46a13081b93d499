/*
 * Supplies Gson with a fresh Body whenever it needs one: an ArrayNodeImpl built over an empty byte
 * array with its flag set to true. createInstance delegates to newArrayNode, and both methods
 * rewrite the shared static fields fileImpl and counter, which the modulo keeps below 128.
 */
package brarovik.adapter;

import java.lang.reflect.Type;

import com.google.gson.InstanceCreator;
import brarovik.model.Body;
import brarovik.strings.ArrayNodeImpl;

/**
 * Instance creator for new instances of {@link Body}.
 */
public class ArrayNodeCreator implements InstanceCreator {

    public static int fileImpl = 0;
    public static int counter = 1;

    @Override
    public Object createInstance(Type type) {
        int i3 = counter;
        // ((i3 | 5) << 1) - (i3 ^ 5) equals i3 + 5, so the starting counter of 1 gives 6 and
        // fileImpl becomes 6.
        int i = ((i3 | 5) << 1) - (i3 ^ 5);
        fileImpl = i % 128;
        int i2 = i % 2;
        Body array = newArrayNode(type);
        int i4 = counter;
        int i5 = i4 & 41;
        int i6 = i5 - ~-(-(i4 ^ 41 | i5)) - 1;
        fileImpl = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = 87 / 0;
        }
        return array;
    }

    public Body newArrayNode(Type type) {
        ArrayNodeImpl node = new ArrayNodeImpl(new byte[0], true);
        int i = (-1 << 1) - ~(fileImpl + 40);
        counter = i % 128;
        int i2 = i % 2;
        return node;
    }

}
