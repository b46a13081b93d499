/*
 * Empty top marker that Middle, Side, Holder and Holder.Inner extend.
 */
package brarovik.types;

public interface Root {
}
