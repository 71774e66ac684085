// Stand-in for Google Mobile Ads' InitializationStatus (the SDK is not served by Maven).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
