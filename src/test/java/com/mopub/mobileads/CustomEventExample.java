/*
 * Runs one MoPub banner or interstitial custom event, named by the event system property, inside a
 * Robolectric-launched MainActivity and prints each listener callback as a string. The class is
 * loaded by reflection through its no-argument constructor. A banner is loaded and then
 * invalidated; an interstitial is loaded, shown only if its load was reported, and then
 * invalidated.
 */
package com.mopub.mobileads;

import com.mopub.mobileads.CustomEventBanner.CustomEventBannerListener;
import com.mopub.mobileads.CustomEventInterstitial.CustomEventInterstitialListener;
import com.obsaRo.solitaireGooglePlay.Calls;
import com.obsaRo.solitaireGooglePlay.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the MoPub SDK's part for one banner or interstitial event and prints each callback:
 * mvn -q test -Dtest=CustomEventExample -Devent=com.obsaRo.solitaireGooglePlay.AmazonDynamicBanner [-Dextras=KEY=VALUE,...]
 */
@RunWith(RobolectricTestRunner.class)
public class CustomEventExample {
	@Test
	public void run() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Class.forName and getDeclaredConstructor throw when the name is not found or the class
		// has no no-argument constructor, so a wrong -Devent ends the run with that exception.
		Object event = Class.forName(System.getProperty("event", "com.obsaRo.solitaireGooglePlay.AmazonDynamicBanner"))
				.getDeclaredConstructor().newInstance();
		if (event instanceof CustomEventBanner) {
			CustomEventBanner banner = (CustomEventBanner) event;
			banner.loadBanner(activity, Calls.listener(CustomEventBannerListener.class, System.out::println), new HashMap<>(), Calls.serverExtras());
			banner.onInvalidate();
		} else {
			// Anything that is not a banner is cast as an interstitial, so any other type stops
			// here with a ClassCastException.
			CustomEventInterstitial interstitial = (CustomEventInterstitial) event;
			// Keeps the callback strings so the load result can be checked after loadInterstitial
			// returns; the check sees only callbacks made before that return.
			List<String> calls = new ArrayList<>();
			interstitial.loadInterstitial(activity, Calls.listener(CustomEventInterstitialListener.class, call -> {
				System.out.println(call);
				calls.add(call);
			}), new HashMap<>(), Calls.serverExtras());
			// The string matches the format Calls.listener gives a call with no arguments.
			if (calls.contains("onInterstitialLoaded()")) {
				interstitial.showInterstitial();
			}
			interstitial.onInvalidate();
		}
		System.out.println("invalidated");
	}
}
