/*
 * Tests which banner size AmazonMoPubCustomBanner picks. loadedSize loads it into a new
 * MainActivity, checks that the only callback is onBannerLoaded with the banner's adLayout, and
 * turns the measured pixel size back into dp. The Config qualifiers give an 800 by 1280 dp screen,
 * and the telephony shadow sets whether the device reports a phone radio.
 */
package com.obsaRo.solitaireGooglePlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.mopub.mobileads.CustomEventBanner.CustomEventBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AmazonMoPubCustomBannerTest {
	private final List<String> calls = new ArrayList<>();
	private final AmazonMoPubCustomBanner banner = new AmazonMoPubCustomBanner();

	/** Loads with the given extras and returns the loaded banner's size in dp. */
	private String loadedSize(Map<String, String> serverExtras) {
		banner.loadBanner(Robolectric.setupActivity(MainActivity.class), Calls.listener(CustomEventBannerListener.class, calls::add), Map.of(), serverExtras);
		assertEquals(List.of("onBannerLoaded(" + banner.adLayout + ")"), calls);
		banner.adLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		float density = banner.adLayout.getResources().getDisplayMetrics().density;
		// Dividing by density and rounding turns pixels back to dp; at density 2, 640 by 100
		// pixels reads "320x50".
		return Math.round(banner.adLayout.getMeasuredWidth() / density) + "x" + Math.round(banner.adLayout.getMeasuredHeight() / density);
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void aPhoneGetsTheSmallBanner() {
		// Even on the wide screen, a device that keeps the shadow's default phone type is expected
		// to get 320x50.
		assertEquals("320x50", loadedSize(Map.of("AD_UNIT", "unit")));
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void aWideDeviceWithNoPhoneRadioGetsTheLeaderboard() {
		TelephonyManager telephony = (TelephonyManager) HarpanApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// PHONE_TYPE_NONE goes on the application's TelephonyManager; with it the same wide screen
		// is expected to give the 728x90 leaderboard.
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		assertEquals("728x90", loadedSize(Map.of("AD_UNIT", "unit")));
	}

	@Test
	public void aMissingAdUnitStillLoads() {
		// With no ad unit at all the banner is still expected to load, at the small size on the
		// default screen.
		assertEquals("320x50", loadedSize(Map.of()));
	}
}
