/*
 * Empty marker extending Root, with a nested Inner marker also extending Root.
 */
package brarovik.types;

public interface Holder extends Root {
    interface Inner extends Root {}
}
