/*
 * Turns each [URL=…]text[/URL] tag in the source into a tappable span that reports the tag's
 * target to an OnLinkClickListener. The tag markup stays in the text.
 */
package com.telbenex.android.common.spans;

import android.text.Spanned;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneLinkString extends ClickableString {

    private OnLinkClickListener listener;

    public PhoneLinkString(CharSequence source, OnLinkClickListener listener) {
        super(source);
        // applyLinks runs before listener is assigned, which works because each span's lambda
        // reads listener only when tapped.
        applyLinks(source);
        this.listener = listener;
    }

    private void applyLinks(CharSequence text) {
        Pattern pattern = Pattern.compile("\\[URL=((?!(URL)).)*\\[/URL\\]");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            final String content = matcher.group();
            String url;
            // The target is what follows the first 'mobile:' in the tag up to ']', in any case, or
            // else what follows '[URL=' up to ']'. Example: '[URL=mobile:123]Call[/URL]' gives
            // '123', and '[URL=abc]Go[/URL]' gives 'abc'.
            Matcher protocolMatcher = Pattern.compile("(?<=mobile:)[^\\]]*", Pattern.CASE_INSENSITIVE).matcher(content);
            if (protocolMatcher.find()) {
                url = protocolMatcher.group();
            } else {
                Matcher contentMatcher = Pattern.compile("(?<=\\[URL=)[^\\]]*", Pattern.CASE_INSENSITIVE).matcher(content);
                url = contentMatcher.find() ? contentMatcher.group() : "";
            }
            // Positions come from the unchanged source, which is this string's own text, so each
            // span covers the whole tag.
            int start = matcher.start();
            int end = matcher.end();
            setSpan(new ListenerSpan(v -> onLinkClicked(url, v)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void onLinkClicked(String link, View view) {
        if (listener != null) {
            listener.onClick(link);
        }
    }

    public interface OnLinkClickListener {
        /**
         * 单击链接事件
         *
         * @param link 链接
         */
        void onClick(String link);
    }
}
