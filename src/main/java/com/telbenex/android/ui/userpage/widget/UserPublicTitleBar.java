/*
 * Collapsing-header toolbar for the user page that fades and swaps its controls as the app bar
 * scrolls. It inflates its own layout, reads a style attribute that defaults to 1, and binds its
 * children. Style 1 shows the call and look-shop buttons and fades in a title; any other style
 * shows a center image, a back layout and the brand link and collect icons. updateScrollAlpha
 * takes each app bar offset and records whether the header is past halfway. setCollected uses that
 * flag to pick the collect icon, and once collected is set, the scroll code no longer changes that
 * icon's image or alpha.
 */
package com.telbenex.android.ui.userpage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.widget.UIImageView;

/**
 * 用户个人信息界面的头部Bar
 */

public class UserPublicTitleBar extends Toolbar {

  @BindView(R.id.back_layout)
  FrameLayout mBackLayout;
  @BindView(R.id.left_btn)
  AppCompatImageView mLeftBtn;
  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.tv_call_btn)
  TextView mCallTv;
  @BindView(R.id.tv_look_shop_tv)
  TextView mLookShopTv;
  @BindView(R.id.title_attention_btn)
  TextView mAttentionBtn;
  @BindView(R.id.center_iv)
  UIImageView mCenterImage;
  @BindView(R.id.brand_link_iv)
  ImageView mBrandLinkView;
  @BindView(R.id.brand_collect_iv)
  ImageView mBrandCollectView;

  /**
   * state and stateFlag are only stored by applyState and passed back to it by the scroll
   * handlers.
   */
  private int state;
  private int style;
  private boolean stateFlag = false;

  private Context context;

  private boolean collected = false;

  /** 是否滑动过半 */
  private boolean scrolledPastHalf = false;

  public UserPublicTitleBar(Context context, AttributeSet attrs) {
    // Order matters. The layout is inflated into this bar before ButterKnife.bind looks up the
    // children, and initVisibility runs last because it uses the bound fields. The TypedArray is
    // recycled right after index 0 is read, falling back to style 1 when the attribute is unset.
    super(context, attrs);
    this.context = context;
    inflate(context, R.layout.user_public_title_bar,
        this);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable
        .UserPublicTitleBar);
    style = ta.getInt(0, 1);
    ta.recycle();
    ButterKnife.bind(this);
    initVisibility();
  }

  private void initVisibility() {
    // Zero content insets and, where supported, zero elevation keep the bar flush with the header
    // and without a shadow.
    setContentInsetsRelative(0, 0);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setElevation(0);
    }
    setupCallAndLookDrawables();
    mBrandLinkView.setVisibility(GONE);
    if (style == 1) {
      mCenterImage.setVisibility(INVISIBLE);
      mBackLayout.setVisibility(INVISIBLE);
      mAttentionBtn.setVisibility(View.GONE);
      mBrandCollectView.setVisibility(GONE);
    } else {
      mCenterImage.setVisibility(View.VISIBLE);
      mBackLayout.setVisibility(View.VISIBLE);
      mCallTv.setVisibility(INVISIBLE);
      mLookShopTv.setVisibility(INVISIBLE);
      mAttentionBtn.setVisibility(View.GONE);
    }
  }

  /**
   * 应用按钮在不同状态下的样式
   */
  public void applyState(int state, boolean stateFlag) {
    // Both arguments are only remembered. Whatever they are, the call button is hidden but keeps
    // its space, and the look-shop button is removed from layout.
    this.state = state;
    this.stateFlag = stateFlag;
    mCallTv.setVisibility(View.INVISIBLE);
    mLookShopTv.setVisibility(View.GONE);
  }

  /**
   * 更新滚动透明度
   * <p>
   * totalScrollRange：滚动总距离 verticalOffset：当前偏移位置
   */
  public void updateScrollAlpha(int totalScrollRange, int verticalOffset) {

    // Worked example with totalScrollRange 400: offset -300 gives scale 0.75 and title alpha (300
    // - 200) / 200 = 0.5. Offset -100 gives scale 0.25 and a call and look-shop alpha of (200 -
    // 100) / 200 = 0.5. abs turns the negative offsets reported while collapsing into positive
    // values.
    verticalOffset = Math.abs(verticalOffset);
    int scrollHalfRange = totalScrollRange / 2;
    float scale = verticalOffset * 1.0f / totalScrollRange;

    // At either end only visibility changes: fully expanded hides the center image and back
    // layout, and fully collapsed hides the two buttons. Alpha values and icons keep whatever the
    // last in-between offset set.
    if (scale <= 0) {
      mCenterImage.setVisibility(INVISIBLE);
      mBackLayout.setVisibility(INVISIBLE);
    } else if (scale >= 1) {
      mCallTv.setVisibility(INVISIBLE);
      mLookShopTv.setVisibility(INVISIBLE);
    } else {
      setBrandCollectBtnAlpha(scale);
      if (scale >= 0.5f) {
        scrolledPastHalf = true;
        mTitleTv.setAlpha((verticalOffset - scrollHalfRange) * 1.0f / scrollHalfRange);
        showScrolledState();
      } else {
        scrolledPastHalf = false;
        float alpha = (scrollHalfRange - verticalOffset) * 1.0f / scrollHalfRange;
        mLookShopTv.setAlpha(alpha);
        mCallTv.setAlpha(alpha);
        showUnscrolledState();
      }
    }
  }

  private void showScrolledState() {
    if (style == 1) {
      mTitleTv.setVisibility(View.VISIBLE);
      applyState(state, stateFlag);
    } else {
      // 设置品牌图标
      mBrandLinkView.setImageResource(R.drawable.icon_brand_public_link_black);
      // 如果没收藏设置品牌没收藏图标
      if (!collected) {
        mBrandCollectView.setImageResource(R.drawable.icon_brand_public_collect_black);
      }
    }
    // 设置返回按钮
    mLeftBtn.setImageResource(R.drawable.btn_icon_back);
  }

  private void setBrandCollectBtnAlpha(float scale) {
    // Only style 2 fades these views. The brand icons' alpha falls to 0.5 at the midpoint and
    // rises again, for example 0.6 at both scale 0.4 and scale 0.6, which covers the switch
    // between white and black icons.
    if (style == 2) {
      mCenterImage.setVisibility(View.VISIBLE);
      mBackLayout.setVisibility(View.VISIBLE);

      mCenterImage.setAlpha(scale);
      mBackLayout.setAlpha(scale);
      if (scale < 0.5f) {
        mBrandLinkView.setAlpha(1 - scale);
        if (!collected) {
          mBrandCollectView.setAlpha(1 - scale);
        }
      } else {
        mBrandLinkView.setAlpha(scale);
        if (!collected) {
          mBrandCollectView.setAlpha(scale);
        }
      }
    }
  }

  private void showUnscrolledState() {
    mTitleTv.setVisibility(INVISIBLE);
    if (style == 1) {
      applyState(state, stateFlag);
    } else {
      // 设置显示白色品牌链接
      mBrandLinkView.setImageResource(R.drawable.icon_brand_public_link_white);
      // 如果没有收藏设置显示白色收藏图标
      if (!collected) {
        mBrandCollectView.setImageResource(R.drawable.icon_brand_public_collect_white);
      }
    }
    // 设置左侧返回按钮
    mLeftBtn.setImageResource(R.drawable.btn_icon_back_white);
  }

  /** 初始化拨打电话和看店按钮默认图标 */
  private void setupCallAndLookDrawables() {
    // setCompoundDrawables draws nothing unless bounds are set. Each icon therefore gets left 0,
    // top 1dp, right 14dp and bottom 14dp, a 14 by 13 dp box. A null drawable leaves the left slot
    // empty.
    Drawable drawable = ContextCompat.getDrawable(context, R.drawable
        .icon_user_call);

    if (drawable != null) {
      drawable.setBounds(0, DensityUtils.dp2px(context, 1), DensityUtils.dp2px(context,
         14), DensityUtils.dp2px(context, 14));
    }

    mCallTv.setCompoundDrawables(drawable, null, null, null);

    drawable = ContextCompat.getDrawable(context, R.drawable
        .icon_look_shop);

    if (drawable != null) {
      drawable.setBounds(0, DensityUtils.dp2px(context, 1), DensityUtils.dp2px(context,
          14), DensityUtils.dp2px(context, 14));
    }

    mLookShopTv.setCompoundDrawables(drawable, null, null, null);
  }

  /** 当该控件添加到父布局之后调用 */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The cast assumes the parent is a CollapsingToolbarLayout and throws ClassCastException
    // otherwise. A top margin equal to the status bar height places the bar below the status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // 统一样式,使这里的样式与CollapseToolbar中的适应
      CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) getLayoutParams();
      lp.topMargin = DensityUtils.getStatusBarHeight(getContext());
      setLayoutParams(lp);
    }
  }

  /**
   * 设置标题
   */
  public void setTitleText(String title) {
    mTitleTv.setText(title);
  }

  /**
   * 设置电话按钮的可见性
   */
  public void setCallButtonVisible(boolean visibility) {
    // INVISIBLE rather than GONE keeps the button's space reserved in the layout.
    mCallTv.setVisibility(visibility ? VISIBLE : INVISIBLE);
  }

  public void setCollected(boolean collected) {
    this.collected = collected;
    // The collected image takes priority. Otherwise the black or white outline is chosen to match
    // the last scroll half seen by updateScrollAlpha.
    if (collected) {
      mBrandCollectView.setImageResource(R.drawable.btn_icon_collected2);
    } else if (scrolledPastHalf) {
      mBrandCollectView.setImageResource(R.drawable.icon_brand_public_collect_black);
    } else {
      mBrandCollectView.setImageResource(R.drawable.icon_brand_public_collect_white);
    }
  }
}
