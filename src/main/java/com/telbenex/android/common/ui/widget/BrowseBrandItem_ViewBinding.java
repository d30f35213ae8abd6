/*
 * Binds the cover UIImageView and the name TextView of a BrowseBrandItem by id, failing if either
 * is missing or of the wrong type. unbind nulls both fields and the target, so calling it twice
 * throws.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;

public class BrowseBrandItem_ViewBinding implements Unbinder {
  private BrowseBrandItem target;

  public BrowseBrandItem_ViewBinding(BrowseBrandItem target, View view) {
    this.target = target;

    target.mCoverImageView = Utils.findRequiredViewAsType(view, R.id.browse_brand_cover, "field 'mCoverImageView'", UIImageView.class);
    target.mCategoryNameTextView = Utils.findRequiredViewAsType(view, R.id.browse_brand_name, "field 'mCategoryNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BrowseBrandItem target = this.target;
    // The null check on target is what turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImageView = null;
    target.mCategoryNameTextView = null;
  }
}
