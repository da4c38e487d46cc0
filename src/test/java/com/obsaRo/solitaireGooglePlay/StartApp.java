/*
 * Builds MainActivity under Robolectric, then prints one line per child view of its layout, giving
 * each card's suit, rank, image name and position.
 */
package com.obsaRo.solitaireGooglePlay;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, under Robolectric, and prints the card table:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		// setup() runs the activity through create, start and resume, so its layout exists before
		// it is read.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup table = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < table.getChildCount(); i++) {
			// A child that is not a CardView throws ClassCastException and fails the test.
			CardView cardView = (CardView) table.getChildAt(i);
			Card card = cardView.card;
			System.out.println("card " + card.cardValue + ": suit " + card.suit + ", rank " + card.trueValue
					+ ", image " + activity.getResources().getResourceEntryName(card.getDrawableID())
					+ ", at " + cardView.cardLocation.x + "," + cardView.cardLocation.y);
		}
	}
}
