/*
 * Places children left to right in the order they were added and moves to a new row when the next
 * child, plus its leading gap, no longer fits inside the padding. onMeasure first measures every
 * child; then computeWidth and computeHeight derive this view's size from those measured sizes,
 * but only for a dimension the parent does not fix. onLayout repeats the same row-breaking walk
 * against getMeasuredWidth to position each child. Both passes read the two spacing fields, which
 * come from XML or the setters.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.android.R;

/**
 * 水平流式布局，按照顺序水平排列，超过宽度换行
 */

public class WrapLinearLayout extends ViewGroup {
    /**
     * Gaps in pixels between neighbours on a row and between rows. Values read from XML are
     * clamped to at least 0.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public WrapLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attrs, both spacings stay 0.
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.WrapLinearLayout);
            horizontalSpacing = arr.getDimensionPixelOffset(R.styleable.WrapLinearLayout_horizontalSpacing, 0);
            verticalSpacing = arr.getDimensionPixelOffset(R.styleable.WrapLinearLayout_verticalSpacing, 0);
            arr.recycle();

            if (horizontalSpacing < 0) {
                horizontalSpacing = 0;
            }
            if (verticalSpacing < 0) {
                verticalSpacing = 0;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured before any size is computed, because computeWidth and
            // computeHeight read only getMeasuredWidth and getMeasuredHeight.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        int widthSpec = widthMeasureSpec;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            int resultWidth = computeWidth(maxWidth);
            widthSpec = MeasureSpec.makeMeasureSpec(resultWidth, widthMode);
        }

        int heightSpec = heightMeasureSpec;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // UNSPECIFIED becomes EXACTLY because View's default onMeasure ignores the size carried in
        // an UNSPECIFIED spec; AT_MOST and EXACTLY already use it.
        if (heightMode != MeasureSpec.EXACTLY) {
            int resultHeight = computeHeight(maxWidth);
            heightSpec = MeasureSpec.makeMeasureSpec(resultHeight,
                    heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.EXACTLY : heightMode);
        }

        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Lays every child on a single row, adding padding and gaps, and stops at maxWidth. With
     * padding 10+10, widths 50 and 60 and spacing 8, the result is 138. With maxWidth 120, the
     * second child reaches 138 and the result is capped to 120.
     */
    private int computeWidth(int maxWidth) {
        int resultWidth = 0;
        int specMaxWidth = maxWidth;
        resultWidth = getPaddingLeft() + getPaddingRight();

        for (int i = 0; i < getChildCount(); i++) {
            if (i > 0) {
                resultWidth += horizontalSpacing;
            }
            View child = getChildAt(i);
            resultWidth += child.getMeasuredWidth();

            if (resultWidth >= specMaxWidth) {
                resultWidth = specMaxWidth;
                break;
            }
        }
        return resultWidth;
    }

    private int computeHeight(int maxWidth) {
        int resultHeight = 0;
        // Rows break against the width inside the padding, while the height starts from the
        // vertical padding.
        int maxLineWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        resultHeight = getPaddingTop() + getPaddingBottom();

        int lines = 0;
        int maxLineHeight = 0;
        int lineWidth = maxLineWidth;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // The gap counts toward the fit test for every child except the very first. Example
            // with an inner width of 100, spacing 10, widths 40/40/40 and heights 20/30/25,
            // vertical spacing 5: the first two children fit (lineWidth goes 100, 60, 10). The
            // third needs 50, so it breaks: 30 + 5 = 35. It then starts a row of height 25, for a
            // total of 60.
            int occupyWidth = (i == 0 ? childWidth : horizontalSpacing + childWidth);
            if (lineWidth < occupyWidth) {
                resultHeight += maxLineHeight;
                // For the first child, maxLineHeight is still 0 and no spacing is added, so a
                // first child wider than the row adds no empty row. Any later break adds one gap
                // between rows.
                if (i > 0) {
                    resultHeight += verticalSpacing;
                }

                lines = 0;
                lineWidth = maxLineWidth;
                maxLineHeight = 0;
            }

            // The first child on a row takes no leading gap. A child wider than a whole row is
            // still placed alone there and drives lineWidth negative, which forces the next child
            // onto a new row.
            if (lines != 0) {
                childWidth += horizontalSpacing;
            }

            maxLineHeight = Math.max(childHeight, maxLineHeight);

            lineWidth -= childWidth;

            lines++;
        }
        // The last row is added after the loop. With no children, the height is the padding alone.
        resultHeight += maxLineHeight;

        return resultHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The changed flag and bounds are ignored. Positions follow from the measured width, so
        // rows break where computeHeight assumed they would.
        layoutChildren();
    }

    private void layoutChildren() {
        int childCount = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        // This is the same inner width used by computeHeight, here taken from the final measured
        // width.
        int lineWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        int maxLineWidth = lineWidth;
        int maxLineHeight = 0;
        int lines = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int occupyWidth = (i == 0 ? childWidth : horizontalSpacing + childWidth);

            // This break test mirrors computeHeight: a new row starts below the tallest child of
            // the previous row, plus the vertical gap.
            if (lineWidth < occupyWidth) {
                paddingTop += maxLineHeight;
                if (i > 0) {
                    paddingTop += verticalSpacing;
                }
                paddingLeft = getPaddingLeft();
                lineWidth = maxLineWidth;
                lines = 0;
                maxLineHeight = 0;
            }

            // the first child of a line gets no leading spacing
            occupyWidth = (lines == 0 ? childWidth : horizontalSpacing + childWidth);

            maxLineHeight = Math.max(maxLineHeight, childHeight);

            // paddingLeft tracks the right edge of the last placed child, and each child is laid
            // out to end at that edge. With a left padding of 10, spacing 8 and widths 40 then 30,
            // the first child spans 10 to 50 and the second spans 58 to 88.
            paddingLeft += occupyWidth;
            child.layout(paddingLeft - childWidth, paddingTop, paddingLeft, paddingTop + childHeight);

            lineWidth -= occupyWidth;

            lines++;
        }
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    /**
     * The value is stored as given, without clamping, and is only applied in the next measure and
     * layout pass.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    /**
     * The value is stored unclamped and is read by the next measure and layout pass.
     */
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }
}
