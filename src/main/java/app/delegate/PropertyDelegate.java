/*
 * Read-only delegate contract that returns a property's value from its owner and Kotlin metadata.
 */
package app.delegate;

import kotlin.reflect.KProperty;

public interface PropertyDelegate<T, V> {

    V getValue(T thisRef, KProperty<?> property);
}
