/*
 * Tests AmazonDynamicBanner as a MoPub banner event: the AD_WIDTH and AD_HEIGHT extras size its
 * adLayout in dp, a missing ad unit or a Context that is no activity fails the load, and the
 * Amazon callbacks it receives are forwarded to the MoPub banner listener. Each listener call is
 * recorded in calls as a string.
 */
package com.obsaRo.solitaireGooglePlay;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.amazon.device.ads.AdError;
import com.mopub.mobileads.CustomEventBanner.CustomEventBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonDynamicBannerTest {
	private final List<String> calls = new ArrayList<>();
	private final AmazonDynamicBanner banner = new AmazonDynamicBanner();
	/**
	 * The 300 and 250 here are the dp size the first test expects the layout to take.
	 */
	private final Map<String, String> extras = Map.of("AD_UNIT", "unit", "AD_WIDTH", "300", "AD_HEIGHT", "250");

	private void load(android.content.Context context, Map<String, String> serverExtras) {
		banner.loadBanner(context, Calls.listener(CustomEventBannerListener.class, calls::add), Map.of(), serverExtras);
	}

	@Test
	public void theExtrasSizeTheBannerThatLoads() {
		load(Robolectric.setupActivity(MainActivity.class), extras);
		// The banner is expected to report its own adLayout as the loaded view; Calls formats that
		// argument with toString, so the expected string is built from the same object.
		assertEquals(List.of("onBannerLoaded(" + banner.adLayout + ")"), calls);
		// Measuring with UNSPECIFIED lets the layout report its own size, compared with 300 and
		// 250 dp in pixels; at density 1.5 that is 450 by 375.
		banner.adLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		float density = banner.adLayout.getResources().getDisplayMetrics().density;
		assertEquals(Math.round(300 * density), banner.adLayout.getMeasuredWidth());
		assertEquals(Math.round(250 * density), banner.adLayout.getMeasuredHeight());
	}

	@Test
	public void aLoadWithoutAdUnitOrActivityFails() {
		load(Robolectric.setupActivity(MainActivity.class), Map.of("AD_WIDTH", "300", "AD_HEIGHT", "250"));
		// HarpanApplication.getInstance() gives a Context that is not an Activity; its
		// INTERNAL_ERROR is expected after the configuration error of the first load.
		load(HarpanApplication.getInstance(), extras);
		assertEquals(List.of("onBannerFailed(ADAPTER_CONFIGURATION_ERROR)", "onBannerFailed(INTERNAL_ERROR)"), calls);
	}

	@Test
	public void amazonErrorsMapAsWrittenAndExpandCollapseAreForwarded() {
		// The test expects the listener to stay in place after this failing load, so the callbacks
		// below still reach calls; clear drops the load's own failure.
		load(HarpanApplication.getInstance(), extras);
		calls.clear();
		// The ad argument is null since only the error is used; NETWORK_TIMEOUT is expected to
		// come out as UNSPECIFIED rather than a matching code.
		banner.onAdFailedToLoad(null, new AdError(AdError.ErrorCode.INTERNAL_ERROR, "internal"));
		banner.onAdFailedToLoad(null, new AdError(AdError.ErrorCode.NO_FILL, "no fill"));
		banner.onAdFailedToLoad(null, new AdError(AdError.ErrorCode.NETWORK_TIMEOUT, "timeout"));
		banner.onAdExpanded(null);
		banner.onAdCollapsed(null);
		assertEquals(List.of("onBannerFailed(INTERNAL_ERROR)", "onBannerFailed(NO_FILL)", "onBannerFailed(UNSPECIFIED)",
				"onBannerExpanded()", "onBannerCollapsed()"), calls);
	}
}
