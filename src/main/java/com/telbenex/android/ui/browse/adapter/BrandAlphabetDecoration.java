/*
 * Draws letter-group headers for a brand list in a RecyclerView. getItemOffsets opens a
 * headerHeight gap above row 0 and above every row whose flag differs from the previous row's.
 * onDraw paints a white band with that flag into each gap, and onDrawOver pins the first visible
 * row's flag at the top. All three index brands by layout position, so rows at or past
 * brands.size() get no header, and getItemOffsets and onDraw must apply the same grouping test or
 * bands will be drawn outside their gaps.
 */
package com.telbenex.android.ui.browse.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.brand.BrandAlphabetInfo;

import java.util.List;

/**
 * 品牌列表首字母分组标题
 */

public class BrandAlphabetDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private List<BrandAlphabetInfo> brands;
    /**
     * Height in pixels of every header band, both the scrolling gaps and the pinned band; it is
     * also the y of the divider line under the pinned band.
     */
    private int headerHeight;
    /**
     * x position of the label text in both kinds of header.
     */
    private int textMarginLeft;
    private float textSize;

    /**
     * textPaint draws labels in scrolling headers and letterPaint draws the pinned one; they share
     * one text size but differ in colour.
     */
    private Paint textPaint;
    private Paint headerPaint;
    private Paint letterPaint;
    private Paint dividerPaint;

    /**
     * Taken from textPaint only; letterPaint has the same text size, so the same metrics centre
     * the pinned label too.
     */
    private Paint.FontMetrics fontMetrics;

    public BrandAlphabetDecoration(Context context, List<BrandAlphabetInfo> brands) {
        this.context = context;
        this.brands = brands;
        headerHeight = DensityUtils.dpToPx(context, 29.0F);
        textMarginLeft = DensityUtils.dpToPx(this.context, 16.0F);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());

        textPaint = new Paint();
        headerPaint = new Paint();
        letterPaint = new Paint();
        dividerPaint = new Paint();
        textPaint.setAntiAlias(true);
        headerPaint.setAntiAlias(true);
        letterPaint.setAntiAlias(true);
        dividerPaint.setAntiAlias(true);

        textPaint.setColor(ContextCompat.getColor(this.context, R.color.text_color_primary));
        headerPaint.setColor(ContextCompat.getColor(this.context, R.color.white));
        letterPaint.setColor(ContextCompat.getColor(this.context, R.color.major_blue));
        dividerPaint.setColor(ContextCompat.getColor(this.context, R.color.border_color_7e8d98));

        textPaint.setTextSize(textSize);
        letterPaint.setTextSize(textSize);
        dividerPaint.setTextSize(3);

        fontMetrics = textPaint.getFontMetrics();

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Bands span the list width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // A negative layout position has no brand to look up, so the view is skipped.
            int position = layoutParams.getViewLayoutPosition();
            if (position < 0) {
                continue;
            }

            // Row 0 always starts a group; the emptiness check keeps brands.get(0) off an empty
            // list, which then falls into the next branch and is skipped.
            if (position == 0 && !brands.isEmpty()) {
                drawHeader(c, left, right, view, layoutParams, position, parent);
            } else if (position > brands.size() - 1) {
                continue;
            } else {

                String curLabel = brands.get(position).getFlag();
                // position is at least 1 here, so position - 1 is a valid index.
                String preLabel = brands.get(position - 1).getFlag();

                // For flags A, A, B, rows 0 and 2 get a band and row 1 does not.
                if (!curLabel.equals(preLabel)) {
                    drawHeader(c, left, right, view, layoutParams, position, parent);
                }
            }

        }
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the list to use a LinearLayoutManager or a subclass of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        // Nothing is pinned while row 0 is first visible, since it shows its own header; -1 means
        // no rows. A row past the end of brands has no group to pin.
        if (firstVisiblePosition < 1 || firstVisiblePosition > brands.size() - 1) {
            return;
        }
        String firstLabel = brands.get(firstVisiblePosition).getFlag();

        View firstVisibleView = parent.findViewHolderForLayoutPosition(firstVisiblePosition).itemView;

        // Records whether the canvas was saved, so restore runs only to match that save.
        boolean translate = false;

        // 下一组标题顶上来时，把当前悬停标题向上推
        if (brands != null && firstVisiblePosition < brands.size() - 1) {
            // When the next row starts a new group and the first row's bottom edge (top + height)
            // has risen to within headerHeight of the top, the canvas shifts by the difference,
            // which is zero or negative. Example: headerHeight 58 and bottom 40 give a shift of
            // -18, so the pinned band ends at y 40, where the next group's band, drawn in the gap
            // above the next row, begins.
            if (brands.size() > 0 && !brands.get(firstVisiblePosition + 1).getFlag().equals(firstLabel) && firstVisibleView.getHeight() + firstVisibleView.getTop() <= headerHeight) {
                c.save();
                translate = true;
                c.translate(0, firstVisibleView.getHeight() + firstVisibleView.getTop() - headerHeight);
            }
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstVisibleView.getLayoutParams();
        // Left and right edges come from the first visible row's margins; the band runs from y 0
        // to headerHeight in canvas coordinates.
        c.drawRect(layoutParams.leftMargin, 0, parent.getRight() - layoutParams.rightMargin,
                headerHeight, headerPaint);
        // Baseline is half the band height, minus descent, plus half the full font height. With
        // headerHeight 58, top -30, bottom 8 and descent 7, the baseline is 29 - 7 + 19 = 41.
        // headerHeight / 2 is integer division.
        c.drawText(firstLabel, textMarginLeft, headerHeight / 2 - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2,
                letterPaint);
        if (translate) {
            c.restore();
        }

        // 分割线
        c.drawLine(0, headerHeight, parent.getWidth(), headerHeight, dividerPaint);

    }


    /**
     * Paints one band into the gap above view, from headerHeight above the view's top-margin edge
     * down to that edge, which matches the offset set in getItemOffsets. The label is the flag of
     * brands at position, centred by the same formula as the pinned label.
     */
    private void drawHeader(Canvas c, int left, int right, View view, RecyclerView.LayoutParams layoutParams, int position, RecyclerView parent) {
        c.drawRect(left, view.getTop() - layoutParams.topMargin - headerHeight, right,
                view.getTop() - layoutParams.topMargin, headerPaint);

        c.drawText(brands.get(position).getFlag(),
                textMarginLeft,
                view.getTop() - layoutParams.topMargin - headerHeight / 2 - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2,
                textPaint);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();
        if (position < 0) {
            return;
        }

        // Same grouping rules as onDraw: a top offset of headerHeight only where a group starts,
        // and zero for every other row, including any past the end of brands.
        if (position == 0 && !brands.isEmpty()) {
            outRect.set(0, headerHeight, 0, 0);
        } else if (position > brands.size() - 1) {
            outRect.set(0, 0, 0, 0);
        } else {

            String curLabel = brands.get(position).getFlag();
            String preLabel = brands.get(position - 1).getFlag();

            if (!curLabel.equals(preLabel)) {
                outRect.set(0, headerHeight, 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }

    }

}
