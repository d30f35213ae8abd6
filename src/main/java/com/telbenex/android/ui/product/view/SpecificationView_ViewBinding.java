/*
 * Looks up the attribute container LinearLayout in the source view and stores it on the
 * SpecificationView, clearing that field again on unbind.
 */
package com.telbenex.android.ui.product.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class SpecificationView_ViewBinding implements Unbinder {
  private SpecificationView target;

  public SpecificationView_ViewBinding(SpecificationView target, View source) {
    this.target = target;

    target.mAttrContainer = Utils.findRequiredViewAsType(source, R.id.ll_attrs, "field 'mAttrContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpecificationView target = this.target;
    // Target is nulled on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttrContainer = null;
  }
}
