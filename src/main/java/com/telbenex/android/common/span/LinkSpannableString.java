/*
 * Wraps text in a SpannableString and supplies a clickable span that forwards taps to an optional
 * View.OnClickListener and draws its range in a fixed link colour with no underline.
 */
package com.telbenex.android.common.span;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpannableString extends SpannableString {

    public LinkSpannableString(CharSequence source) {
        super(source);
    }

    public static class ClickableLinkSpan extends ClickableSpan {
        private final View.OnClickListener listener;
        private int linkColor = Color.parseColor("#01ACF3");

        public ClickableLinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // A null listener makes the span inert: taps are ignored instead of failing.
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(linkColor);
        }
    }
}
