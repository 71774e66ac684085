// Stands in for Play services' GoogleApiClient (not served): its connection callback types.
package l7;

public final class f_2 {
    public interface a_2 {
    }

    public interface b_2 {
    }
}
