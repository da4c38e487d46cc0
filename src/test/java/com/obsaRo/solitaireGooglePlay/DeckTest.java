/*
 * Tests Deck, its list of Card objects and its cardsLastDealt string. dealtOrder joins each card's
 * cardValue with commas in list order, the form cardsLastDealt is expected to hold, and suitCounts
 * counts the cards of each suit, so the tests can compare deals built fresh, by mode and from a
 * saved string.
 */
package com.obsaRo.solitaireGooglePlay;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DeckTest {
	private static String dealtOrder(Deck deck) {
		List<String> values = new ArrayList<>();
		for (Card card : deck.cards) {
			values.add(String.valueOf(card.cardValue));
		}
		return String.join(",", values);
	}

	private static Map<String, Integer> suitCounts(Deck deck) {
		Map<String, Integer> counts = new HashMap<>();
		for (Card card : deck.cards) {
			// merge starts a suit at 1 and adds 1 for each later card of that suit.
			counts.merge(card.suit, 1, Integer::sum);
		}
		return counts;
	}

	@Test
	public void aNewDeckHoldsEachCardOncePerDeckAndListsTheDeal() {
		Deck deck = new Deck(2);
		// Two decks give 104 cards, 26 of each suit.
		assertEquals(104, deck.cards.size());
		assertEquals(Map.of("s", 26, "c", 26, "h", 26, "d", 26), suitCounts(deck));
		assertEquals(dealtOrder(deck), deck.cardsLastDealt);
		// createNewDeck is expected to rebuild the list and refresh cardsLastDealt to match it.
		deck.createNewDeck(1);
		assertEquals(dealtOrder(deck), deck.cardsLastDealt);
	}

	@Test
	public void eachModeDealsItsSuits() {
		Deck deck = new Deck(1);
		// createNewDeckWithMode(1, 1) is expected to give 52 spades, (1, 2) 26 spades and 26
		// diamonds, and (2, 3) 26 of each suit.
		deck.createNewDeckWithMode(1, 1);
		assertEquals(Map.of("s", 52), suitCounts(deck));
		deck.createNewDeckWithMode(1, 2);
		assertEquals(Map.of("s", 26, "d", 26), suitCounts(deck));
		deck.createNewDeckWithMode(2, 3);
		assertEquals(Map.of("s", 26, "c", 26, "h", 26, "d", 26), suitCounts(deck));
		assertEquals(dealtOrder(deck), deck.cardsLastDealt);
	}

	@Test
	public void aReplayRebuildsTheSavedDealInOrder() {
		Deck dealt = new Deck(1);
		// The String constructor rebuilds a deck from a saved cardsLastDealt, keeping its order.
		Deck replay = new Deck(dealt.cardsLastDealt);
		assertEquals(dealt.cardsLastDealt, dealtOrder(replay));
		assertEquals(dealt.cardsLastDealt, replay.cardsLastDealt);
	}

	@Test(expected = NumberFormatException.class)
	public void aSavedDealWithANonNumericEntryThrows() {
		// Entries are read as numbers, so "x" is expected to make the constructor throw
		// NumberFormatException.
		new Deck("12,x,3");
	}
}
