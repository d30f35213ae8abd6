/*
 * Turns each [URL=...]...[/URL] tag in the source into a clickable span over the whole tag, markup
 * included, and hands a value pulled from the tag to a MobileLinkListener. Parsing runs in the
 * constructor before the listener field is set, yet spans still reach the listener because
 * onLinkClick reads the field only at tap time.
 */
package com.telbenex.android.common.span;

import android.text.Spannable;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileLinkSpannable extends LinkSpannableString {
    private MobileLinkListener linkListener;

    public MobileLinkSpannable(CharSequence source, MobileLinkListener linkListener) {
        super(source);
        parseLinks(source);
        this.linkListener = linkListener;
    }

    private void parseLinks(CharSequence source) {
        // This pattern is case-sensitive, and since . skips line breaks a tag must sit on one
        // line.
        Matcher matcher = Pattern.compile("\\["
                + "URL" + "=((?!(URL)).)*"
                + "\\[/URL" + "\\]").matcher(source);

        while (matcher.find()) {
            String phone;
            String match = matcher.group();

            // [URL=mobile:123]Call[/URL] yields 123; without mobile: the text after [URL= up to
            // the next ] is used instead.
            Matcher inner = Pattern.compile("(?<=mobile:)[^\\]]*",
                    Pattern.CASE_INSENSITIVE).matcher(match);
            if (inner.find()) {
                phone = inner.group();
            } else {
                inner = Pattern.compile("(?<=\\[URL=)[^\\]]*",
                        Pattern.CASE_INSENSITIVE).matcher(match);
                if (inner.find()) {
                    phone = inner.group();
                } else {
                    phone = "";
                }
            }

            int matchStart = matcher.start();
            int matchEnd = matcher.end();

            setSpan(new ClickableLinkSpan(v -> onLinkClick(phone, v)), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void onLinkClick(String url, View widget) {
        if (linkListener != null) {
            linkListener.onClick(url);
        }
    }


    public interface MobileLinkListener {
        void onClick(String url);
    }
}
