// Stands in for Play services' telemetry feature list (served, but not under this name, and its real calls need Play services on a device).
package features;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
    public static final Feature TELEMETRY_FEATURE = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] FEATURES = {TELEMETRY_FEATURE};
}
