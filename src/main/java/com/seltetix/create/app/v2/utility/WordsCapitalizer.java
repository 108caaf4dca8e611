package com.seltetix.create.app.v2.utility;

/**
 * Upper-cases the first letter of every word of a text (words are separated by white space).
 */
public class WordsCapitalizer {

    public static String capitalizeEveryWord(String sentence) {
        if (sentence == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(sentence.length());
        boolean wordStart = true;
        for (int i = 0; i < sentence.length(); i++) {
            char c = sentence.charAt(i);
            if (Character.isWhitespace(c)) {
                wordStart = true;
                builder.append(c);
            } else if (wordStart) {
                builder.append(Character.toUpperCase(c));
                wordStart = false;
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
