package app.solralia;

final class VersionHolder {

    public static final VersionHolder instance = new VersionHolder();

    private VersionHolder() {}

    /**
     * Builds a new Version on every call, so instances are never shared.
     */
    public static final Version defaultVersion() {
        return new Version(1, 9, 10);
    }
}
