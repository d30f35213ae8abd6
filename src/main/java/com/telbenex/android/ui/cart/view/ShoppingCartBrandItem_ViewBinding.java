/*
 * Connects a brand row of the shopping cart to its layout. The brand checkbox image, the store
 * name text and the nested product list are stored in the row's fields, and clicks on the checkbox
 * call the row's onClickCheckBox through a debouncing listener. unbind clears those fields and the
 * listener, and throws if it is called a second time.
 */
package com.telbenex.android.ui.cart.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class ShoppingCartBrandItem_ViewBinding implements Unbinder {
  private ShoppingCartBrandItem target;

  /**
   * Held here so unbind can detach the checkbox's click listener once the row's own field has been
   * nulled.
   */
  private View viewBrandCheckbox;

  @UiThread
  public ShoppingCartBrandItem_ViewBinding(final ShoppingCartBrandItem target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.brand_checkbox, "field 'mCheckBox' and method 'onClickCheckBox'");
    target.mCheckBox = Utils.castView(view, R.id.brand_checkbox, "field 'mCheckBox'", ImageView.class);
    viewBrandCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCheckBox();
      }
    });
    target.mBrandNameTextView = Utils.findRequiredViewAsType(source, R.id.brand_store_name, "field 'mBrandNameTextView'", TextView.class);
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListRecyclerView'", WrapperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartBrandItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mBrandNameTextView = null;
    target.mListRecyclerView = null;

    viewBrandCheckbox.setOnClickListener(null);
    viewBrandCheckbox = null;
  }
}
