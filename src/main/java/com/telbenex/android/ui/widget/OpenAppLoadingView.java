/*
 * Draws an endless strip of slanted blue bars that slides to the right. A ValueAnimator moves
 * offset linearly from 0 to 1000 px every two seconds. Each update stores the value and
 * invalidates, and onDraw rebuilds every bar from offset alone. One loop draws bars from offset
 * rightward across the width, and the other fills the space to the left of offset. The animation
 * starts when the view is attached to a window and pauses when it is detached.
 */
package com.telbenex.android.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;

public class OpenAppLoadingView extends View {

    private Path path;
    /**
     * Current slide position in px. The initial value only matters for a draw that happens before
     * the first animator update.
     */
    private float offset = 40f;
    private float barWidth = 40f;
    private float barHeight = 20f;
    private float gap = 20f;
    private float stepWidth = 40f;
    private ValueAnimator animator;

    public OpenAppLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenAppLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
        // These dp-based sizes overwrite the field initializers. stepWidth is the space between
        // the top edges of neighbouring bars, and gap is how far each bar's bottom edge sits to
        // the left of its top edge.
        barWidth = DensityUtils.dpToPx(getContext(), 16f);
        barHeight = DensityUtils.dpToPx(getContext(), 12f);
        gap = DensityUtils.dpToPx(getContext(), 8f);
        stepWidth = DensityUtils.dpToPx(getContext(), 12f);

        animator = ValueAnimator.ofFloat(0, 1000f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        // A repeat count of 100 means 101 runs, about 202 seconds in all, after which the bars
        // stop moving.
        animator.setRepeatCount(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.pause();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Number of bars right of offset: the width left after offset, divided by barWidth + gap,
        // plus one for a partly visible bar. Anything past the right edge falls outside the
        // canvas.
        int loopCount = (int) ((getWidth() - offset) / (barWidth + gap)) + 1;
        for (int i = 0; i < loopCount; i++) {
            // save/restore keeps each clip from intersecting the previous bar's clip, which would
            // leave almost nothing to paint.
            canvas.save();
            path.reset();
            // After reset the path starts at the origin, which lies on the top line y=0, so the
            // first segment adds no area. The closed shape is the parallelogram with top edge
            // topLeftX..topNextX and a bottom edge shifted left by gap. For example, with barWidth
            // 32, gap 16, stepWidth 24 and offset 100, bar 0 spans 100..132 on top and 84..116 at
            // the bottom, and bar 1 starts at 156.
            path.lineTo(topLeftX(i), 0);
            path.lineTo(topRightX(i), barHeight);
            path.lineTo(bottomNextX(i), barHeight);
            path.lineTo(topNextX(i), 0);
            canvas.clipPath(path);
            canvas.drawColor(getResources().getColor(R.color.major_blue));
            canvas.restore();
        }
        // Bars to the left of offset, counted back towards x=0.
        int innerLoopCount = (int) (offset / (barWidth + gap)) + 1;
        for (int i = 0; i < innerLoopCount; i++) {
            canvas.save();
            path.reset();
            // Mirror of the first loop: bar i's top edge runs from endX to startX and its bottom
            // edge from innerEndX to innerStartX. With the numbers above, bar 0 spans 44..76 on
            // top, leaving stepWidth 24 before the bar at offset.
            path.lineTo(endX(i), 0);
            path.lineTo(innerEndX(i), barHeight);
            path.lineTo(innerStartX(i), barHeight);
            path.lineTo(startX(i), 0);
            canvas.clipPath(path);
            canvas.drawColor(getResources().getColor(R.color.major_blue));
            canvas.restore();
        }
    }

    private float startX(int i) {
        return offset - stepWidth * (i + 1) - barWidth * i;
    }

    private float endX(int i) {
        return startX(i) - barWidth;
    }

    private float innerEndX(int i) {
        return endX(i) - gap;
    }

    private float innerStartX(int i) {
        return startX(i) - gap;
    }

    private float topLeftX(int i) {
        return offset + barWidth * i + stepWidth * i;
    }

    private float topRightX(int i) {
        return topLeftX(i) - gap;
    }

    private float topNextX(int i) {
        return topLeftX(i) + barWidth;
    }

    private float bottomNextX(int i) {
        return topRightX(i) + barWidth;
    }
}
