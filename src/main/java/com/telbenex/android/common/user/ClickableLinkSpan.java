/*
 * Clickable text span that passes taps to an optional listener and keeps the linked text free of
 * the default underline.
 */
package com.telbenex.android.common.user;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableLinkSpan extends ClickableSpan {

    private View.OnClickListener clickListener;

    public ClickableLinkSpan(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener a tap is ignored.
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
