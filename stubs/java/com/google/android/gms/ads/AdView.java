// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads): the Google Mobile Ads SDK
// is not served here. A plain View showing no ad content; a load reports "loaded" to the listener
// that was set.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        // The adapter sizes the view through its layout parameters.
    }

    public void setAdUnitId(String adUnitId) {
        // No ad server to ask for the unit.
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adListener.onAdLoaded();
    }

    public void destroy() {
        adListener = null;
    }
}
