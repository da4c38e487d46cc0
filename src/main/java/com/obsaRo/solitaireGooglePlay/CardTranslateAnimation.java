/*
 * A 200 ms card move that, when it ends, starts a zero-offset translation on the card and then
 * tells the callback which card moved.
 */
package com.obsaRo.solitaireGooglePlay;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class CardTranslateAnimation extends TranslateAnimation
{

	/**
	 * Has to be set through set_cardView before the animation ends, because the end handler
	 * restarts and reports this view.
	 */
	private CardView _cardView;
	private CardCompletedAnimation cardFinishedAnimating;
	
	public CardTranslateAnimation(float fromXDelta, float toXDelta,
			float fromYDelta, float toYDelta, CardCompletedAnimation finishedAnimation) {
		super(fromXDelta, toXDelta, fromYDelta, toYDelta);
		this.cardFinishedAnimating = finishedAnimation;
		// The duration is fixed here, though setDuration can still be called on the instance
		// later.
		setDuration(200);
		
		setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {

				//start an animation that goes from current position to current position!
				//makes the animation permanent
			    animation.reset();
			    Animation a = new TranslateAnimation(0, 0, 0, 0);
			    
			    _cardView.startAnimation(a);
			    cardFinishedAnimating.cardAnimationEnded(_cardView);				
			}
		});
		
	}

	public CardView get_cardView() {
		return _cardView;
	}

	public void set_cardView(CardView _cardView) {
		this._cardView = _cardView;
	}	
}
