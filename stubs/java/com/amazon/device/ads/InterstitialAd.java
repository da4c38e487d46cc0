// Stand-in for the Amazon Mobile Ads SDK's InterstitialAd (com.amazon.device.ads): the Amazon SDK
// is not served here. It shows no ad screen; a load reports "loaded" to the listener that was set.
package com.amazon.device.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
    private AdListener listener;

    public InterstitialAd(Activity activity) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setTimeout(int timeout) {
        // A stand-in load answers at once, so no timeout can pass.
    }

    public boolean loadAd(AdTargetingOptions options) {
        listener.onAdLoaded(this, new AdProperties());
        return true;
    }

    public boolean showAd() {
        return true;
    }
}
