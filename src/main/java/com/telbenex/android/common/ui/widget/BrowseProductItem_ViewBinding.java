/*
 * Binds the cover UIImageView and the name TextView of a BrowseProductItem by id, failing if
 * either is missing or has the wrong type. unbind nulls both fields and the target, so a second
 * call throws.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;

public class BrowseProductItem_ViewBinding implements Unbinder {
  private BrowseProductItem target;

  public BrowseProductItem_ViewBinding(BrowseProductItem target, View view) {
    this.target = target;

    target.mCoverImageView = Utils.findRequiredViewAsType(view, R.id.browse_product_cover, "field 'mCoverImageView'", UIImageView.class);
    target.mCategoryNameTextView = Utils.findRequiredViewAsType(view, R.id.browse_product_name, "field 'mCategoryNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BrowseProductItem target = this.target;
    // Because target is set to null right after this check, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImageView = null;
    target.mCategoryNameTextView = null;
  }
}
