/*
 * Builds a Kotlin Pair from two values for Java callers.
 */
package app.solralia;

import kotlin.Pair;

public final class TuplesKt {

    public static final <A, B> Pair<A, B> pairOf(A first, B second) {
        return new Pair<A, B>(first, second);
    }
}
