/* Stands in for the closed library's brarovik.v8.ValueTable: a table of int values under 17 keys (so.EnumValueMap holds one). */
package brarovik.v8;

public abstract class ValueTable {

    public enum Key {
        FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH, NINTH, TENTH, ELEVENTH, TWELFTH,
        THIRTEENTH, FOURTEENTH, FIFTEENTH, SIXTEENTH, SEVENTEENTH
    }

    public abstract int getValue(Key key);
}
