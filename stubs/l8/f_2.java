// Stands in for Play services' sign-in callbacks interface (served, but not under this name, and its real calls need Play services on a device).
package l8;

public interface f_2 {
}
