package com.alsadex.utils;

import java.text.Normalizer;

/**
 * Folds letters for alphabetical sections: "é", "E" and "e" all fall under 'E'.
 */
public class CharHashUtils {

    public static char normalize(char c) {
        String folded = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return folded.isEmpty() ? c : Character.toUpperCase(folded.charAt(0));
    }
}
