// Stands in for Play services' TelemetryLoggingOptions (not served): no options, so an empty bundle.
package client;

import android.os.Bundle;

public final class TelemetryOptions {
    public Bundle toBundle() {
        return new Bundle();
    }
}
