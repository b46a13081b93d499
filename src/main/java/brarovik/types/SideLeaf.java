/*
 * Empty marker that reaches Root through Side, declaring no members.
 */
package brarovik.types;

public interface SideLeaf extends Side {
}
