/*
 * Assigns a SizeImageView's RecyclerView and ViewPager fields from the views with matching ids
 * under a source view, and unbind nulls both again.
 */
package com.telbenex.android.ui.product.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class SizeImageView_ViewBinding implements Unbinder {
  private SizeImageView target;

  public SizeImageView_ViewBinding(SizeImageView target, View source) {
    this.target = target;

    // A lookup throws if its id is absent or the found view is not the requested class.
    target.mSizeRv = Utils.findRequiredViewAsType(source, R.id.sizeRecyclerView, "field 'mSizeRv'", RecyclerView.class);
    target.mSizeViewPager = Utils.findRequiredViewAsType(source, R.id.sizeViewPager, "field 'mSizeViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SizeImageView target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSizeRv = null;
    target.mSizeViewPager = null;
  }
}
