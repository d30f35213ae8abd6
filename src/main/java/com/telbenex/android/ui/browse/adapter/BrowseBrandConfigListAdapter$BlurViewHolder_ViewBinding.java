/*
 * Binds a BlurViewHolder to its views with ButterKnife. The constructor looks up the required
 * image view and parent layout, and routes debounced clicks on the parent layout to the holder's
 * onClickItem. unbind clears the image reference, the click listener and the parent view, and may
 * be called only once per binding.
 */
package com.telbenex.android.ui.browse.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class BrowseBrandConfigListAdapter$BlurViewHolder_ViewBinding implements Unbinder {
  private BrowseBrandConfigListAdapter.BlurViewHolder target;

  private View parentView;

  public BrowseBrandConfigListAdapter$BlurViewHolder_ViewBinding(
      final BrowseBrandConfigListAdapter.BlurViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImageView'", ImageView.class);
    parentView = Utils.findRequiredView(source, R.id.parent_layout, "method 'onClickItem'");
    parentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  public void unbind() {
    BrowseBrandConfigListAdapter.BlurViewHolder target = this.target;
    // Setting target to null here makes a second unbind throw instead of clearing fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    parentView.setOnClickListener(null);
    parentView = null;
  }
}
