// Stands in for Play services' ClientSettings (served, but not under this name, and its real calls need Play services on a device): carries nothing.
package client;

public final class ClientSettings {
}
