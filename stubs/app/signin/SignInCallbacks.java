// Stands in for Play services' sign-in callbacks interface (served, but not under this name, and its real calls need Play services on a device).
package app.signin;

public interface SignInCallbacks {
}
