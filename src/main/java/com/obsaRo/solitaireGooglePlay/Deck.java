package com.obsaRo.solitaireGooglePlay;

import java.util.ArrayList;
import java.util.Random;

public class Deck
{
	public ArrayList<Card> cards = new ArrayList<Card>();
	public ArrayList<Card> playingDeck = new ArrayList<Card>();
	public ArrayList<CardView> undoCards = new ArrayList<CardView>();
	public ArrayList<CardView> drawCards = new ArrayList<CardView>();
	public ArrayList<CardView> drawnCards = new ArrayList<CardView>();
	/**
	 * Comma-separated cardValue list in dealt order, e.g. "12,40,3". setupLastDeal reads this
	 * format back.
	 */
	public String cardsLastDealt = new String();
	
	public Deck(int NumberOfDecks) {
		 cards = new ArrayList<Card>();
		 playingDeck = new ArrayList<Card>();	
		 undoCards = new ArrayList<CardView>();
		 drawCards = new ArrayList<CardView>();
		 drawnCards = new ArrayList<CardView>();
		 cardsLastDealt = new String();
		 this.createNewDeck(NumberOfDecks);
	}
	
	/**
	 * Rebuilds cards in the saved order without shuffling, so a deal can be replayed.
	 */
	public Deck(String replayLastDeal) {
		cards = new ArrayList<Card>();
		playingDeck = new ArrayList<Card>();	
		undoCards = new ArrayList<CardView>();
		drawCards = new ArrayList<CardView>();
		drawnCards = new ArrayList<CardView>();
		cardsLastDealt = replayLastDeal;
		this.setupLastDeal(replayLastDeal);
	}
	
	public void createNewDeck(int NumberOfDecks)
	{
		// Add number of decks according to game mode
		cards = new ArrayList<Card>();	
		for (int d = 0; d < NumberOfDecks; d++) {
			for (int i = 1; i < 53; i++) {
				cards.add(new Card(i));
			}
		}
		ShuffleDeck();
		
		// Each deal starts a new list, so a second deal does not run on from the last one.
		cardsLastDealt = new String();
		for (Card c : cards) {
			cardsLastDealt = cardsLastDealt + c.cardValue + ",";
		}
		// Drops the trailing comma. With no cards the string is empty and substring(0, -1) throws.
		cardsLastDealt = cardsLastDealt.substring(0, (cardsLastDealt.length() - 1));
	}
	
	/**
	 * Each deck adds 52 cards: mode 1 gives four runs of spades, mode 2 two runs each of spades
	 * and diamonds, mode 3 one full deck. Other modes add none, and cutting the trailing comma from
	 * the empty deal string then throws.
	 */
	public void createNewDeckWithMode(int NumberOfDecks, int mode)
	{
		// Add number of decks according to game mode
		cards = new ArrayList<Card>();
		for (int d = 0; d < NumberOfDecks; d++) {
			switch(mode)
		    {
		    	case 1:	//add 52 spades (four copies of the suit)
		    	for (int i = 0; i < 4; i++) {
		    		for (int j = 1; j < 14; j++) {
				    	cards.add(new Card(j));
				    }
		    	}
		        break;
		        
		    	case 2: //add 26 spades and 26 diamonds
		    	for (int i = 0; i < 2; i++) {
		    		for (int j = 1; j < 14; j++) {
				    	cards.add(new Card(j));
				    }
		    		for (int j = 40; j < 53; j++) {
				    	cards.add(new Card(j));
				    }
		    	}
			    break;
		    	
		    	case 3: //add 52 regular cards
		    	for (int j = 1; j < 53; j++) {
		    		cards.add(new Card(j));
			    }
			    break;
	    	}
		}		
		ShuffleDeck();
		
		cardsLastDealt = new String();
		for (Card c : cards) {
			cardsLastDealt = cardsLastDealt + c.cardValue + ",";
		}
		cardsLastDealt = cardsLastDealt.substring(0, (cardsLastDealt.length() - 1));
		
	}
	
	public void setupLastDeal(String lastDeal) {
		String[] cardVals = lastDeal.split(",");
		cards = new ArrayList<Card>();	
		for (int i=0; i<cardVals.length; i++) {
			// A non-numeric entry throws NumberFormatException.
			int cardVal = Integer.parseInt(cardVals[i]);
			cards.add(new Card(cardVal));
		}
	}
	
	public void ShuffleDeck()
	{
		int totalNumberOfCards = cards.size();
		Random rnd = new Random();

		// Fisher-Yates: position i swaps with a random index 0 to i, giving every order an equal
		// chance.
		for (int i = totalNumberOfCards - 1; i >= 0; i--) {
			int index = rnd.nextInt(i + 1);
			Card TempCard = cards.get(index);
			cards.set(index, cards.get(i));
			cards.set(i, TempCard);
		}
	}
}
