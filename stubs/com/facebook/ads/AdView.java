// Stand-in for Meta Audience Network's banner AdView (the SDK is not served by Maven): the app only declares and destroys one.
package com.facebook.ads;

public class AdView {
    public void destroy() {
    }
}
