// Stands in for Play services' TelemetryData (served, but not under this name, and its real calls need Play services on a device): an opaque record handed to the telemetry service.
package client;

public final class TelemetryData {
}
