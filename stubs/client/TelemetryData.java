// Stands in for Play services' TelemetryData (not served): an opaque record handed to the telemetry service.
package client;

public final class TelemetryData {
}
