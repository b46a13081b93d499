/*
 * Gives Gson an empty Subject to fill: a ContentResult over an empty byte array with the flag set
 * to false. createInstance delegates to newNode, and both methods update the static fileImpl and
 * counter fields.
 */
package brarovik.adapter;

import java.lang.reflect.Type;

import com.google.gson.InstanceCreator;
import brarovik.model.Subject;
import brarovik.strings.ContentResult;

/**
 * Instance creator for constructing empty {@link Subject}s.
 */
public class EmptyNodeCreator implements InstanceCreator {

    public static int fileImpl = 0;
    public static int counter = 1;

    @Override
    public Object createInstance(Type type) {
        int i = fileImpl;
        // ((i | 83) << 1) - (i ^ 83) is i + 83, so the starting fileImpl of 0 gives 83, which is
        // odd and skips the branch below.
        int i3 = ((i | 83) << 1) - (i ^ 83);
        counter = i3 % 128;
        if (i3 % 2 == 0) {
            newNode(type);
            throw null;
        }
        Subject newNode = newNode(type);
        int i4 = counter + 79;
        fileImpl = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return newNode;
    }

    public Subject newNode(Type type) {
        ContentResult emptyNode = new ContentResult(new byte[0], false);
        int i = counter;
        int i3 = (i & 89) + (i | 89);
        fileImpl = i3 % 128;
        int i2 = i3 % 2;
        return emptyNode;
    }

}
