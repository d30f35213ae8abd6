/*
 * Connects UserPublicActivity to the views of its layout. The constructor looks up each view by id
 * in source, casts it where the field has a narrower type, and stores it in a field of the
 * activity. It also attaches debounced click listeners that forward to the activity's handler
 * methods. Views that carry a listener are kept in private fields here as well, including ones
 * with no activity field, so that unbind can detach every listener later. unbind may run only
 * once; afterwards the activity's view fields are null, and a second call throws.
 */
package com.telbenex.android.ui.userpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.telbenex.android.R;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.telbenex.android.ui.userpage.widget.UserPublicTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserPublicActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which treats a null value as the sign that the bindings are already
   * cleared.
   */
  private UserPublicActivity target;
  /**
   * Each of these fields keeps a view that received a click listener, only so that unbind can
   * remove that listener. lookShopTvView and lookShopIconView share one handler, as do
   * callIconView and callButtonView, and certificationImageView and expiredTimeContainerView.
   */
  private View lookShopTvView;
  private View callIconView;
  private View callButtonView;
  private View certificationImageView;
  private View followButtonView;
  private View avatarView;
  private View fullImageView;
  private View expiredTimeContainerView;
  private View leftBackView;
  private View lookShopIconView;
  private View attentionClickView;
  private View fansClickView;
  private View sendMessageView;

  /**
   * Every lookup goes through a findRequired call, which throws IllegalStateException quoting the
   * description string when an id is absent from source. A layout missing any of these ids
   * therefore fails here rather than later with a null field. The final target is captured so each
   * anonymous listener can call back into the activity.
   */
  public UserPublicActivity_ViewBinding(final UserPublicActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    View view;
    // tv_look_shop_tv, tv_call_btn and title_attention_btn are also bound by UserPublicTitleBar to
    // children it inflates into itself; a lookup from source returns the first match findViewById
    // meets in the tree.
    view = Utils.findRequiredView(source, R.id.tv_look_shop_tv, "field 'mLookShopTv' and method 'clickLookShopView'");
    target.mLookShopTv = Utils.castView(view, R.id.tv_look_shop_tv, "field 'mLookShopTv'", TextView.class);
    lookShopTvView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap reaches clickLookShopView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLookShopView(v);
      }
    });
    // Stored as a plain View, so no cast check is made. This icon and the button below both call
    // clickCallTextView, which takes no view argument, so the handler cannot tell which one was
    // tapped.
    view = Utils.findRequiredView(source, R.id.tv_call_icon, "field 'mCallIconView' and method 'clickCallTextView'");
    target.mCallIconView = view;
    callIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCallTextView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_btn, "field 'mCallTv' and method 'clickCallTextView'");
    target.mCallTv = Utils.castView(view, R.id.tv_call_btn, "field 'mCallTv'", TextView.class);
    callButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCallTextView();
      }
    });
    target.mSupplierLayout = Utils.findRequiredViewAsType(source, R.id.layout_supplier_bottom, "field 'mSupplierLayout'", LinearLayout.class);
    target.mUserTitleBar = Utils.findRequiredViewAsType(source, R.id.user_title_bar, "field 'mUserTitleBar'", UserPublicTitleBar.class);
    target.mBlurImage = Utils.findRequiredViewAsType(source, R.id.blur_iv, "field 'mBlurImage'", AppCompatImageView.class);
    target.mDescText = Utils.findRequiredViewAsType(source, R.id.user_desc_text, "field 'mDescText'", TextView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'mNameText'", TextView.class);
    // The certification badge and the expired-time container bound further down share
    // onClickExpiredTime and both pass the clicked view, so the handler can tell them apart.
    view = Utils.findRequiredView(source, R.id.certification_img_view,
        "field 'mCertificationImageView' and method 'onClickExpiredTime'");
    target.mCertificationImageView = Utils.castView(view,
        R.id.certification_img_view, "field 'mCertificationImageView'", ImageView.class);
    certificationImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExpiredTime(v);
      }
    });
    target.mIdentityText = Utils.findRequiredViewAsType(source, R.id.user_identity_text, "field 'mIdentityText'", TextView.class);
    target.mAttentionNumText = Utils.findRequiredViewAsType(source, R.id.attention_num_text, "field 'mAttentionNumText'", TextView.class);
    target.mFansNumText = Utils.findRequiredViewAsType(source, R.id.fans_num_text, "field 'mFansNumText'", TextView.class);
    target.mAttentionBtn = Utils.findRequiredViewAsType(source, R.id.title_attention_btn, "field 'mAttentionBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'mAttentionText' and method 'onClickAttention'");
    target.mAttentionText = Utils.castView(view, R.id.follow_btn, "field 'mAttentionText'", TextView.class);
    followButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAttention(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_image, "field 'mAvatarItem' and method 'onClickAvatar'");
    target.mAvatarItem = Utils.castView(view, R.id.avatar_image, "field 'mAvatarItem'", AvatarItem.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.full_image, "field 'mFullImage' and method 'onCloseFullImage'");
    target.mFullImage = Utils.castView(view, R.id.full_image, "field 'mFullImage'", GestureImageView.class);
    fullImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseFullImage();
      }
    });
    // No type check here, because the activity field is a plain View.
    target.mFullBackground = Utils.findRequiredView(source, R.id.demo_full_background, "field 'mFullBackground'");
    target.mBackgroundHintNameText = Utils.findRequiredViewAsType(source, R.id.text_hint_name, "field 'mBackgroundHintNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expired_time_container, "field 'mExpiredTimeContainerView' and method 'onClickExpiredTime'");
    target.mExpiredTimeContainerView = view;
    expiredTimeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExpiredTime(v);
      }
    });
    target.mExpiredTimeTextView = Utils.findRequiredViewAsType(source, R.id.expired_time_text, "field 'mExpiredTimeTextView'", TextView.class);
    target.userLevelImage = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevelImage'", ImageView.class);
    target.userInfoContainerView = Utils.findRequiredView(source, R.id.user_info_container, "field 'userInfoContainerView'");
    // From here on the views have no activity field; only the private field in this class holds
    // each one, so that unbind can reach it.
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'clickLeftBackView'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.clickLeftBackView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_shop_icon, "method 'clickLookShopView'");
    lookShopIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.clickLookShopView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_click_ll, "method 'clickAttentionView'");
    attentionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.clickAttentionView();
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_click_ll, "method 'clickFansView'");
    fansClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.clickFansView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_message, "method 'onClickSendMessage'");
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClickSendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before anything else, so a repeat
    // call throws even if a later step below fails.
    UserPublicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer references views of the torn-down layout.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAppBar = null;
    target.mLookShopTv = null;
    target.mCallIconView = null;
    target.mCallTv = null;
    target.mSupplierLayout = null;
    target.mUserTitleBar = null;
    target.mBlurImage = null;
    target.mDescText = null;
    target.mNameText = null;
    target.mCertificationImageView = null;
    target.mIdentityText = null;
    target.mAttentionNumText = null;
    target.mFansNumText = null;
    target.mAttentionBtn = null;
    target.mAttentionText = null;
    target.mAvatarItem = null;
    target.mFullImage = null;
    target.mFullBackground = null;
    target.mBackgroundHintNameText = null;
    target.mExpiredTimeContainerView = null;
    target.mExpiredTimeTextView = null;
    target.userLevelImage = null;
    target.userInfoContainerView = null;

    // Removing each listener drops the anonymous listener, which holds the activity; a view
    // outliving the activity would otherwise keep it reachable. Each field is dereferenced without
    // a null check, so this relies on the constructor having completed.
    lookShopTvView.setOnClickListener(null);
    lookShopTvView = null;
    callIconView.setOnClickListener(null);
    callIconView = null;
    callButtonView.setOnClickListener(null);
    callButtonView = null;
    certificationImageView.setOnClickListener(null);
    certificationImageView = null;
    followButtonView.setOnClickListener(null);
    followButtonView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    fullImageView.setOnClickListener(null);
    fullImageView = null;
    expiredTimeContainerView.setOnClickListener(null);
    expiredTimeContainerView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    lookShopIconView.setOnClickListener(null);
    lookShopIconView = null;
    attentionClickView.setOnClickListener(null);
    attentionClickView = null;
    fansClickView.setOnClickListener(null);
    fansClickView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
  }
}
