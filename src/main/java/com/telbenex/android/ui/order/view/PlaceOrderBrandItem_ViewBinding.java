/*
 * Looks up five views inside a source view and stores them in the matching fields of a
 * PlaceOrderBrandItem, then clears those fields when unbind is called. The target is held between
 * the two steps, and unbind can run only once.
 */
package com.telbenex.android.ui.order.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class PlaceOrderBrandItem_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings were already
   * released.
   */
  private PlaceOrderBrandItem target;

  public PlaceOrderBrandItem_ViewBinding(PlaceOrderBrandItem target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, naming the field.
    target.mBrandNameTextView = Utils.findRequiredViewAsType(source, R.id.brand_store_name, "field 'mBrandNameTextView'", TextView.class);
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListRecyclerView'", WrapperRecyclerView.class);
    target.mTotalCountView = Utils.findRequiredViewAsType(source, R.id.item_total_count, "field 'mTotalCountView'", TextView.class);
    target.mFreightTextView = Utils.findRequiredViewAsType(source, R.id.freight_price, "field 'mFreightTextView'", TextView.class);
    target.mRemarksEditView = Utils.findRequiredViewAsType(source, R.id.remarks_edit, "field 'mRemarksEditView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderBrandItem target = this.target;
    // A second unbind call fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the item's references to views.
    target.mBrandNameTextView = null;
    target.mListRecyclerView = null;
    target.mTotalCountView = null;
    target.mFreightTextView = null;
    target.mRemarksEditView = null;
  }
}
