// Stand-in for AppLovin MAX's MaxError (the SDK is not served by Maven).
package com.applovin.mediation;

public interface MaxError {
}
