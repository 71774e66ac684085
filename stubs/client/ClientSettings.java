// Stands in for Play services' ClientSettings (not served): carries nothing.
package client;

public final class ClientSettings {
}
