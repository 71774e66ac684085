// Stands in for Play services' Feature (served, but not under this name, and its real calls need Play services on a device): named with a version, which nothing here reads.
package app.bytes;

public final class Feature {
    public Feature(String name, long version) {
    }
}
