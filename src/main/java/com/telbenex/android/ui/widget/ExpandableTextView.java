/*
 * Shows text clamped to collapsedMaxLines lines with a toggle that animates the container height.
 * setText sets needMeasure, and the next onMeasure measures the full text height and then clamps
 * the lines; a posted runnable records the clamped height and the gap between the container and
 * the text. Note that when the field expanded is true, the text is clamped. Clicking expandLayout
 * flips that flag, updates the label and arrow, notifies the listener, and runs ExpandAnimation,
 * which writes the container height on each frame. Touches are intercepted until the animation
 * ends.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.android.R;

public class ExpandableTextView extends LinearLayout {

    private int collapsedMaxLines = 0;  //折叠状态下最大显示的行数
    private int animationDuration = 0;  //动画持续时间
    private boolean needMeasure = false;
    private TextView contentTextView;   //内容显示控件
    private TextView expandTextView;    //更多操作控件
    private View expandLayout;          //展开布局
    private ImageView arrowView;
    private int contentTextHeight = 0;
    private boolean expanded = true;    //折叠状态
    private int expandedHeight = 0;     //折叠状态下总高度
    private int paddingOffset = 0;      //控件高度与内容高度之差
    private String expandText = "";
    private String collapseText = "";
    private OnExpandListener listener;
    private boolean animating = false;


    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.expandableTextView);
        // Styleable index 2 is the line limit (default 10) and index 1 is the duration in ms
        // (default 200). Indices 3 and 0 are the labels, and getString returns null when they are
        // unset.
        collapsedMaxLines = a.getInteger(2, 10);
        animationDuration = a.getInteger(1, 200);
        expandText = a.getString(3);
        collapseText = a.getString(0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All four ids must exist in the inflated children; the click listener is set on
        // expandLayout unconditionally.
        contentTextView = (TextView) findViewById(R.id.id_source_textview);
        expandTextView = (TextView) findViewById(R.id.id_expand_textview);
        expandLayout = findViewById(R.id.expand_layout);
        arrowView = (ImageView) findViewById(R.id.arrow);
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                if (expanded) {
                    expandTextView.setText(expandText);
                    arrowView.setBackgroundResource(R.drawable.icon_cart_reselect_down);
                    if(listener != null) {
                        listener.onExpandChanged(true);
                    }
                } else {
                    expandTextView.setText(collapseText);
                    arrowView.setBackgroundResource(R.drawable.icon_cart_reselect_up);
                    if(listener != null) {
                        listener.onExpandChanged(false);
                    }
                }
                Animation animation = null;
                if(expanded) {
                    // expandedHeight comes from the runnable posted in onMeasure, so it stays 0
                    // until a measure pass has run with the text clamped.
                    animation = new ExpandAnimation(getHeight(), expandedHeight);
                } else {
                    // The other target is the full text height measured in onMeasure plus the
                    // container's extra height.
                    animation = new ExpandAnimation(getHeight(), contentTextHeight + paddingOffset);
                }
                // Keeps the last frame's transformation in place until onAnimationEnd clears it.
                animation.setFillAfter(true);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        clearAnimation();
                        animating = false;
                        if (expanded) {
                            // The per-frame max height is only a temporary clamp; at the end the
                            // line limit is set to match the new state.
                            contentTextView.setMaxLines(collapsedMaxLines);
                        } else {
                            contentTextView.setMaxLines(Integer.MAX_VALUE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                clearAnimation();
                startAnimation(animation);

            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true while animating, so children get no touches mid-animation.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always measures once. When no new text is pending, or the view is GONE, it measures
        // again and stops there.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(getVisibility() == GONE || !needMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needMeasure = false;
        // Hiding the toggle label and lifting the line limit lets this pass see the text's full
        // line count.
        expandTextView.setVisibility(View.GONE);
        contentTextView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(contentTextView.getLineCount() <= collapsedMaxLines) {
            // Text that fits the limit leaves the toggle label gone and skips the height
            // bookkeeping.
            return;
        }
        contentTextHeight = getTextHeight(contentTextView);
        if(expanded) {
            contentTextView.setMaxLines(collapsedMaxLines);
        }
        expandTextView.setVisibility(View.VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(expanded) {
            // Posted so that getHeight reflects the finished layout. Example: container 300 and
            // text view 260 gives paddingOffset 40.
            contentTextView.post(new Runnable() {
                @Override
                public void run() {
                    paddingOffset = getHeight() - contentTextView.getHeight();
                    expandedHeight = getMeasuredHeight();
                }
            });
        }
    }



    private int getTextHeight(TextView textView) {
        // getLineTop at the line count is the bottom of the last line. Adding the top and bottom
        // compound padding gives the view's full text height.
        return textView.getLayout().getLineTop(textView.getLineCount())
                + textView.getCompoundPaddingBottom()
                +textView.getCompoundPaddingTop();
    }

    public void setText(String text) {
        needMeasure = true;
        // A toggle leaves the container at its last frame's height; new text sizes it again.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        contentTextView.setText(text);
        //是否显示展开布局
        if(contentTextView.getLayout() != null && contentTextView.getLayout().getEllipsisCount(1) <= 0){
            expandLayout.setVisibility(GONE);
        }else {
            expandLayout.setVisibility(VISIBLE);
        }
    }

    public void setListener(OnExpandListener listener) {
        this.listener = listener;
    }


    private class ExpandAnimation extends Animation {

        int startHeight = 0;
        int endHeight = 0;

        public ExpandAnimation(int startHeight, int endHeight) {
            setDuration(animationDuration);
            this.startHeight = startHeight;
            this.endHeight = endHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear blend from start to end. Example: start 400, end 200 and interpolatedTime 0.5
            // give 300, so the text gets max height 300 minus paddingOffset.
            int height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentTextView.setMaxHeight(height - paddingOffset);
            // Writes the container's own height directly and re-lays it out on every frame.
            getLayoutParams().height = height;
            requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    public interface OnExpandListener {
        void onExpandChanged(boolean expand);
    }
}
