// Stands in for Play services' sign-in extras (not served): carries nothing.
package app.signin;

public final class SignInExtras {
}
