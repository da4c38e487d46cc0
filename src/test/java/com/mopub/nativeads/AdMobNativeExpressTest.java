package com.mopub.nativeads;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obsaRo.solitaireGooglePlay.Calls;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobNativeExpressTest extends NativeAdTestBase {
    private final AdMobNativeExpress event = new AdMobNativeExpress();

    @Override
    CustomEventNative event() {
        return event;
    }

    @Test
    public void eachAdMobErrorGivesOneFailure() {
        AdListener[] adListener = new AdListener[1];
        AdView adView = new AdView(activity) {
            @Override
            public void setAdListener(AdListener listener) {
                adListener[0] = listener;
            }

            @Override
            public void loadAd(AdRequest adRequest) {
                // The test answers in the SDK's place.
            }
        };
        new AdMobNativeExpress.AdMobNativeExpressAd(activity, Calls.listener(CustomEventNative.CustomEventNativeListener.class, calls::add),
                adView, "unit", 320, 50, 320, 50).loadAd();
        for (int errorCode = 0; errorCode <= 4; errorCode++) {
            adListener[0].onAdFailedToLoad(errorCode);
        }
        assertEquals(List.of("onNativeAdFailed(NATIVE_ADAPTER_CONFIGURATION_ERROR)", "onNativeAdFailed(NETWORK_INVALID_REQUEST)",
                "onNativeAdFailed(NETWORK_INVALID_STATE)", "onNativeAdFailed(NETWORK_NO_FILL)", "onNativeAdFailed(UNSPECIFIED)"), calls);
    }
}
