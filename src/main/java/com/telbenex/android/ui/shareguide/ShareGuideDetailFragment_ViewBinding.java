/*
 * Connects a ShareGuideDetailFragment to its layout. The constructor finds each required view
 * under the source root, stores it in the fragment's fields, and attaches debounced click
 * listeners. Those listeners forward share, item-detail and back taps to the fragment's handlers.
 * unbind reverses this by nulling the fields and detaching the listeners, and it can run only once
 * per instance. The three private View fields hold the clicked views so unbind can still reach
 * them.
 */
package com.telbenex.android.ui.shareguide;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class ShareGuideDetailFragment_ViewBinding implements Unbinder {
  private ShareGuideDetailFragment target;

  private View shareTextClickView;

  private View itemDetailView;

  private View backButtonView;

  public ShareGuideDetailFragment_ViewBinding(final ShareGuideDetailFragment target, View source) {
    this.target = target;

    target.mShareGuideImageView = Utils.findRequiredViewAsType(source, R.id.share_guide_image, "field 'mShareGuideImageView'", UIImageView.class);
    target.mShareGuideZhTextView = Utils.findRequiredViewAsType(source, R.id.share_guide_zh_text, "field 'mShareGuideZhTextView'", TextView.class);
    target.mShareGuideEnTextView = Utils.findRequiredViewAsType(source, R.id.share_guide_en_text, "field 'mShareGuideEnTextView'", TextView.class);
    target.mItemContainerView = Utils.findRequiredView(source, R.id.item_container, "field 'mItemContainerView'");
    target.mItemImageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImageView'", UIImageView.class);
    target.mItemNameTextView = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemNameTextView'", TextView.class);
    // One local variable is reused for each click target, because the share text is both a field
    // and a click source.
    View view;
    view = Utils.findRequiredView(source, R.id.share_text, "field 'mShareTextView' and method 'onShare'");
    // castView checks the view already found against TextView instead of looking it up a second
    // time.
    target.mShareTextView = Utils.castView(view, R.id.share_text, "field 'mShareTextView'", TextView.class);
    shareTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    // item_detail and back_btn are bound only for clicks, so the fragment gets no field for either
    // of them.
    view = Utils.findRequiredView(source, R.id.item_detail, "method 'onGoToDetail'");
    itemDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back handler takes no argument, so the clicked view is dropped.
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ShareGuideDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareGuideImageView = null;
    target.mShareGuideZhTextView = null;
    target.mShareGuideEnTextView = null;
    target.mItemContainerView = null;
    target.mItemImageView = null;
    target.mItemNameTextView = null;
    target.mShareTextView = null;
    target.mScrollView = null;

    // Each listener is cleared before its reference is dropped, so the views stop calling into a
    // fragment whose bindings are gone.
    shareTextClickView.setOnClickListener(null);
    shareTextClickView = null;
    itemDetailView.setOnClickListener(null);
    itemDetailView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
