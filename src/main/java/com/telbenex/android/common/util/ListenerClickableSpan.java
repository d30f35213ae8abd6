/*
 * A ClickableSpan that forwards clicks to a listener, ignoring them when the listener is null, and
 * draws its text without an underline.
 */
package com.telbenex.android.common.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 简化的自定义　Span
 *
 */
public class ListenerClickableSpan extends ClickableSpan {
    private View.OnClickListener listener;

    public ListenerClickableSpan(View.OnClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's link color is not applied and the text keeps its
        // paint color.
        ds.setUnderlineText(false);
    }
}
