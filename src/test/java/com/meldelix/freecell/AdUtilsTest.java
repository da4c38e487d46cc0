/*
 * Checks that AdUtils turns a keyword map into "key:value" pairs joined by commas and parses such
 * a string back into an equal map, dropping entries it cannot read.
 */
package com.meldelix.freecell;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class AdUtilsTest {
	@Test
	public void aKeywordMapSurvivesBuildAndParse() {
		// A LinkedHashMap keeps insertion order, so the built string has one fixed order to
		// compare against.
		Map<String, String> keywords = new LinkedHashMap<>();
		keywords.put("age", "30");
		keywords.put("game", "cards");
		assertEquals("age:30,game:cards", AdUtils.buildKeywordList(keywords));
		assertEquals(keywords, AdUtils.parseKeywordList("age:30,game:cards"));
	}

	@Test
	public void entriesWithoutExactlyOneColonAreDropped() {
		// "b" has no colon and "c:2:3" has two, so only a and d are expected to survive; an empty
		// string is expected to give an empty map.
		assertEquals(Map.of("a", "1", "d", "4"), AdUtils.parseKeywordList("a:1,b,c:2:3,d:4"));
		assertEquals(Map.of(), AdUtils.parseKeywordList(""));
	}
}
