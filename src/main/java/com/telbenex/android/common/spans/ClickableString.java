/*
 * A SpannableString that adds nothing of its own; its nested ListenerSpan forwards taps to a
 * View.OnClickListener and draws its text range in a fixed color with no underline.
 */
package com.telbenex.android.common.spans;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 支持点击的字符串
 */
public class ClickableString extends SpannableString {

    public ClickableString(CharSequence source) {
        super(source);
    }

    public static class ListenerSpan extends ClickableSpan {

        private final View.OnClickListener listener;

        private int linkColor = Color.parseColor("#01ACF3");

        public ListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // A null listener leaves the span inert to taps while it still styles the text.
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super sets the paint's link color and underline first; both are overwritten after
            // it, so this call has to come first.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(linkColor);
        }
    }
}
