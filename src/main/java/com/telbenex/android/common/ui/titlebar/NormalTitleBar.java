/*
 * Provides a title bar that reads its initial title texts, two colors and four image resources
 * from TitleBar XML attributes, binds the inflated children, then applies only the attributes that
 * were set. On first attach it grows its root view by the status bar height, as both top padding
 * and extra height, so content sits below the status bar. updateAlpha fades the center avatar, the
 * item image and its layout, and the alpha title in step with a scroll offset.
 * setTitleBarLeftButton and setTitleBarRightButton post their work to run after the current
 * message.
 */
package com.telbenex.android.common.ui.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.ui.widget.AvatarItem;

/**
 * 通用导航栏，附加到窗口时自动为状态栏预留顶部间距
 */
public class NormalTitleBar extends ConstraintLayout implements TitleBarApi {

    @BindView(R.id.title_bar_title)
    TextView mTitleView;
    @BindView(R.id.title_bar_right_title)
    TextView mRightTitleView;
    @BindView(R.id.title_bar_alpha_title)
    TextView mAlphaTitleView;
    @BindView(R.id.title_bar_left_btn)
    ImageView mLeftBtn;
    @BindView(R.id.title_bar_right_btn)
    ImageView mRightBtn;
    @BindView(R.id.title_bar_center_image)
    AvatarItem mCenterImage;
    @BindView(R.id.item_image)
    ImageView mItemImage;
    @BindView(R.id.title_bar_two_image)
    ImageView mTwoImage;
    @BindView(R.id.title_bar_three_image)
    ImageView mThreeImage;
    @BindView(R.id.item_image_layout)
    View mItemImageLayout;
    @BindView(R.id.title_bar_root)
    View mRootView;

    private String titleText;
    private String rightTitleText;
    private int leftButtonResId;
    private int rightButtonResId;
    private int twoImageResId;
    private int threeImageResId;
    private int titleColor;
    private int rightTitleColor;
    private boolean isCollect;

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this);
        // Unset resource attributes read as 0 and unset texts as null, and initViews skips the
        // matching views on those values. Both colors default to color_session.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleText = ta.getString(R.styleable.TitleBar_tb_title_text);
        rightTitleText = ta.getString(R.styleable.TitleBar_tb_right_title_text);
        leftButtonResId = ta.getResourceId(R.styleable.TitleBar_tb_left_button, 0);
        rightButtonResId = ta.getResourceId(R.styleable.TitleBar_tb_right_button, 0);
        twoImageResId = ta.getResourceId(R.styleable.TitleBar_tb_two_image_res, 0);
        threeImageResId = ta.getResourceId(R.styleable.TitleBar_tb_three_image_res, 0);
        titleColor = ta.getColor(R.styleable.TitleBar_tb_title_color, androidx.core.content.ContextCompat.getColor(context, R.color.color_session));
        rightTitleColor = ta.getColor(R.styleable.TitleBar_tb_right_title_color, androidx.core.content.ContextCompat.getColor(context, R.color.color_session));
        // The TypedArray is recycled once every value has been copied into fields, and it is not
        // read afterwards.
        ta.recycle();
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        if (titleText != null) {
            mTitleView.setText(titleText);
            // The title color is applied only when a title text was given, so a color attribute
            // alone leaves the layout's color in place; the right title works the same way.
            mTitleView.setTextColor(titleColor);
        }
        if (leftButtonResId != 0) {
            mLeftBtn.setImageResource(leftButtonResId);
        }
        if (rightButtonResId != 0) {
            mRightBtn.setImageResource(rightButtonResId);
        }
        if (twoImageResId != 0) {
            mTwoImage.setImageResource(twoImageResId);
        }
        if (threeImageResId != 0) {
            mThreeImage.setImageResource(threeImageResId);
        }
        if (rightTitleText != null) {
            mRightTitleView.setText(rightTitleText);
            mRightTitleView.setTextColor(rightTitleColor);
        }
    }

    /**
     * Maps the scroll offset to an opacity of abs(y)/total, clamped to 0..1, and ignores the sign
     * of y. For example, total 200 and y -50 give 0.25, and y -300 gives 1. A total of zero with a
     * nonzero y divides to infinity, which lands in the >= 1 branch.
     */
    public void updateAlpha(float total, float y) {
        float alpha = Math.abs(y) * 1.0f / total;
        if (alpha <= 0) {
            mCenterImage.setAlpha(0);
            mItemImage.setAlpha(0);
            mItemImageLayout.setAlpha(0);
            mAlphaTitleView.setAlpha(0);
        } else if (alpha >= 1) {
            mCenterImage.setAlpha(1);
            mItemImage.setAlpha(1);
            mItemImageLayout.setAlpha(1);
            mAlphaTitleView.setAlpha(1);
        } else {
            mCenterImage.setAlpha(alpha);
            mItemImage.setAlpha(alpha);
            mItemImageLayout.setAlpha(alpha);
            mAlphaTitleView.setAlpha(alpha);
        }
    }

    /**
     * Passes the user to the center AvatarItem, which decides what to show.
     */
    public void setCenterUser(User user) {
        mCenterImage.setUser(user);
    }

    public void setAlphaTitle(String title) {
        mAlphaTitleView.setText(title);
    }

    public void setIsCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * Runs on every attach, so the positive top padding check stops the status bar height from
     * being added twice on reattach; a root that already has top padding in its layout is also
     * left alone. The cast requires ConstraintLayout.LayoutParams on mRootView. Raising the height
     * by the same amount as the padding keeps the original content area at its size.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRootView.getPaddingTop() > 0) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) mRootView.getLayoutParams();
        mRootView.setPadding(0, DensityUtils.getStatusBarHeight(getContext()), 0, 0);
        layoutParams.height += DensityUtils.getStatusBarHeight(getContext());
        mRootView.setLayoutParams(layoutParams);
    }

    @Override
    public void setTitleBarTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * Expects a dimension resource id and applies its whole pixel value as px, so the size is not
     * scaled a second time.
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
     * True only when the whole bar is VISIBLE; INVISIBLE and GONE both give false.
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
     * The changes are posted to the view's message queue, so they take effect after this call
     * returns. A direct call such as setTitleBarLeftButtonVisible(false) made in the same turn is
     * then overwritten by the posted one.
     */
    @Override
    public void setTitleBarLeftButton(int resid, OnClickListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                setTitleBarLeftButtonVisible(true);
                setTitleBarLeftButtonDrawable(resid);
                setTitleBarLeftButtonClickListener(listener);
            }
        });
    }

    @Override
    public void setTitleBarRightButton(int resid, OnClickListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                setTitleBarRightButtonVisible(true);
                setTitleBarRightButtonDrawable(resid);
                setTitleBarRightButtonClickListener(listener);
            }
        });
    }

    @Override
    public void setTitleBarLeftButtonVisible(boolean visible) {
        // Uses GONE, not INVISIBLE, so a hidden button frees its space.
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
}
