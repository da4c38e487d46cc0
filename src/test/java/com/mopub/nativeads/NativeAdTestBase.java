/*
 * Holds the tests that every native ad event here must pass; a subclass supplies the event through
 * event(), and a fresh MainActivity is launched before each test. load() passes the given server
 * extras with empty local extras and records each native listener callback in calls, so the tests
 * compare those strings.
 */
package com.mopub.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.obsaRo.solitaireGooglePlay.Calls;
import com.obsaRo.solitaireGooglePlay.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The checks that both native events share, run on MainActivity as launched. */
abstract class NativeAdTestBase {
    /**
     * JUnit makes a new test object for each test, so the list starts empty every time.
     */
    final List<String> calls = new ArrayList<>();
    MainActivity activity;

    abstract CustomEventNative event();

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Local extras stay empty; only the server extras change between tests.
     */
    void load(Map<String, String> serverExtras) {
        event().loadNativeAd(activity, Calls.listener(CustomEventNative.CustomEventNativeListener.class, calls::add), Map.of(), serverExtras);
    }

    @Test
    public void aLoadPutsTheAdOnTheTableOnce() {
        load(Map.of("AD_UNIT", "unit", "AD_WIDTH", "320", "AD_HEIGHT", "50"));
        // The table is the first child of the content view, because MainActivity sets its
        // RelativeLayout as the content view.
        ViewGroup table = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(table, activity.thirldPartyNativeAdContainerView.getParent());
        assertTrue(activity.thirdPartyNativeAdDidLoad && activity.nativeAdLoaded);
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("onNativeAdLoaded("));
        // A second load with the same extras must add no callback, so the list still holds one
        // entry.
        load(Map.of("AD_UNIT", "unit", "AD_WIDTH", "320", "AD_HEIGHT", "50"));
        assertEquals(1, calls.size());
    }

    @Test
    public void aMissingAdUnitOrAnAdTooTallForTheScreenFails() {
        load(Map.of("AD_WIDTH", "320", "AD_HEIGHT", "50"));
        // The 300 by 250 request is expected to fail as NETWORK_INVALID_REQUEST, being taller than
        // the screen allows, while the first fails for lack of AD_UNIT.
        load(Map.of("AD_UNIT", "unit", "AD_WIDTH", "300", "AD_HEIGHT", "250"));
        assertEquals(List.of("onNativeAdFailed(NATIVE_ADAPTER_CONFIGURATION_ERROR)", "onNativeAdFailed(NETWORK_INVALID_REQUEST)"), calls);
    }

    @Test
    public void aMissingOrNonNumericSizeIsAConfigurationError() {
        // A missing AD_HEIGHT or one that is not a number is expected to fail as a configuration
        // error rather than throw.
        load(Map.of("AD_UNIT", "unit", "AD_WIDTH", "320"));
        load(Map.of("AD_UNIT", "unit", "AD_WIDTH", "320", "AD_HEIGHT", "tall"));
        assertEquals(List.of("onNativeAdFailed(NATIVE_ADAPTER_CONFIGURATION_ERROR)", "onNativeAdFailed(NATIVE_ADAPTER_CONFIGURATION_ERROR)"), calls);
    }
}
