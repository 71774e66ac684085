// Stands in for Play services' ClientSettings (not served): carries nothing.
package m7;

public final class d_2 {
}
