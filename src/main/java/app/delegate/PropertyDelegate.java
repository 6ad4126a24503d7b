package app.delegate;

import app.reflect.Property;

/**
 * Supplies the value read for property on the object thisRef.
 */
public interface PropertyDelegate<T, V> {

    V getValue(T thisRef, Property<?> property);
}
