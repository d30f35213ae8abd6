/*
 * Binds a ShopListActivity's recycler view and chooser image from an inflated view tree, and
 * routes taps on the title bar's left button to the activity's onClickBack. unbind reverses all of
 * it.
 */
package com.telbenex.android.ui.shop;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class ShopListActivity_ViewBinding implements Unbinder {
  private ShopListActivity target;

  private View titleBarLeftButton;

  public ShopListActivity_ViewBinding(final ShopListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", WrapperRecyclerView.class);
    target.mChooseImage = Utils.findRequiredViewAsType(source, R.id.image_choose, "field 'mChooseImage'", ImageView.class);
    View view;
    // The back button is not stored on the target. This binding keeps its own reference so that
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onClickBack'");
    titleBarLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
  }


  @Override
  public void unbind() {
    ShopListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mChooseImage = null;


    titleBarLeftButton.setOnClickListener(null);
    titleBarLeftButton = null;

  }

}
