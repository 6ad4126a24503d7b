/*
 * Package-private singleton whose defaultVersion returns a new KotlinVersion 1.9.10 on each call.
 */
package app.solralia;

import kotlin.KotlinVersion;

final class VersionHolder {

    public static final VersionHolder instance = new VersionHolder();

    private VersionHolder() {}

    public static final KotlinVersion defaultVersion() {
        return new KotlinVersion(1, 9, 10);
    }
}
