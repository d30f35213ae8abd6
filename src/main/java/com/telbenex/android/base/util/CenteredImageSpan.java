/*
 * An ImageSpan that lines the image's vertical middle up with the middle of the text. getSize
 * enlarges the line's font metrics so a taller image fits, and draw shifts the canvas so the
 * image's centre sits on the text's centre.
 */
package com.telbenex.android.base.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span drawn centred on the text line instead of on the baseline.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int textHeight = textMetrics.descent - textMetrics.ascent;
            // Ascent is negative. With ascent -30 and descent 10, textHeight is 40 and center is
            // -10. A 60-pixel image then sets ascent to min(-30, -40) = -40 and descent to max(10,
            // 20) = 20.
            int center = textMetrics.ascent + textHeight / 2;
            fm.ascent = Math.min(textMetrics.ascent, center - height / 2);
            fm.descent = Math.max(textMetrics.descent, center + height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The width comes from the drawable's bounds, so an image whose bounds were never set
        // takes no width.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, and (descent + ascent) / 2 is the text's centre measured from it.
        int center = y + (fm.descent + fm.ascent) / 2;
        canvas.save();
        canvas.translate(x, center - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
