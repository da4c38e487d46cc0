/*
 * Models one playing card identified by a number from 1 to 52, where each block of 13 consecutive
 * numbers is one suit and the position within the block is the rank. The constructor derives the
 * suit letter and the rank from that number. The setters change single fields, so only the
 * constructor keeps cardValue, suit and trueValue consistent with each other. getDrawableID turns
 * the same number into an image resource, choosing between two image sets from a stored preference
 * whose default depends on whether the device has a phone radio.
 */
package com.obsaRo.solitaireGooglePlay;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Card {
	
	/**
	 * Rank from 1 to 13, set by getCardValue(int); it stays 0 if the card was built with a number
	 * outside 1 to 52.
	 */
	public int trueValue;
	/**
	 * Card number from 1 to 52 that drives the suit, the rank and the drawable lookup; Deck writes
	 * it into its deal string.
	 */
	public int cardValue;
	/**
	 * One of "s", "c", "h" or "d", or null when the number falls outside every suit block.
	 */
	public String suit;
	public int cardSlot;
	public int cardState;
	public boolean removedFromAce;
	
	public String getSuit() {
		return suit;
	}
	public void setSuit(String suit) {
		this.suit = suit;
	}
	public int getTrueValue() {
		return trueValue;
	}
	public void setTrueValue(int gameValue) {
		this.trueValue = gameValue;
	}
	public int getCardValue() {
		return cardValue;
	}
	/**
	 * Changes only cardValue: suit and trueValue keep the values derived at construction, while
	 * getDrawableID follows the new number.
	 */
	public void setCardValue(int value) {
		this.cardValue = value;
	}
	
	public int getCardState() {
		return cardState;
	}
	public void setCardState(int state) {
		this.cardState = state;
	}
	
	//Create a card with the given value
	public Card(int val) {
		suit = getCardSuit(val);
		cardValue = val;
		cardState = 0;
		removedFromAce = false;
		// Called for its side effect of storing the rank in trueValue; the returned rank is
		// discarded.
		this.getCardValue(val);
	}
	
	public String getCardSuit(int val) {
		String cardSuit;
		// Values above 100 are reduced by 100 first, so 114 is treated like 14 and yields "c".
		if (val > 100) {
			val -= 100;
		}
		// Each suit covers 13 consecutive numbers; anything outside 1 to 52 after the adjustment,
		// including 0 and negatives, gives null.
		if (val >= 1 && val <= 13) {
			cardSuit = "s";
		}
		else if (val >= 14 && val <= 26) {
			cardSuit = "c"; 
		}
		else if (val >= 27 && val <= 39) {
			cardSuit = "h";
		}
		else if (val >= 40 && val <= 52) {
			cardSuit = "d";
		}
		else {
			cardSuit = null;
		}
		return cardSuit;
	}
	
	/**
	 * Finds the rank from the number's position within its block of 13, the same as ((CardValue -
	 * 1) % 13) + 1 for 1 to 52; for example 41 is second in the 40 to 52 block, giving 2. The rank
	 * is stored in trueValue as well as returned, and for numbers outside 1 to 52 trueValue is
	 * left as it was and that old value is returned.
	 */
	public int getCardValue(int CardValue) {
		
		// a switch level of if statements to set the trueValue of the card
		// to be between 1 and 13
		
		if (CardValue == 1 | CardValue == 14 | CardValue == 40 | CardValue == 27) {
			trueValue = 1;
		}
		else if (CardValue == 2| CardValue == 15 | CardValue == 41 | CardValue == 28) {
			trueValue = 2;
		}
		else if (CardValue == 3 | CardValue == 16| CardValue == 42 | CardValue == 29) {
			trueValue = 3;
		}
		else if (CardValue == 4| CardValue == 17| CardValue == 43 | CardValue == 30) {
			trueValue = 4;
		}
		else if (CardValue == 5| CardValue == 18| CardValue == 44 | CardValue == 31) {
			trueValue = 5;
		}
		else if (CardValue == 6 | CardValue == 19| CardValue == 45 | CardValue == 32) {
			trueValue = 6;
		}
		else if (CardValue == 7 | CardValue == 20| CardValue == 46 | CardValue == 33) {
			trueValue = 7;
		}
		else if (CardValue == 8| CardValue == 21| CardValue == 47| CardValue == 34) {
			trueValue = 8;
		}
		else if (CardValue == 9| CardValue == 22| CardValue == 48 | CardValue == 35) {
			trueValue = 9;
		}
		else if (CardValue == 10 | CardValue == 23| CardValue == 49 | CardValue == 36) {
			trueValue = 10;
		}
		else if (CardValue == 11 | CardValue == 24| CardValue == 50 | CardValue == 37) {
			trueValue = 11;
		}
		else if (CardValue == 12| CardValue == 25| CardValue == 51 | CardValue == 38) {
			trueValue = 12;
		}
		else if (CardValue == 13 | CardValue == 26 | CardValue == 52 | CardValue == 39) {
			trueValue = 13;
		}
		return trueValue;
	}
	
	/**
	 * Returns 0 when cardValue is outside 1 to 52, because no case matches in either branch.
	 */
	public int getDrawableID() {
		int cId = 0;
		
		boolean isPhone = false;
		
		TelephonyManager telMag = (TelephonyManager) HarpanApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		int phoneType = telMag.getPhoneType();
		// The device counts as a phone when it reports any phone type other than PHONE_TYPE_NONE;
		// this only supplies the default for the preference below.
		if (phoneType != TelephonyManager.PHONE_TYPE_NONE) isPhone = true;
		
		
		// A stored "largeCards" value in "storedData" takes priority; with none stored, phones get
		// the first image set and other devices the set whose names end in "c". Telephony and
		// preferences are read again on every call.
		boolean useLargeCards = HarpanApplication.getInstance().getSharedPreferences("storedData", Context.MODE_PRIVATE).getBoolean("largeCards", isPhone);
		// Resource names are the suit letter followed by the card number; for example 27 gives h27
		// here and h27c in the other branch.
		if (useLargeCards) {
			switch(cardValue) {
			case 1:
				cId=R.drawable.s1;
				break;
			case 2:
				cId=R.drawable.s2;
				break;
			case 3:
				cId=R.drawable.s3;
				break;
			case 4:
				cId=R.drawable.s4;
				break;
			case 5:
				cId=R.drawable.s5;
				break;
			case 6:
				cId=R.drawable.s6;
				break;
			case 7:
				cId=R.drawable.s7;
				break;
			case 8:
				cId=R.drawable.s8;
				break;
			case 9:
				cId=R.drawable.s9;
				break;
			case 10:
				cId=R.drawable.s10;
				break;
			case 11:
				cId=R.drawable.s11;
				break;
			case 12:
				cId=R.drawable.s12;
				break;
			case 13:
				cId=R.drawable.s13;
				break;
			case 14:
				cId=R.drawable.c14;
				break;
			case 15:
				cId=R.drawable.c15;
				break;
			case 16:
				cId=R.drawable.c16;
				break;
			case 17:
				cId=R.drawable.c17;
				break;
			case 18:
				cId=R.drawable.c18;
				break;
			case 19:
				cId=R.drawable.c19;
				break;
			case 20:
				cId=R.drawable.c20;
				break;
			case 21:
				cId=R.drawable.c21;
				break;
			case 22:
				cId=R.drawable.c22;
				break;
			case 23:
				cId=R.drawable.c23;
				break;
			case 24:
				cId=R.drawable.c24;
				break;
			case 25:
				cId=R.drawable.c25;
				break;
			case 26:
				cId=R.drawable.c26;
				break;
			case 27:
				cId=R.drawable.h27;
				break;
			case 28:
				cId=R.drawable.h28;
				break;
			case 29:
				cId=R.drawable.h29;
				break;
			case 30:
				cId=R.drawable.h30;
				break;
			case 31:
				cId=R.drawable.h31;
				break;
			case 32:
				cId=R.drawable.h32;
				break;
			case 33:
				cId=R.drawable.h33;
				break;
			case 34:
				cId=R.drawable.h34;
				break;
			case 35:
				cId=R.drawable.h35;
				break;
			case 36:
				cId=R.drawable.h36;
				break;
			case 37:
				cId=R.drawable.h37;
				break;
			case 38:
				cId=R.drawable.h38;
				break;
			case 39:
				cId=R.drawable.h39;
				break;
			case 40:
				cId=R.drawable.d40;
				break;
			case 41:
				cId=R.drawable.d41;
				break;
			case 42:
				cId=R.drawable.d42;
				break;
			case 43:
				cId=R.drawable.d43;
				break;
			case 44:
				cId=R.drawable.d44;
				break;
			case 45:
				cId=R.drawable.d45;
				break;
			case 46:
				cId=R.drawable.d46;
				break;
			case 47:
				cId=R.drawable.d47;
				break;
			case 48:
				cId=R.drawable.d48;
				break;
			case 49:
				cId=R.drawable.d49;
				break;
			case 50:
				cId=R.drawable.d50;
				break;
			case 51:
				cId=R.drawable.d51;
				break;
			case 52:
				cId=R.drawable.d52;
				break;
			}
		} else {
			switch(cardValue) {
			case 1:
				cId=R.drawable.s1c;
				break;
			case 2:
				cId=R.drawable.s2c;
				break;
			case 3:
				cId=R.drawable.s3c;
				break;
			case 4:
				cId=R.drawable.s4c;
				break;
			case 5:
				cId=R.drawable.s5c;
				break;
			case 6:
				cId=R.drawable.s6c;
				break;
			case 7:
				cId=R.drawable.s7c;
				break;
			case 8:
				cId=R.drawable.s8c;
				break;
			case 9:
				cId=R.drawable.s9c;
				break;
			case 10:
				cId=R.drawable.s10c;
				break;
			case 11:
				cId=R.drawable.s11c;
				break;
			case 12:
				cId=R.drawable.s12c;
				break;
			case 13:
				cId=R.drawable.s13c;
				break;
			case 14:
				cId=R.drawable.c14c;
				break;
			case 15:
				cId=R.drawable.c15c;
				break;
			case 16:
				cId=R.drawable.c16c;
				break;
			case 17:
				cId=R.drawable.c17c;
				break;
			case 18:
				cId=R.drawable.c18c;
				break;
			case 19:
				cId=R.drawable.c19c;
				break;
			case 20:
				cId=R.drawable.c20c;
				break;
			case 21:
				cId=R.drawable.c21c;
				break;
			case 22:
				cId=R.drawable.c22c;
				break;
			case 23:
				cId=R.drawable.c23c;
				break;
			case 24:
				cId=R.drawable.c24c;
				break;
			case 25:
				cId=R.drawable.c25c;
				break;
			case 26:
				cId=R.drawable.c26c;
				break;
			case 27:
				cId=R.drawable.h27c;
				break;
			case 28:
				cId=R.drawable.h28c;
				break;
			case 29:
				cId=R.drawable.h29c;
				break;
			case 30:
				cId=R.drawable.h30c;
				break;
			case 31:
				cId=R.drawable.h31c;
				break;
			case 32:
				cId=R.drawable.h32c;
				break;
			case 33:
				cId=R.drawable.h33c;
				break;
			case 34:
				cId=R.drawable.h34c;
				break;
			case 35:
				cId=R.drawable.h35c;
				break;
			case 36:
				cId=R.drawable.h36c;
				break;
			case 37:
				cId=R.drawable.h37c;
				break;
			case 38:
				cId=R.drawable.h38c;
				break;
			case 39:
				cId=R.drawable.h39c;
				break;
			case 40:
				cId=R.drawable.d40c;
				break;
			case 41:
				cId=R.drawable.d41c;
				break;
			case 42:
				cId=R.drawable.d42c;
				break;
			case 43:
				cId=R.drawable.d43c;
				break;
			case 44:
				cId=R.drawable.d44c;
				break;
			case 45:
				cId=R.drawable.d45c;
				break;
			case 46:
				cId=R.drawable.d46c;
				break;
			case 47:
				cId=R.drawable.d47c;
				break;
			case 48:
				cId=R.drawable.d48c;
				break;
			case 49:
				cId=R.drawable.d49c;
				break;
			case 50:
				cId=R.drawable.d50c;
				break;
			case 51:
				cId=R.drawable.d51c;
				break;
			case 52:
				cId=R.drawable.d52c;
				break;
			}			
		}
		//return with the resource ID of this card
		return cId;
	}
	
}
