/*
 * Shows one card as an image and turns raw touch events into game gestures for a CardTouched
 * listener. A press records its raw screen position, movement is forwarded as a drag, and a
 * release is classed as a tap or a drop by how far it ended from the press. The view also carries
 * the card model, its size and its layout position.
 */
package com.obsaRo.solitaireGooglePlay;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class CardView extends ImageView
{
	public float cardHeight;
	public float cardWidth;
	public Point cardLocation;
	public PointF touchPoint;
	public CardTouched touchedCard;
	public Card card;
	public int trueValue;
	
	//Used to identify whether the touch is a single tap
	boolean tapped;
	
	public void setCardLocation(int x, int y) 
	{
		cardLocation.x = x;
		cardLocation.y = y;			
	}
	
	public CardView(Context context, final CardTouched ct)
	{
		super(context);
		this.cardLocation = new Point();
		this.touchPoint = new PointF();
		this.touchedCard = ct;
	    this.tapped = false;
	    
	    this.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
					CardView cv = (CardView) v;
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN: {
							cv.tapped = true;
							cv.touchPoint.x = event.getRawX();
							cv.touchPoint.y = event.getRawY();
							cv.touchedCard.pushTouchedCard(cv , event.getX(), event.getY());
							break;
						}
						case MotionEvent.ACTION_UP: {
							//Decide whether this is a single tap
							if (Math.abs(event.getRawX() - cv.touchPoint.x) <= 15 && Math.abs(event.getRawY() - cv.touchPoint.y) <= 15) cv.tapped=true;
			                else cv.tapped=false;
			                
			                if(!cv.tapped) { //Drop
			                	// Drops pass raw screen coordinates as ints; the other callbacks
			                	// pass coordinates relative to this view.
			                	cv.touchedCard.pushTouchCardEnded(cv, (int)event.getRawX(), (int)event.getRawY());
			                }
			                else{ //Tapped
			                	cv.touchedCard.pushTappedCard(cv, event.getX(), event.getY());
			                }
							break;
						}
						case MotionEvent.ACTION_MOVE: {
							cv.tapped = false;
							cv.touchedCard.pushMovingCard(cv, event.getX(), event.getY());
							break;
						}
					}
					// Consuming every event keeps the MOVE and UP events of the gesture coming to
					// this listener.
					return true;
				}
			});
	}
}
