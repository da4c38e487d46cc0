/*
 * Tests the card table MainActivity builds. touch sends real MotionEvents through the window's
 * decor view, so they reach a card as Android would deliver them and become the activity's drag,
 * drop and tap callbacks. touchOrigin keeps the card's screen position from the latest
 * ACTION_DOWN, so later moves and the release stay relative to where the touch began even after
 * the card has moved.
 */
package com.obsaRo.solitaireGooglePlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private ViewGroup table;
	private final int[] touchOrigin = new int[2];

	@Before
	public void launch() {
		// setup runs create, start and resume and makes the activity visible, so views are laid
		// out and getLocationOnScreen gives real positions.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		table = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Touches the screen at (dx, dy) from where the card stood at the last ACTION_DOWN, as Android delivers it. */
	private void touch(CardView cardView, int action, int dx, int dy) {
		if (action == MotionEvent.ACTION_DOWN) {
			// Read only on ACTION_DOWN, so a card that moves during the drag does not shift the
			// origin of later events.
			cardView.getLocationOnScreen(touchOrigin);
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; the last argument is the meta state, none here.
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, touchOrigin[0] + dx, touchOrigin[1] + dy, 0));
		// idle runs anything posted while the event was handled, such as a started animation.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private CardView firstCard() {
		return (CardView) table.getChildAt(0);
	}

	private static void assertAt(Point expected, CardView cardView) {
		// Both the stored cardLocation and the view's drawn x and y are checked, since
		// MainActivity keeps them in step through placeAtCardLocation.
		assertEquals(expected, cardView.cardLocation);
		assertEquals(expected.x, cardView.getX(), 0);
		assertEquals(expected.y, cardView.getY(), 0);
	}

	@Test
	public void theTableShowsEachCardOfTheDeckWithItsImage() {
		assertEquals(52, table.getChildCount());
		Set<Integer> values = new HashSet<>();
		for (int i = 0; i < 52; i++) {
			CardView cardView = (CardView) table.getChildAt(i);
			values.add(cardView.card.cardValue);
			// Each card view's drawable is expected to come from the resource id its Card reports.
			assertEquals(cardView.card.getDrawableID(), shadowOf(cardView.getDrawable()).getCreatedFromResId());
		}
		// 52 distinct cardValues show that no card is dealt twice.
		assertEquals(52, values.size());
	}

	@Test
	public void aDroppedCardStaysAndATapGlidesItHome() {
		CardView cardView = firstCard();
		Point home = new Point(cardView.cardLocation);
		touch(cardView, MotionEvent.ACTION_DOWN, 5, 5);
		touch(cardView, MotionEvent.ACTION_MOVE, 65, 45);
		touch(cardView, MotionEvent.ACTION_UP, 65, 45);
		// Pressed at (5,5) and released at (65,45): pushTouchCardEnded subtracts the grab point
		// and the table's screen offset, so the card ends 60 right and 40 down from home.
		assertAt(new Point(home.x + 60, home.y + 40), cardView);
		touch(cardView, MotionEvent.ACTION_DOWN, 5, 5);
		// A release 7 px from the press counts as a tap, which glides the card home; 250 ms of
		// looper time lets the glide end and cardAnimationEnded set its final position.
		touch(cardView, MotionEvent.ACTION_UP, 12, 12);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertAt(home, cardView);
	}

	@Test
	public void aDragThatComesBackWithin15PxIsATap() {
		CardView cardView = firstCard();
		Point home = new Point(cardView.cardLocation);
		touch(cardView, MotionEvent.ACTION_DOWN, 5, 5);
		touch(cardView, MotionEvent.ACTION_MOVE, 65, 45);
		// The release comes back to 5 px from the press on each axis, inside the 15 px the test
		// name gives, so the whole drag counts as a tap and the card glides home.
		touch(cardView, MotionEvent.ACTION_MOVE, 10, 10);
		touch(cardView, MotionEvent.ACTION_UP, 10, 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertAt(home, cardView);
	}
}
