/*
 * Wires a DesignDetailActivity to the views of its layout and later clears that wiring. The
 * constructor looks up each required view in source and casts it where the activity keeps a typed
 * field. Where a view has a handler, it attaches a debounced click listener that forwards to the
 * matching activity method and keeps that view in a private field. unbind nulls the activity's
 * view fields, then uses those kept views to detach each listener, so it can succeed only once per
 * binding.
 */
package com.telbenex.android.ui.design;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DesignDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private DesignDetailActivity target;

  /**
   * Views that received click listeners, kept so unbind can detach them even where the activity
   * has no field for the view.
   */
  private View viewImageLike;

  private View viewCollect;

  private View viewImageComment;

  private View viewImageShare;

  private View viewTitleBarRightBtn;

  private View viewTitleBarLeftBtn;

  private View viewTextSend;

  private View viewCollectTip;

  public DesignDetailActivity_ViewBinding(final DesignDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", NormalTitleBar.class);
    target.mAlphaTitleView = Utils.findRequiredViewAsType(source, R.id.title_alpha_text, "field 'mAlphaTitleView'", TextView.class);
    target.mCenterImage = Utils.findRequiredViewAsType(source, R.id.title_bar_center_btn, "field 'mCenterImage'", AvatarItem.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // A view with both a field and a handler is looked up once as a plain View, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.image_like, "field 'mLikeImage' and method 'onClickLikeIcon'");
    target.mLikeImage = Utils.castView(view, R.id.image_like, "field 'mLikeImage'", ImageView.class);
    viewImageLike = view;
    // DebouncingOnClickListener ignores further clicks until the one in progress has been handled,
    // so a fast double tap reaches onClickLikeIcon once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLikeIcon(v);
      }
    });
    target.mCollectImage = Utils.findRequiredViewAsType(source, R.id.image_collect, "field 'mCollectImage'", ImageView.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'mInputLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    // The activity only needs a plain View here, so no cast is done.
    target.mBottomLayout2 = Utils.findRequiredView(source, R.id.bottom_layout_2, "field 'mBottomLayout2'");
    view = Utils.findRequiredView(source, R.id.collect, "field 'mCollectTextView' and method 'onClickCollectIcon'");
    target.mCollectTextView = Utils.castView(view, R.id.collect, "field 'mCollectTextView'", TextView.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCollectIcon(v);
      }
    });
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_comment, "field 'mCommentImage' and method 'onClickCommentIcon'");
    target.mCommentImage = Utils.castView(view, R.id.image_comment, "field 'mCommentImage'", ImageView.class);
    viewImageComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The comment handler takes no argument, so the clicked view is dropped; the title-right,
        // back and collect-tip handlers do the same.
        target.onClickCommentIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_share, "field 'mShareImage' and method 'onClickShareIcon'");
    target.mShareImage = Utils.castView(view, R.id.image_share, "field 'mShareImage'", ImageView.class);
    viewImageShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShareIcon(v);
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'mEmptyView'", FrameLayout.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintTv'", TextView.class);
    target.mHintLayout = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'mHintLayout'", FrameLayout.class);
    target.mToolContainer = Utils.findRequiredViewAsType(source, R.id.tool_container, "field 'mToolContainer'", LinearLayout.class);
    // The right title button ends up both in the activity field and in viewTitleBarRightBtn, which
    // unbind uses to detach its listener.
    view = viewTitleBarRightBtn = target.mTitleBarRightBtn = viewTitleBarRightBtn = Utils.findRequiredView(source, R.id.title_bar_right_btn, "field 'mTitleBarRightBtn' and method 'onClickTitleRightImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleRightImage();
      }
    });
    // The back button has no activity field, so viewTitleBarLeftBtn is the only reference kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onClickBackButton'");
    viewTitleBarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_send, "method 'onClickSendText'");
    viewTextSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendText(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_tip, "method 'onClickCollectTipView'");
    viewCollectTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCollectTipView();
      }
    });
  }

  @Override
  public void unbind() {
    DesignDetailActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes every later call hit the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree; activity code that
    // touches them after unbind sees null.
    target.mToolBar = null;
    target.mAlphaTitleView = null;
    target.mCenterImage = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLikeImage = null;
    target.mCollectImage = null;
    target.mInputLayout = null;
    target.mBottomLayout = null;
    target.mBottomLayout2 = null;
    target.mCollectTextView = null;
    target.mEdit = null;
    target.mCommentImage = null;
    target.mShareImage = null;
    target.mEmptyView = null;
    target.mHintTv = null;
    target.mHintLayout = null;
    target.mToolContainer = null;
    target.mTitleBarRightBtn = null;

    // Removing the listeners detaches the anonymous listeners, each holding the final target
    // reference, from the views.
    viewImageLike.setOnClickListener(null);
    viewImageLike = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewImageShare.setOnClickListener(null);
    viewImageShare = null;
    viewImageComment.setOnClickListener(null);
    viewImageComment = null;
    viewTitleBarRightBtn.setOnClickListener(null);
    viewTitleBarRightBtn = null;
    viewTitleBarLeftBtn.setOnClickListener(null);
    viewTitleBarLeftBtn = null;
    viewTextSend.setOnClickListener(null);
    viewTextSend = null;
    viewCollectTip.setOnClickListener(null);
    viewCollectTip = null;
  }
}
