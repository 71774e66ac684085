// Stands in for Play services' Feature (not served): a feature name and version.
package app.bytes;

public final class Feature {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
