// Stand-in for AppLovin MAX's MaxAd (the SDK is not served by Maven).
package com.applovin.mediation;

public interface MaxAd {
}
