/*
 * Single-method test of a value, usable as a lambda target.
 */
package app.check;

@FunctionalInterface
public interface Predicate<T> {

    boolean test(T value);
}
