// Stand-in for the MoPub SDK's CustomEventNative (com.mopub.nativeads): the MoPub SDK is not
// served here. It holds only the members that this project's native events use.
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventNative {

    protected abstract void loadNativeAd(Context context, CustomEventNativeListener customEventNativeListener,
                                         Map<String, Object> localExtras, Map<String, String> serverExtras);

    public interface CustomEventNativeListener {
        void onNativeAdLoaded(BaseForwardingNativeAd nativeAd);

        void onNativeAdFailed(NativeErrorCode errorCode);
    }

    public interface ImageListener {
        void onImagesCached();

        void onImagesFailedToCache(NativeErrorCode errorCode);
    }
}
