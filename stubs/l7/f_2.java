// Stands in for Play services' GoogleApiClient (served, but not under this name, and its real calls need Play services on a device): its connection callback types.
package l7;

public final class f_2 {
    public interface a_2 {
    }

    public interface b_2 {
    }
}
