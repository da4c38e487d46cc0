/*
 * Tests how Card derives its suit and rank from the id it is built with and which drawable it
 * picks for that id. Image choice is steered through the application's "storedData" preferences
 * and the telephony shadow's phone type, both reached through HarpanApplication.getInstance().
 */
package com.obsaRo.solitaireGooglePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardTest {
	@Test
	public void suitAndRankComeFromTheId() {
		// Id 38 is expected as suit "h" with trueValue 12; ids 13, 40 and 15 pin other suits and
		// ranks.
		Card queenOfHearts = new Card(38);
		assertEquals("h", queenOfHearts.suit);
		assertEquals(12, queenOfHearts.trueValue);
		assertEquals("s", new Card(13).suit);
		assertEquals(1, new Card(40).trueValue);
		assertEquals("d", new Card(40).suit);
		assertEquals(2, new Card(15).trueValue);
	}

	@Test
	public void anIdOver100LosesTheOffsetForItsSuitOnly() {
		// Id 114 is expected to give suit "c" yet trueValue 0, so suit and rank are not derived
		// alike for this id.
		Card card = new Card(114);
		assertEquals("c", card.suit);
		assertEquals(0, card.trueValue);
	}

	@Test
	public void anIdOutside1To52HasNoSuitOrRank() {
		assertNull(new Card(0).suit);
		assertNull(new Card(53).suit);
		assertEquals(0, new Card(53).trueValue);
	}

	@Test
	public void aPhoneShowsTheLargeImageUnlessThePrefsSayOtherwise() {
		assertEquals(R.drawable.h27, new Card(27).getDrawableID());
		HarpanApplication.getInstance().getSharedPreferences("storedData", Context.MODE_PRIVATE).edit()
				.putBoolean("largeCards", false).commit();
		// With largeCards false, the image for id 27 is expected to switch to the name ending in
		// c.
		assertEquals(R.drawable.h27c, new Card(27).getDrawableID());
	}

	@Test
	public void aDeviceWithNoPhoneRadioShowsTheCompactImage() {
		TelephonyManager telephony = (TelephonyManager) HarpanApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		assertEquals(R.drawable.d52c, new Card(52).getDrawableID());
	}

	@Test
	public void anIdOutside1To52HasNoImage() {
		// Ids outside 1 to 52, 53 and 114 alike, are expected to give resource id 0.
		assertEquals(0, new Card(53).getDrawableID());
		assertEquals(0, new Card(114).getDrawableID());
	}
}
