/*
 * Callback told which card view has finished its move animation.
 */
package com.obsaRo.solitaireGooglePlay;

public interface CardCompletedAnimation {
	public void cardAnimationEnded(CardView cardView);
}
