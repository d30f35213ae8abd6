/*
 * Removes [URL=...]...[/URL] markup and keeps only the text between the first ] and the next [ of
 * each tag. It does this either as text is appended to this builder or as a one-off static
 * conversion to a String. Both paths replace tags left to right and track how much the text has
 * shrunk, so that later match offsets, taken from the unchanged input, still land correctly.
 */
package com.telbenex.android.common.span;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlTagStripper extends SpannableStringBuilder {

    @Override
    public SpannableStringBuilder append(CharSequence text) {
        // match positions are relative to the appended text, not to the whole builder
        int offset = length();
        SpannableStringBuilder ssb = super.append(text);

        Matcher matcher = Pattern.compile("\\["
                + "URL" + "=((?!(" + "URL"
                + ")).)*" + "\\[/" + "URL"
                + "\\]").matcher(text);

        int position = 0;

        while (matcher.find()) {
            String match = matcher.group();
            Matcher inner = Pattern.compile("(?<=\\])[^\\[]*", Pattern.CASE_INSENSITIVE).matcher(match);
            String strippedMatch = "";
            if (inner.find()) {
                strippedMatch = inner.group();
            }
            // position is the total shrinkage so far: the 15-character [URL=x]Hi[/URL] becomes Hi
            // and adds 13, so the next match's original indices are shifted back by 13.
            ssb.replace(offset + matcher.start() - position, offset + matcher.end() - position, strippedMatch);
            position += match.length() - strippedMatch.length();
        }
        return ssb;
    }


    public static String stripUrlTags(CharSequence input) {
        // Null or empty input yields an empty String, and toString drops any spans the input
        // carried.
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(input);

        Matcher matcher = Pattern.compile("\\["
                + "URL" + "=((?!(" + "URL"
                + ")).)*" + "\\[/" + "URL"
                + "\\]").matcher(input);

        int position = 0;

        while (matcher.find()) {
            String match = matcher.group();
            Matcher inner = Pattern.compile("(?<=\\])[^\\[]*", Pattern.CASE_INSENSITIVE).matcher(match);
            String strippedMatch = "";
            if (inner.find()) {
                strippedMatch = inner.group();
            }
            ssb.replace(matcher.start() - position, matcher.end() - position, strippedMatch);
            position += match.length() - strippedMatch.length();
        }
        return ssb.toString();
    }
}
