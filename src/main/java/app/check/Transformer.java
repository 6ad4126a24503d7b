/*
 * Maps a value to another value of the same type.
 */
package app.check;

@FunctionalInterface
public interface Transformer<T> {

    T transform(T input);
}
