/*
 * Binds the tag label of a CategorySecondTagItem by id, failing if it is missing or not a
 * TextView. unbind nulls the field and then throws on any repeat call.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class CategorySecondTagItem_ViewBinding implements Unbinder {
  private CategorySecondTagItem target;

  public CategorySecondTagItem_ViewBinding(CategorySecondTagItem target, View view) {
    this.target = target;

    target.mStyleName = Utils.findRequiredViewAsType(view, R.id.category_tag_name, "field 'mStyleName'", TextView.class);
  }

  @Override
  public void unbind() {
    CategorySecondTagItem target = this.target;
    // The target is cleared right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStyleName = null;
  }
}
