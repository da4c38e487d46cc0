/*
 * Tests HarpanCustomDialogInterstitial, which builds an AlertDialog from server extras: title,
 * message, confirm and dismiss texts and a destURL. loadAndShow loads into a fresh MainActivity,
 * shows the interstitial and takes the latest dialog from Robolectric's shadow; showAndClick
 * presses one button and drains the main looper so queued work runs before the assertions. Each
 * MoPub listener call is recorded in calls, so each test checks both the dialog and the callbacks.
 */
package com.obsaRo.solitaireGooglePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.mopub.mobileads.CustomEventInterstitial.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HarpanCustomDialogInterstitialTest {
	private final List<String> calls = new ArrayList<>();
	private final HarpanCustomDialogInterstitial interstitial = new HarpanCustomDialogInterstitial();
	private MainActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	/**
	 * Every key the dialog reads is set here, so the first test can check each text.
	 */
	private static final Map<String, String> EXTRAS =
			Map.of("title", "New game", "message", "Try it", "confirm", "Open", "dismiss", "Later", "destURL", "https://example.com/game");

	private AlertDialog loadAndShow(Map<String, String> extras) {
		interstitial.loadInterstitial(activity, Calls.listener(CustomEventInterstitialListener.class, calls::add), Map.of(), extras);
		interstitial.showInterstitial();
		// getLatestDialog returns the last dialog shown in this test, which is the one
		// showInterstitial just opened.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void showAndClick(Map<String, String> extras, int button) {
		loadAndShow(extras).getButton(button).performClick();
		// idle runs what the click posted to the main looper, so the started activity and the
		// listener calls are in place when checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theExtrasBuildTheDialogThatShows() {
		AlertDialog dialog = loadAndShow(EXTRAS);
		// Title and message are read through the shadow, since AlertDialog has no public getters
		// for them.
		assertEquals("New game", shadowOf(dialog).getTitle().toString());
		assertEquals("Try it", shadowOf(dialog).getMessage().toString());
		assertEquals("Open", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals(List.of("onInterstitialLoaded()", "onInterstitialShown()"), calls);
	}

	@Test
	public void confirmOpensTheLinkAndLeavesTheApp() {
		showAndClick(EXTRAS, DialogInterface.BUTTON_POSITIVE);
		// getNextStartedActivity returns the intent the activity started, or null if none.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/game", opened.getDataString());
		// A confirm with a link is expected to report a click and then leaving the app, in that
		// order.
		assertEquals(List.of("onInterstitialLoaded()", "onInterstitialShown()", "onInterstitialClicked()", "onLeaveApplication()"), calls);
	}

	@Test
	public void confirmWithoutALinkOpensNothing() {
		// Without destURL, message or dismiss the dialog still loads; confirm is reported as a
		// click, but no activity starts and no onLeaveApplication follows.
		showAndClick(Map.of("title", "New game", "confirm", "Open"), DialogInterface.BUTTON_POSITIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(List.of("onInterstitialLoaded()", "onInterstitialShown()", "onInterstitialClicked()"), calls);
	}

	@Test
	public void dismissIsReported() {
		showAndClick(EXTRAS, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("onInterstitialLoaded()", "onInterstitialShown()", "onInterstitialDismissed()"), calls);
	}

	@Test
	public void emptyExtrasFail() {
		// With no extras at all the load is expected to fail as a configuration error, so
		// showInterstitial is never called.
		interstitial.loadInterstitial(activity, Calls.listener(CustomEventInterstitialListener.class, calls::add), Map.of(), Map.of());
		assertEquals(List.of("onInterstitialFailed(ADAPTER_CONFIGURATION_ERROR)"), calls);
	}
}
