// Stands in for Play services' sign-in callbacks interface (not served).
package l8;

public interface f_2 {
}
