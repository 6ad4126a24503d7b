/*
 * Captures a type argument through an anonymous subclass such as new TypeToken<List<String>>(){},
 * read once at construction with Hutool TypeUtil.
 */
package app.check;

import java.lang.reflect.Type;

import cn.hutool.core.util.TypeUtil;

public abstract class TypeToken<T> implements Type {
    private final Type rawType = TypeUtil.getTypeArgument(getClass());

    public Type getType() {
        return this.rawType;
    }

    @Override
    public String toString() {
        return this.rawType.toString();
    }
}
