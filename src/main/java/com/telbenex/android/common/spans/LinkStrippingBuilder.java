/*
 * Replaces each [URL=…]text[/URL] tag with its visible text, either while text is appended to this
 * builder or in one pass over a whole string. Both paths use the same pattern, keep the text after
 * the tag's first ']' up to the next '[', and shift later match positions left by how much earlier
 * replacements shortened the text.
 */
package com.telbenex.android.common.spans;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkStrippingBuilder extends SpannableStringBuilder {
    @Override
    public SpannableStringBuilder append(CharSequence text) {
        // matches are relative to the appended text, which starts here
        int appendStart = length();
        SpannableStringBuilder result = super.append(text);

        // The outer match is case-sensitive, and no 'URL' may appear between '[URL=' and '[/URL]'.
        // Example: '[URL=mobile:123]Call[/URL]' (26 chars) becomes 'Call' (4 chars), so offset
        // grows by 22 and the next match is moved 22 positions left.
        Pattern pattern = Pattern.compile("\\[URL=((?!(URL)).)*\\[/URL\\]");
        Matcher matcher = pattern.matcher(text);
        int offset = 0;
        while (matcher.find()) {
            final String content = matcher.group();
            Matcher contentMatcher = Pattern.compile("(?<=\\])[^\\[]*", Pattern.CASE_INSENSITIVE).matcher(content);
            String group = contentMatcher.find() ? contentMatcher.group() : "";
            // super.append returns this builder, so the replacement edits the same buffer that was
            // just extended.
            result.replace(appendStart + matcher.start() - offset, appendStart + matcher.end() - offset, group);
            offset += content.length() - group.length();
        }
        return result;
    }

    public static String stripLinks(CharSequence text) {
        // Null or empty input gives an empty string; otherwise the result is a plain String, so
        // any spans are dropped.
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        SpannableStringBuilder result = new SpannableStringBuilder(text);
        Pattern pattern = Pattern.compile("\\[URL=((?!(URL)).)*\\[/URL\\]");
        Matcher matcher = pattern.matcher(text);
        int offset = 0;
        while (matcher.find()) {
            final String content = matcher.group();
            Matcher contentMatcher = Pattern.compile("(?<=\\])[^\\[]*", Pattern.CASE_INSENSITIVE).matcher(content);
            String group = contentMatcher.find() ? contentMatcher.group() : "";
            result.replace(matcher.start() - offset, matcher.end() - offset, group);
            offset += content.length() - group.length();
        }
        return result.toString();
    }

}
