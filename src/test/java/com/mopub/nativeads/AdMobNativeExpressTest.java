/*
 * Runs the shared native checks on AdMobNativeExpress and also drives its inner
 * AdMobNativeExpressAd through an AdView subclass that keeps the listener and makes no request, so
 * the test fires the SDK's load and failure callbacks itself. Each callback the adapter makes to
 * its native listener is recorded in calls.
 */
package com.mopub.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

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
    /**
     * One adapter per test object; event() hands it to the inherited tests.
     */
    private final AdMobNativeExpress event = new AdMobNativeExpress();

    @Override
    CustomEventNative event() {
        return event;
    }

    /** Loads through an AdView that the test answers in the SDK's place, and returns its listener. */
    private AdListener loadAnsweredByTheTest() {
        // A one-element array lets the anonymous AdView store the listener, since a captured local
        // must be effectively final.
        AdListener[] adListener = new AdListener[1];
        AdView adView = new AdView(activity) {
            @Override
            public void setAdListener(AdListener listener) {
                adListener[0] = listener;
            }

            // Left empty so no request is made; only the callbacks the test fires reach the
            // listener.
            @Override
            public void loadAd(AdRequest adRequest) {
            }
        };
        new AdMobNativeExpress.AdMobNativeExpressAd(activity, Calls.listener(CustomEventNative.CustomEventNativeListener.class, calls::add),
                adView, "unit", 320, 50, 320, 50).loadAd();
        return adListener[0];
    }

    @Test
    public void eachAdMobErrorGivesOneFailure() {
        AdListener adListener = loadAnsweredByTheTest();
        // Codes 0 to 4 are fired in order, and the expected list gives the native error each one
        // is expected to map to, one failure per code.
        for (int errorCode = 0; errorCode <= 4; errorCode++) {
            adListener.onAdFailedToLoad(errorCode);
        }
        assertEquals(List.of("onNativeAdFailed(NATIVE_ADAPTER_CONFIGURATION_ERROR)", "onNativeAdFailed(NETWORK_INVALID_REQUEST)",
                "onNativeAdFailed(NETWORK_INVALID_STATE)", "onNativeAdFailed(NETWORK_NO_FILL)", "onNativeAdFailed(UNSPECIFIED)"), calls);
    }

    @Test
    public void aRefreshedAdStaysWhereItIsAndLoadsOnce() {
        AdListener adListener = loadAnsweredByTheTest();
        adListener.onAdLoaded();
        ViewGroup container = activity.thirldPartyNativeAdContainerView;
        // A second onAdLoaded stands for a refresh: the container must stay the same object and
        // the native listener must have heard of the load only once.
        adListener.onAdLoaded();
        assertSame(container, activity.thirldPartyNativeAdContainerView);
        assertEquals(1, calls.size());
    }
}
