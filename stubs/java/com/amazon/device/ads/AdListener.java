// Stand-in for the Amazon Mobile Ads SDK's AdListener (com.amazon.device.ads): the Amazon SDK is
// not served here. These are the callbacks that this project's ad events implement.
package com.amazon.device.ads;

public interface AdListener {
    void onAdLoaded(Ad ad, AdProperties adProperties);

    void onAdFailedToLoad(Ad ad, AdError adError);

    void onAdExpanded(Ad ad);

    void onAdCollapsed(Ad ad);

    void onAdDismissed(Ad ad);
}
