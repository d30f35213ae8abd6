/*
 * Binds the ViewPager2 with id viewpager in the source view to an ItemDetailWrapperActivity's
 * mViewPager field, and clears that field on unbind. The constructor throws if the id is missing
 * or is not a ViewPager2. A second unbind throws because the first one nulls target.
 */
package com.telbenex.android.ui.product;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ItemDetailWrapperActivity_ViewBinding implements Unbinder {
  private ItemDetailWrapperActivity target;

  public ItemDetailWrapperActivity_ViewBinding(ItemDetailWrapperActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    ItemDetailWrapperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
