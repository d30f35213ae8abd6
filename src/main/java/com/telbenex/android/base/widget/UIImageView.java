/*
 * ImageView that can derive its height from its width, clip the image to rounded top-left and
 * bottom-right corners, and stroke a border on top of it. Setters store the value and call
 * requestLayout for proportion or invalidate for the rest. onMeasure applies the proportion after
 * the normal measure. onDraw clips, draws the image, restores the canvas, then strokes the border
 * on a rectangle inset by half the stroke width.
 */
package com.telbenex.android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with an optional width/height proportion, rounded left-top / right-bottom corners
 * and a border.
 */
public class UIImageView extends AppCompatImageView {

    /** width / height; 0 keeps the measured height */
    private float proportion;
    private int leftTopRadius;
    private int rightBottomRadius;
    private int borderWidth;
    private int borderColor;

    /**
     * Reused on every draw: it holds the clip shape first and is then rebuilt as the border shape.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    /**
     * Its style is set once in the constructor; colour and stroke width are refreshed on every
     * draw.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UIImageView(Context context) {
        this(context, null);
    }

    public UIImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProportion(float proportion) {
        if (this.proportion != proportion) {
            this.proportion = proportion;
            requestLayout();
        }
    }

    public void setLeftTopRadius(int radius) {
        this.leftTopRadius = radius;
        invalidate();
    }

    public void setRightBottomRadius(int radius) {
        this.rightBottomRadius = radius;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (proportion > 0) {
            int width = getMeasuredWidth();
            // Example: measured width 300 with proportion 1.5 gives height 200; the width is kept
            // as measured.
            setMeasuredDimension(width, Math.round(width / proportion));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        boolean clipped = leftTopRadius > 0 || rightBottomRadius > 0;
        if (clipped) {
            clipPath.reset();
            // Radius pairs run top-left, top-right, bottom-right, bottom-left, so only the
            // top-left and bottom-right corners are rounded.
            float[] radii = {leftTopRadius, leftTopRadius, 0, 0,
                    rightBottomRadius, rightBottomRadius, 0, 0};
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
            // The save lets the restore below remove the clip before the border is drawn.
            canvas.save();
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        if (clipped) {
            canvas.restore();
        }
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            float half = borderWidth / 2f;
            // Centres the stroke inside the view: a 4-pixel border spans 2 to width - 2, so no
            // part of it is cut off at the edges.
            rect.inset(half, half);
            if (clipped) {
                // The border follows the same corners as the clip, on the inset rectangle.
                float[] radii = {leftTopRadius, leftTopRadius, 0, 0,
                        rightBottomRadius, rightBottomRadius, 0, 0};
                clipPath.reset();
                clipPath.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.drawPath(clipPath, borderPaint);
            } else {
                canvas.drawRect(rect, borderPaint);
            }
        }
    }
}
