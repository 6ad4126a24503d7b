package app.check;

import java.lang.reflect.Type;

import app.text.TypeUtils;

/**
 * Abstract so it is subclassed, often anonymously, and the type argument is taken from the generic
 * superclass when constructed.
 */
public abstract class TypeToken<T> implements Type {
    private final Type rawType = TypeUtils.getSuperclassTypeParameter(getClass());

    public Type getType() {
        return this.rawType;
    }

    @Override
    public String toString() {
        return this.rawType.toString();
    }
}
