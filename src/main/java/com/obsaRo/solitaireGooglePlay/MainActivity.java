package com.obsaRo.solitaireGooglePlay;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.widget.RelativeLayout;

/**
 * The card table: deals a deck in a grid of 13 columns and lets each card be dragged, dropped and
 * tapped back home. Native ad adapters hand it their ad container.
 */
public class MainActivity extends Activity implements CardTouched, CardCompletedAnimation
{
	public boolean thirdPartyNativeAdDidLoad;
	public boolean nativeAdLoaded;
	public RelativeLayout thirldPartyNativeAdContainerView;

	private RelativeLayout table;
	/** Where on the touched card the finger went down, in the card's coordinates. */
	private final PointF grabPoint = new PointF();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		table = new RelativeLayout(this);
		setContentView(table);

		Deck deck = new Deck(1);
		float cardWidth = getResources().getDisplayMetrics().widthPixels / 13f;
		// Cards keep the usual 5:7 proportion.
		float cardHeight = cardWidth * 7 / 5;
		for (int i = 0; i < deck.cards.size(); i++) {
			Card card = deck.cards.get(i);
			card.cardSlot = i;
			CardView cardView = new CardView(this, this);
			cardView.card = card;
			cardView.trueValue = card.trueValue;
			cardView.cardWidth = cardWidth;
			cardView.cardHeight = cardHeight;
			cardView.setImageResource(card.getDrawableID());
			table.addView(cardView, new RelativeLayout.LayoutParams((int) cardWidth, (int) cardHeight));
			Point home = homeCell(cardView);
			cardView.setCardLocation(home.x, home.y);
			placeAtCardLocation(cardView);
		}
	}

	private static Point homeCell(CardView cardView) {
		int slot = cardView.card.cardSlot;
		return new Point((int) (slot % 13 * cardView.cardWidth), (int) (slot / 13 * cardView.cardHeight));
	}

	private static void placeAtCardLocation(CardView cardView) {
		cardView.setX(cardView.cardLocation.x);
		cardView.setY(cardView.cardLocation.y);
	}

	@Override
	public void pushTouchedCard(CardView cardView, float x, float y) {
		grabPoint.set(x, y);
		cardView.bringToFront();
	}

	@Override
	public void pushMovingCard(CardView cardView, float x, float y) {
		cardView.setX(cardView.getX() + x - grabPoint.x);
		cardView.setY(cardView.getY() + y - grabPoint.y);
	}

	@Override
	public void pushTouchCardEnded(CardView cardView, int x, int y) {
		int[] tableOnScreen = new int[2];
		table.getLocationOnScreen(tableOnScreen);
		cardView.setCardLocation(x - tableOnScreen[0] - (int) grabPoint.x, y - tableOnScreen[1] - (int) grabPoint.y);
		placeAtCardLocation(cardView);
	}

	@Override
	public void pushTappedCard(CardView cardView, float x, float y) {
		Point home = homeCell(cardView);
		CardTranslateAnimation glide = new CardTranslateAnimation(0, home.x - cardView.getX(), 0, home.y - cardView.getY(), this);
		glide.set_cardView(cardView);
		cardView.setCardLocation(home.x, home.y);
		cardView.startAnimation(glide);
	}

	@Override
	public void cardAnimationEnded(CardView cardView) {
		placeAtCardLocation(cardView);
	}

	/** Called by the AdMob native adapter once its container holds a loaded ad. */
	public void getAdmobNative(int height, int width) {
		showNativeAdContainer();
	}

	/** Called by the Amazon native adapter once its container holds a loaded ad. */
	public void setAmazonNativeBanner(int height, int width) {
		showNativeAdContainer();
	}

	/** Puts the adapter's container at the bottom centre of the table. */
	private void showNativeAdContainer() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thirldPartyNativeAdContainerView.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		table.addView(thirldPartyNativeAdContainerView, params);
		nativeAdLoaded = true;
	}
}
