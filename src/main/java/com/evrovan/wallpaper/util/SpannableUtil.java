/*
 * Marks each match with two fresh span objects, because one span object can cover only one range
 * of a text at a time.
 */
package com.evrovan.wallpaper.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds texts with some words picked out.
 */
public class SpannableUtil {

    /**
     * Gives every occurrence of each of the words in text the typeface style (Typeface.BOLD …) and
     * the colour.
     */
    public static SpannableStringBuilder buildHighlightedText(String text, int style, int color, String[] words) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String word : words) {
            // An empty word would match at every index and, since the search advances by the
            // word's length, would never move on.
            if (word.length() == 0) {
                continue;
            }
            // Matches do not overlap because the search resumes after each match; for example,
            // "aa" in "aaa" is marked once, at index 0.
            for (int start = text.indexOf(word); start >= 0; start = text.indexOf(word, start + word.length())) {
                builder.setSpan(new StyleSpan(style), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(color), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
