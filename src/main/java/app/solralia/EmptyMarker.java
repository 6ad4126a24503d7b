/*
 * Stateless singleton; the private constructor leaves instance as the only one created here.
 */
package app.solralia;

public final class EmptyMarker {

    public static final EmptyMarker instance = new EmptyMarker();

    private EmptyMarker() {}
}
