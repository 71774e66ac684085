// Stands in for Play services' sign-in stub options (not served): carries nothing.
package app.signin;

public final class StubOptions {
}
