/*
 * Singleton whose toString prints kotlin.Unit; the private constructor keeps instance unique.
 */
package app.solralia;

public final class UnitValue {

    public static final UnitValue instance = new UnitValue();

    private UnitValue() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
