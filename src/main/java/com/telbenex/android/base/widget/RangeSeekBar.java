/*
 * Two-thumb range picker that keeps the selection as fractions of the bar from 0 to 1, not as
 * values. setRangeValues sets the absolute ends and resets the selection to the full range.
 * Getters turn fractions back into numbers of the same type as the absolute minimum. Touch picks
 * the nearer thumb on ACTION_DOWN and moves it on each ACTION_MOVE, clamping it against the other
 * thumb. Drawing maps fractions to x positions inset by one thumb radius. Drawing and touch do
 * nothing until setRangeValues has given a minimum; the value setters and getters need it too.
 */
package com.telbenex.android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telbenex.android.base.util.DensityUtils;

/**
 * Horizontal bar with two thumbs selecting a range between an absolute minimum and maximum. The
 * selected minimum never passes the selected maximum; the listener hears every change made by
 * dragging.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<T> bar, T minValue, T maxValue);
    }

    /**
     * Which thumb the current drag moves; NONE when no drag is in progress.
     */
    private static final int NONE = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Also insets both ends of the track, so a thumb at 0 or 1 is drawn fully inside the view.
     */
    private final float thumbRadius;
    private final float lineHeight;

    private T absoluteMinValue;
    private T absoluteMaxValue;
    /** selected positions as fractions of the bar, 0 to 1 */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private int pressedThumb = NONE;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = DensityUtils.dpToPx(context, 12);
        lineHeight = DensityUtils.dpToPx(context, 2);
    }

    /**
     * Any earlier selection is dropped, because its fractions would mean other values on the new
     * range.
     */
    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        normalizedMin = 0d;
        normalizedMax = 1d;
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    /**
     * On an Integer range 0 to 100, a fraction of 0.257 gives 25.7, which rounds to 26.
     */
    public T getSelectedMinValue() {
        return valueOf(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return valueOf(normalizedMax);
    }

    /**
     * Clamped into the range and to at most the selected maximum.
     */
    public void setSelectedMinValue(T value) {
        // On a range 10 to 20, a value of 25 gives 1.5, clamped to 1, then lowered to the selected
        // maximum.
        normalizedMin = Math.min(normalize(value), normalizedMax);
        invalidate();
    }

    /**
     * Clamped into the range and to at least the selected minimum.
     */
    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.max(normalize(value), normalizedMin);
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Values outside the range are clamped to the nearer end.
     */
    private double normalize(T value) {
        double min = absoluteMinValue.doubleValue();
        double max = absoluteMaxValue.doubleValue();
        // Equal ends would divide by zero, so every value maps to 0.
        if (max == min) {
            return 0d;
        }
        double fraction = (value.doubleValue() - min) / (max - min);
        return Math.max(0d, Math.min(1d, fraction));
    }

    @SuppressWarnings("unchecked")
    private T valueOf(double normalized) {
        double min = absoluteMinValue.doubleValue();
        double max = absoluteMaxValue.doubleValue();
        double value = min + normalized * (max - min);
        // The type comes from the minimum's class. Integer and Long are rounded with Math.round,
        // Float is narrowed, and any other type is returned as Double.
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        }
        if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        }
        if (absoluteMinValue instanceof Float) {
            return (T) Float.valueOf((float) value);
        }
        return (T) Double.valueOf(value);
    }

    private float toX(double normalized) {
        // At width 500 and radius 30, fractions run from x 30 to 470, and 0.5 gives 250.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double toNormalized(float x) {
        float width = getWidth() - 2 * thumbRadius;
        // Before layout the width is 0, so every touch maps to fraction 0.
        if (width <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height fits one thumb diameter plus padding, and the width takes whatever the parent
        // offers.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (absoluteMinValue == null) {
            return;
        }
        float centerY = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        // Drawing order sets the layers: the grey full track, then the black selected part over
        // it, then white thumb fills, then grey outlines on top.
        canvas.drawRect(thumbRadius, centerY - lineHeight / 2, getWidth() - thumbRadius, centerY + lineHeight / 2, paint);
        paint.setColor(isEnabled() ? Color.BLACK : Color.GRAY);
        canvas.drawRect(toX(normalizedMin), centerY - lineHeight / 2, toX(normalizedMax), centerY + lineHeight / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toX(normalizedMin), centerY, thumbRadius - 1, paint);
        canvas.drawCircle(toX(normalizedMax), centerY, thumbRadius - 1, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(toX(normalizedMin), centerY, thumbRadius - 1, paint);
        canvas.drawCircle(toX(normalizedMax), centerY, thumbRadius - 1, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || absoluteMinValue == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float toMin = Math.abs(x - toX(normalizedMin));
                float toMax = Math.abs(x - toX(normalizedMax));
                // A press more than two radii from both thumbs is refused, so the parent can
                // handle it.
                if (Math.min(toMin, toMax) > thumbRadius * 2) {
                    return false;
                }
                // Coinciding thumbs: drag whichever side the finger is on.
                pressedThumb = toMin < toMax || (toMin == toMax && x < toX(normalizedMin)) ? MIN_THUMB : MAX_THUMB;
                // Stops a scrolling parent from taking over the drag once a thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                double position = toNormalized(event.getX());
                if (pressedThumb == MIN_THUMB) {
                    // The min thumb stops at the max thumb and cannot cross it; the max thumb
                    // below stops the same way.
                    normalizedMin = Math.min(position, normalizedMax);
                } else if (pressedThumb == MAX_THUMB) {
                    normalizedMax = Math.max(position, normalizedMin);
                }
                invalidate();
                // Fires on every move event, even when the position did not change, with converted
                // values.
                if (listener != null && pressedThumb != NONE) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag; moves that follow change nothing until the next press picks a
                // thumb.
                pressedThumb = NONE;
                return true;
            default:
                return true;
        }
    }
}
