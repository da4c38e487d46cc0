/*
 * Loads one native custom event, named by the event system property, into a Robolectric-launched
 * MainActivity and prints each listener callback. It then prints whether the activity reports a
 * native ad and, if so, the ad container's layout size; a loaded ad is destroyed at the end.
 */
package com.mopub.nativeads;

import android.view.ViewGroup;

import com.obsaRo.solitaireGooglePlay.Calls;
import com.obsaRo.solitaireGooglePlay.MainActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the MoPub SDK's part for one native event and prints each callback and what MainActivity holds:
 * mvn -q test -Dtest=CustomEventNativeExample -Devent=com.mopub.nativeads.AdMobNativeExpress [-Dextras=KEY=VALUE,...]
 */
@RunWith(RobolectricTestRunner.class)
public class CustomEventNativeExample {
    /**
     * Set by onNativeAdLoaded; it stays null when the load fails or has not called back by the
     * time loadNativeAd returns, and then nothing is destroyed.
     */
    private BaseForwardingNativeAd loadedAd;

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CustomEventNative event = (CustomEventNative) Class.forName(System.getProperty("event", "com.mopub.nativeads.AdMobNativeExpress"))
                .getDeclaredConstructor().newInstance();
        event.loadNativeAd(activity, new CustomEventNative.CustomEventNativeListener() {
            @Override
            public void onNativeAdLoaded(BaseForwardingNativeAd nativeAd) {
                System.out.println("onNativeAdLoaded(" + nativeAd + ")");
                loadedAd = nativeAd;
            }

            @Override
            public void onNativeAdFailed(NativeErrorCode errorCode) {
                System.out.println("onNativeAdFailed(" + errorCode + ")");
            }
        }, new HashMap<>(), Calls.serverExtras());
        // Read right after loadNativeAd returns, so it reflects only what happened during the call
        // itself.
        System.out.println("MainActivity.nativeAdLoaded: " + activity.nativeAdLoaded);
        if (activity.nativeAdLoaded) {
            // MainActivity sets nativeAdLoaded only after adding the container to the table, so
            // the container and its layout params are there when this runs.
            ViewGroup.LayoutParams size = activity.thirldPartyNativeAdContainerView.getLayoutParams();
            System.out.println("ad container: " + size.width + "x" + size.height + " px");
        }
        if (loadedAd != null) {
            loadedAd.destroy();
            System.out.println("destroyed");
        }
    }
}
