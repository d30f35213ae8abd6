/*
 * Renders one design tag as a list item. The tag's word goes into a bound text view. The item's
 * whole area is painted as a rounded rectangle in a fixed grey-blue colour. Views are bound in
 * onFinishInflate, so bindData must not run before inflation finishes.
 */
package com.telbenex.android.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.design.DesignTag;

public class DesignTagItem extends AdapterItem {

    public DesignTagItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DesignTagItem(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    @BindView(R.id.design_tag_name_text_view)
    TextView mDesignTagNameText;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Paint and rect are kept as fields so each onDraw reuses them rather than allocating.
     */
    private int tagColor = Color.parseColor("#b2c0c8");
    private Paint paint = new Paint();
    private RectF rect = new RectF();

    @Override
    protected void bindData(Object data) {
        // Any data that is not a DesignTag fails this cast with a ClassCastException.
        DesignTag designTag = (DesignTag) data;
        bindTag(designTag);
    }

    protected void bindTag(DesignTag designTag) {
        mDesignTagNameText.setText(designTag.getWord());
        // Requests a redraw so the rounded background is painted again after new text is bound.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(tagColor);
        paint.setAntiAlias(true);
        // Bounds are recomputed on every draw, so the shape follows size changes. A 200 by 60 px
        // view gets a rect from (0,0) to (200,60).
        rect.left = 0;
        rect.right = getWidth();
        rect.top = 0;
        rect.bottom = getHeight();
        // Corner radius is 64 px on both axes, so on a view shorter than 128 px the ends become
        // fully rounded.
        canvas.drawRoundRect(rect, 64, 64, paint);
    }
}
