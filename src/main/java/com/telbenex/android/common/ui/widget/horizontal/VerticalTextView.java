/*
 * A FrameLayout that holds an inflated TextView and paints a translucent filled curve along its
 * left edge, with a bulge driven by scroll progress. updateCurve turns the scroll offset into
 * curveOffset and invalidates. onDraw then rebuilds the quadratic path from that value and shifts
 * the text by half the offset so it follows the curve.
 */
package com.telbenex.android.common.ui.widget.horizontal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;

public class VerticalTextView extends FrameLayout {
    @BindView(R.id.text_view)
    TextView mTextView;
    private Paint paint;
    private float curveOffset = 0;
    private Path path;

    public VerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.vertical_text_view, this);
        ButterKnife.bind(this);

        paint = new Paint();
        paint.setColor(Color.parseColor("#0D3D4B5B"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        path = new Path();
        // FrameLayout skips onDraw by default; clearing this flag is what makes the curve paint.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // The path starts and ends at x = -curveOffset and has its control point at +curveOffset
        // at mid-height; with curveOffset 0 the shape has no area and nothing visible is drawn.
        path.moveTo(-curveOffset, 0);
        path.quadTo(curveOffset, getHeight() / 2.0F, -curveOffset, getHeight());
        canvas.drawPath(path, paint);
        mTextView.setTranslationX(-curveOffset / 2);
    }

    public void setVerticalText(CharSequence text) {
        // Null or empty text is ignored, so the previous text stays shown.
        if (TextUtils.isEmpty(text)) return;

        mTextView.setText(text);
    }

    /**
     * 修改曲线并重绘
     */
    public void updateCurve(float positionOffset, float currentItemSum) {
        // Equals -width * positionOffset / currentItemSum; e.g. width 100, offset 0.5, sum 2 gives
        // 2/0.5 = 4, then -100/4 = -25. An offset of 0 gives -100/Infinity = -0.0, a flat curve.
        curveOffset = -getWidth() / (currentItemSum / positionOffset);
        invalidate();
    }
}
