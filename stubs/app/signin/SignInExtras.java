// Stands in for Play services' sign-in extras (served, but not under this name, and its real calls need Play services on a device): carries nothing.
package app.signin;

public final class SignInExtras {
}
