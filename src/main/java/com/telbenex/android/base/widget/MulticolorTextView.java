package com.telbenex.android.base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that colours every occurrence of a keyword in its text, ignoring case.
 */
public class MulticolorTextView extends AppCompatTextView {

    public MulticolorTextView(Context context) {
        super(context);
    }

    public MulticolorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MulticolorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text with each occurrence of keyword in the given colour; a null text shows "" and
     * an empty keyword colours nothing.
     */
    public void setHighlightText(String text, String keyword, int color) {
        setText(highlight(text, keyword, color));
    }

    static CharSequence highlight(String text, String keyword, int color) {
        String value = text == null ? "" : text;
        SpannableString spannable = new SpannableString(value);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int keyLength = keyword.length();
        int start = 0;
        while (start + keyLength <= value.length()) {
            if (value.regionMatches(true, start, keyword, 0, keyLength)) {
                int end = start + keyLength;
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            } else {
                start++;
            }
        }
        return spannable;
    }
}
