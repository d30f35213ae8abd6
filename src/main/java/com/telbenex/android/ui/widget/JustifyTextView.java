/*
 * Draws a TextView's text itself, line by line from its Layout. Every line except the last, and
 * except lines ending in a newline, is stretched to the full measured width by spacing its
 * characters evenly. The remaining lines are drawn left-aligned.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JustifyTextView extends AppCompatTextView {

    private TextPaint paint;
    private int viewWidth;
    private int lineY = 0;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = this.getPaint();
        paint.setColor(this.getCurrentTextColor());
        paint.drawableState = this.getDrawableState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw does not call super, so this loop does all the text drawing. lineY starts at the
        // text size as the first baseline and advances by the line height for each line.
        lineY = 0;
        viewWidth = this.getMeasuredWidth();
        String text = this.getText().toString();
        lineY += this.getTextSize();
        Layout layout = this.getLayout();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.substring(lineStart, lineEnd);
            if (isJustifiable(line)) {
                if (i == lineCount - 1) {
                    canvas.drawText(line, 0, lineY, paint);
                } else {
                    drawJustified(canvas, line, StaticLayout.getDesiredWidth(text, lineStart, lineEnd, paint));
                }
            } else {
                canvas.drawText(line, 0, lineY, paint);
            }
            lineY += getLineHeight();
        }
    }

    private void drawJustified(Canvas canvas, String line, float lineWidth) {
        float interval = (viewWidth - lineWidth) / (line.length() - 1);

        float lineX = 0;
        for (int i = 0; i < line.length(); i++) {
            String subStr = String.valueOf(line.charAt(i));
            float subStrWidth = StaticLayout.getDesiredWidth(subStr, paint);
            canvas.drawText(subStr, lineX, lineY, paint);
            lineX += (subStrWidth + interval);
        }
    }

    /**
     * An empty line or one ending in '\n' is not stretched and is drawn left-aligned.
     */
    private boolean isJustifiable(String line) {
        if (line.length() == 0) {
            return false;
        }
        char lastChar = line.charAt(line.length() - 1);
        return lastChar != '\n';
    }
}
