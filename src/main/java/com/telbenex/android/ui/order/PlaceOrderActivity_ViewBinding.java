/*
 * Looks up the required views of a place-order layout, stores them in the matching fields of a
 * PlaceOrderActivity, and routes clicks on three of them to the activity's handler methods. Each
 * click view is also held in its own field so that unbind can later detach its listener. unbind
 * must run at most once after construction: it nulls the target's view fields, then removes and
 * forgets the three listeners.
 */
package com.telbenex.android.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.ui.widget.PriceTextView;

public class PlaceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value means the bindings were already
   * cleared.
   */
  private PlaceOrderActivity target;

  private View selectAddressClickView;

  private View addressListClickView;

  private View placeOrderClickView;

  public PlaceOrderActivity_ViewBinding(final PlaceOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method if the layout has no
    // view with this id, so a missing view shows up at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.address_selected_layout, "field 'mSelectAddressView' and method 'onClickSelectAddressBtn'");
    target.mSelectAddressView = view;
    selectAddressClickView = view;
    // The debouncing listener collapses rapid repeated taps into one handler call, so one burst of
    // taps reaches onClickSelectAddressBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectAddressBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_list_btn, "field 'mAddressView' and method 'onClickAddressListBtn'");
    target.mAddressView = view;
    addressListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddressListBtn(v);
      }
    });
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'mNameTextView'", TextView.class);
    target.mNumberTextView = Utils.findRequiredViewAsType(source, R.id.address_number, "field 'mNumberTextView'", TextView.class);
    target.mDetailTextView = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mDetailTextView'", TextView.class);
    target.mTotalCountTextView = Utils.findRequiredViewAsType(source, R.id.item_total_count, "field 'mTotalCountTextView'", TextView.class);
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", PriceTextView.class);
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListRecyclerView'", WrapperRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.place_order_btn, "field 'mPlaceOrderBtn' and method 'onClickPlaceOrderBtn'");
    // castView checks that the found view is a TextView before it is assigned. The listener is
    // still attached to the untyped view, which is kept in placeOrderClickView.
    target.mPlaceOrderBtn = Utils.castView(view, R.id.place_order_btn, "field 'mPlaceOrderBtn'", TextView.class);
    placeOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlaceOrderBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlaceOrderActivity target = this.target;
    // A second unbind call lands here because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a later unbind fails at the check above instead of nulling
    // fields again.
    this.target = null;

    target.mSelectAddressView = null;
    target.mAddressView = null;
    target.mNameTextView = null;
    target.mNumberTextView = null;
    target.mDetailTextView = null;
    target.mTotalCountTextView = null;
    target.mTotalPriceView = null;
    target.mListRecyclerView = null;
    target.mPlaceOrderBtn = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable after unbinding.
    selectAddressClickView.setOnClickListener(null);
    selectAddressClickView = null;
    addressListClickView.setOnClickListener(null);
    addressListClickView = null;
    placeOrderClickView.setOnClickListener(null);
    placeOrderClickView = null;
  }
}
