/*
 * Provides a title bar built by inflating a layout into this ConstraintLayout and binding its
 * title text and its left and right image buttons. Its setters change the title's text, size and
 * color, the bar's background, and each button's image, visibility and click listener. All of
 * these take effect immediately, in call order. The nested ScrollBehavior is an AppBarLayout
 * behavior whose overrides all defer to the default AppBarLayout handling; nested scrolls pass
 * through the public dispatchNestedScroll.
 */
package com.telbenex.android.common.ui.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.telbenex.android.R;

/**
 * 通用导航栏，可以嵌入到AppBar中
 */
public class CollapsingTitleBar extends ConstraintLayout implements TitleBarApi {

    @BindView(R.id.title_bar_title)
    TextView mTitleView;
    @BindView(R.id.title_bar_left_btn)
    AppCompatImageView mLeftBtn;
    @BindView(R.id.title_bar_right_btn)
    AppCompatImageView mRightBtn;
    @BindView(R.id.root_view)
    View mRootView;

    /**
     * This is the only constructor, so the bar is created from XML or with an explicit
     * AttributeSet. Inflating first gives initViews the children it binds.
     */
    public CollapsingTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_new_title_bar, this);
        initViews();
    }

    /**
     * Both overrides only defer to ConstraintLayout, so drawing and measuring are unchanged.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initViews() {
        ButterKnife.bind(this);
    }


    @Override
    public void setTitleBarTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * Takes a dimension resource id, not a size. The value is converted to whole pixels and
     * applied as px so it is not scaled again; for example, a 16dp resource at density 2 becomes
     * 32px.
     */
    public void setTitleBarTextSize(int textSize) {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSize));
    }

    @Override
    public void setTitleBarText(CharSequence text) {
        mTitleView.setText(text);
    }

    @Override
    public void setTitleBarText(int stringResId) {
        mTitleView.setText(stringResId);
    }

    /**
     * Reports the visibility of the whole bar, not of the title text.
     */
    public boolean getTitleBarVisible() {
        return getVisibility() == VISIBLE;
    }

    public void setTitleBarBackground(int drawable) {
        setBackground(getResources().getDrawable(drawable));
    }

    public void setTitleBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Shows the button, then sets its image and listener, all during the caller's own call.
     */
    @Override
    public void setTitleBarLeftButton(int resid, OnClickListener listener) {
        setTitleBarLeftButtonVisible(true);
        setTitleBarLeftButtonDrawable(resid);
        setTitleBarLeftButtonClickListener(listener);
    }

    @Override
    public void setTitleBarRightButton(int resid, OnClickListener listener) {
        setTitleBarRightButtonVisible(true);
        setTitleBarRightButtonDrawable(resid);
        setTitleBarRightButtonClickListener(listener);
    }

    @Override
    public void setTitleBarLeftButtonVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden button gives up its space in the constraint
        // layout.
        mLeftBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleBarLeftButtonDrawable(int drawable) {
        mLeftBtn.setImageResource(drawable);
    }

    public void setTitleBarLeftButtonClickListener(OnClickListener listener) {
        mLeftBtn.setOnClickListener(listener);
    }

    @Override
    public void setTitleBarRightButtonDrawable(int drawable) {
        mRightBtn.setImageResource(drawable);
    }

    public void setTitleBarRightButtonClickListener(OnClickListener listener) {
        mRightBtn.setOnClickListener(listener);
    }

    @Override
    public void setTitleBarRightButtonVisible(boolean visible) {
        mRightBtn.setVisibility(visible ? VISIBLE : GONE);
    }


    /**
     * Behavior for an AppBarLayout inside a CoordinatorLayout; each override calls the
     * AppBarLayout.Behavior implementation.
     */
    public static class ScrollBehavior extends AppBarLayout.Behavior {

        public ScrollBehavior() {
            super();
        }

        /**
         * This constructor signature lets CoordinatorLayout create the behavior from a
         * layout_behavior attribute in XML.
         */
        public ScrollBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
            return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            // Routed through dispatchNestedScroll so the default nested scroll handling can also
            // be invoked directly, from outside or from a subclass.
            dispatchNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }

        public void dispatchNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }
}
