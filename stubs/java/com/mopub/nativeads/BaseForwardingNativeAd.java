// Stand-in for the MoPub SDK's BaseForwardingNativeAd (com.mopub.nativeads): the MoPub SDK is not
// served here. It tracks no impressions or clicks and fetches no images; it keeps only the image
// addresses that its callers read back.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class BaseForwardingNativeAd {
    private String mMainImageUrl;
    private String mIconImageUrl;

    public void prepare(View view) {
        // The stand-in has no impression or click tracker to attach to the view.
    }

    public void clear(View view) {
        // Nothing was attached in prepare.
    }

    public void destroy() {
        // The stand-in holds nothing to release.
    }

    protected void setOverridingImpressionTracker(boolean isOverridingImpressionTracker) {
        // The stand-in has no tracker of its own to switch off.
    }

    protected void setOverridingClickTracker(boolean isOverridingClickTracker) {
        // The stand-in has no tracker of its own to switch off.
    }

    protected void notifyAdImpressed() {
        // The stand-in reports impressions to no server.
    }

    protected void notifyAdClicked() {
        // The stand-in reports clicks to no server.
    }

    public String getMainImageUrl() {
        return mMainImageUrl;
    }

    protected void setMainImageUrl(String mainImageUrl) {
        mMainImageUrl = mainImageUrl;
    }

    public String getIconImageUrl() {
        return mIconImageUrl;
    }

    protected void setIconImageUrl(String iconImageUrl) {
        mIconImageUrl = iconImageUrl;
    }

    protected void setCallToAction(String callToAction) {
        // No caller reads the text back from the stand-in.
    }

    /**
     * The stand-in downloads nothing, so there is nothing to wait for: it reports the images cached.
     */
    static void preCacheImages(Context context, List<String> imageUrls, CustomEventNative.ImageListener imageListener) {
        imageListener.onImagesCached();
    }
}
