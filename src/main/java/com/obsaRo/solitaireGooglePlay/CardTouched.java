/*
 * Listener that a CardView reports its gestures to: press, drag movement, drop after a drag, and
 * single tap.
 */
package com.obsaRo.solitaireGooglePlay;

public interface CardTouched
{
	public void pushTappedCard(CardView cardView, float x, float y);
	public void pushTouchedCard(CardView cardView, float x, float y);
	public void pushTouchCardEnded(CardView cardView, int x, int y);
	public void pushMovingCard(CardView cardView, float x, float y);
}
