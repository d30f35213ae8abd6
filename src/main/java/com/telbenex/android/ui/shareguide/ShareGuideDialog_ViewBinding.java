/*
 * Connects a ShareGuideDialog to views found under a source view, then undoes that link on
 * request. The constructor looks up each required view by resource ID and stores it in a field of
 * the dialog. It also wires four clickable views to the dialog's click methods through debounced
 * listeners. unbind must follow the constructor exactly once: it nulls the dialog's view fields
 * and removes the four listeners.
 */
package com.telbenex.android.ui.shareguide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class ShareGuideDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private ShareGuideDialog target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners later.
   */
  private View weiXinView;

  private View friendView;

  private View saveView;

  private View closeView;

  public ShareGuideDialog_ViewBinding(final ShareGuideDialog target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if the ID is missing or the view has the wrong type;
    // the quoted text names the field in that error.
    target.mShareGuideImageView = Utils.findRequiredViewAsType(source, R.id.share_guide_image, "field 'mShareGuideImageView'", UIImageView.class);
    target.mShareGuideZhTextView = Utils.findRequiredViewAsType(source, R.id.share_guide_zh_text, "field 'mShareGuideZhTextView'", TextView.class);
    target.mZhFirstTextView = Utils.findRequiredViewAsType(source, R.id.share_guide_zh_first_text, "field 'mZhFirstTextView'", TextView.class);
    target.mShareGuideEnTextView = Utils.findRequiredViewAsType(source, R.id.share_guide_en_text, "field 'mShareGuideEnTextView'", TextView.class);
    target.mCodeImageView = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'mCodeImageView'", ImageView.class);
    target.mMiniCodeImageView = Utils.findRequiredViewAsType(source, R.id.mini_code_image, "field 'mMiniCodeImageView'", ImageView.class);
    target.mCodeImageContainerView = Utils.findRequiredView(source, R.id.code_image_container, "field 'mCodeImageContainerView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mCacheImageView = Utils.findRequiredViewAsType(source, R.id.cache_image, "field 'mCacheImageView'", UIImageView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mQrCodeHintView = Utils.findRequiredView(source, R.id.hint_qrcode, "field 'mQrCodeHintView'");
    // One local variable is reused for each clickable view, and the view is saved to its field
    // before the listener is set.
    view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'onClickWeiXin'");
    weiXinView = view;
    // Butter Knife's debouncing listener ignores a click that arrives right after another one,
    // then passes the view on to the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWeiXin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pengyouquan, "method 'onClickFriend'");
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFriend(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'onClickSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClose takes no argument, so the clicked view is not passed on.
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    ShareGuideDialog target = this.target;
    // A second unbind call fails here rather than running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareGuideImageView = null;
    target.mShareGuideZhTextView = null;
    target.mZhFirstTextView = null;
    target.mShareGuideEnTextView = null;
    target.mCodeImageView = null;
    target.mMiniCodeImageView = null;
    target.mCodeImageContainerView = null;
    target.mScrollView = null;
    target.mCacheImageView = null;
    target.mLoadingView = null;
    target.mQrCodeHintView = null;

    // Each anonymous listener captures the dialog, so removing it stops these views from keeping
    // the dialog reachable.
    weiXinView.setOnClickListener(null);
    weiXinView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
