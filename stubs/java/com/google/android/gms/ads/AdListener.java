// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): the Google Mobile Ads
// SDK is not served here. Each callback does nothing until a listener overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
