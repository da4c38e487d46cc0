/*
 * Converts between a keyword map and a comma-separated "key:value" string, in both directions.
 */
package com.meldelix.freecell;

import java.util.HashMap;
import java.util.Map;

public abstract class AdUtils {
    public static String buildKeywordList(Map<String, String> keywords) {
        StringBuffer kwBuf = new StringBuffer();
        // The separator starts empty so there is no leading comma: {a=1, b=2} gives "a:1,b:2" in
        // the map's iteration order, and an empty map gives "".
        String comma = "";
        for (Map.Entry<String, String> entry : keywords.entrySet()) {
            kwBuf.append(comma);
            comma = ",";
            kwBuf.append(entry.getKey() + ":" + entry.getValue());
        }
        return kwBuf.toString();
    }

    public static Map<String, String> parseKeywordList(String keywordList) {
        Map<String, String> keywords = new HashMap<>();
        String[] allKeywords = keywordList.split(",");
        for (String kw : allKeywords) {
            String[] keyval = kw.split(":");
            // Only pieces with exactly one colon are kept: "age:30" maps age to 30, while "x" and
            // "a:b:c" are skipped.
            if (keyval.length == 2) {
                keywords.put(keyval[0], keyval[1]);
            }
        }
        return keywords;
    }
}
