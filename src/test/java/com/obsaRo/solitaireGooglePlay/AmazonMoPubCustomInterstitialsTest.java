/*
 * Tests AmazonMoPubCustomInterstitials as a MoPub interstitial event. load passes an ad unit and
 * an AmazonPrice extra and records each listener call, and the tests then invoke the Amazon
 * callbacks directly to check what the MoPub listener hears.
 */
package com.obsaRo.solitaireGooglePlay;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdError.ErrorCode;
import com.mopub.mobileads.CustomEventInterstitial.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonMoPubCustomInterstitialsTest {
	private final List<String> calls = new ArrayList<>();
	private final AmazonMoPubCustomInterstitials interstitial = new AmazonMoPubCustomInterstitials();

	private void load(Context context) {
		// Local extras are empty, and every test uses the same server extras.
		interstitial.loadInterstitial(context, Calls.listener(CustomEventInterstitialListener.class, calls::add), Map.of(),
				Map.of("AD_UNIT", "unit", "AmazonPrice", "900000"));
	}

	@Test
	public void itLoadsShowsAndIsDismissed() {
		load(Robolectric.setupActivity(MainActivity.class));
		interstitial.showInterstitial();
		// The dismissal is fired by hand with a null ad; loaded, shown, dismissed is the order the
		// test expects.
		interstitial.onAdDismissed(null);
		assertEquals(List.of("onInterstitialLoaded()", "onInterstitialShown()", "onInterstitialDismissed()"), calls);
	}

	@Test
	public void eachAmazonErrorMapsAsWritten() {
		load(Robolectric.setupActivity(MainActivity.class));
		// clear drops the load callback so only the failures from the loop remain.
		calls.clear();
		// Each Amazon code is fired in turn, and the expected list gives its MoPub counterpart in
		// the same order: NETWORK_ERROR becomes NETWORK_INVALID_STATE and REQUEST_ERROR becomes
		// ADAPTER_NOT_FOUND.
		for (ErrorCode code : List.of(ErrorCode.INTERNAL_ERROR, ErrorCode.NETWORK_TIMEOUT, ErrorCode.NETWORK_ERROR, ErrorCode.NO_FILL, ErrorCode.REQUEST_ERROR)) {
			interstitial.onAdFailedToLoad(null, new AdError(code, code.name()));
		}
		assertEquals(List.of("onInterstitialFailed(INTERNAL_ERROR)", "onInterstitialFailed(NETWORK_TIMEOUT)",
				"onInterstitialFailed(NETWORK_INVALID_STATE)", "onInterstitialFailed(NO_FILL)", "onInterstitialFailed(ADAPTER_NOT_FOUND)"), calls);
	}

	@Test
	public void aContextThatIsNoActivityFails() {
		// The application Context is not an Activity, and the load is expected to fail with
		// INTERNAL_ERROR and nothing else.
		load(HarpanApplication.getInstance());
		assertEquals(List.of("onInterstitialFailed(INTERNAL_ERROR)"), calls);
	}
}
