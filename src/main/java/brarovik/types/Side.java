/*
 * Empty marker extending Root directly; SideLeaf extends it in turn.
 */
package brarovik.types;

public interface Side extends Root {
}
