/*
 * Binds the address list screen. The constructor finds the recycler list, the title and the
 * empty-state view, stores them in the activity's fields, then attaches debounced click handlers
 * to the back and create views. unbind nulls those fields and listeners, and throws if the
 * bindings were already cleared.
 */
package com.telbenex.android.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View backBtn;

  private View createBtn;

  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    target.mAddressListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mAddressListRecyclerView'", WrapperRecyclerView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
    // findRequiredView returns a plain View, so the empty view is stored without a type check.
    target.mEmptyView = Utils.findRequiredView(source, R.id.recycler_empty_view, "field 'mEmptyView'");
    backBtn = Utils.findRequiredView(source, R.id.back_btn, "method 'onClickBack'");
    backBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    createBtn = Utils.findRequiredView(source, R.id.create_btn, "method 'onClickCreate'");
    createBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike onClickBack, onClickCreate receives the clicked view as its argument.
        target.onClickCreate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressListRecyclerView = null;
    target.mTitleTextView = null;
    target.mEmptyView = null;

    // Removing each listener before dropping the view reference stops the views from keeping the
    // activity reachable.
    backBtn.setOnClickListener(null);
    backBtn = null;
    createBtn.setOnClickListener(null);
    createBtn = null;
  }
}
