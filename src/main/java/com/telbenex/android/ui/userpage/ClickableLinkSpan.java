/*
 * Clickable text span that forwards taps to an optional listener and draws without an underline.
 */
package com.telbenex.android.ui.userpage;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * @desc: 使ClickableSpan字体没有下划线
 */

public class ClickableLinkSpan extends ClickableSpan {

    private View.OnClickListener listener;

    public ClickableLinkSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener turns taps into no-ops.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super leaves the default link color unapplied, so the text keeps its paint
        // color.
        ds.setUnderlineText(false);
    }
}
