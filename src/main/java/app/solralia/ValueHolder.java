/*
 * Read-only accessor for a single value of type T.
 */
package app.solralia;

public interface ValueHolder<T> {
    T getValue();
}
