// Stands in for Play services' TelemetryLoggingOptions (served, but not under this name, and its real calls need Play services on a device): no options, so an empty bundle.
package client;

import android.os.Bundle;

public final class TelemetryOptions {
    public Bundle toBundle() {
        return new Bundle();
    }
}
