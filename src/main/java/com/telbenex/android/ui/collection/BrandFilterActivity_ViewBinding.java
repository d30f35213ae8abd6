/*
 * Connects a BrandFilterActivity to its layout. The constructor stores four section views, five
 * WrapperRecyclerView lists and one LinearLayout in the activity's fields, then attaches a click
 * listener on the confirm button that forwards to onClickConfirmFilterBtn. unbind clears those
 * fields and the listener and may run only once.
 */
package com.telbenex.android.ui.collection;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class BrandFilterActivity_ViewBinding implements Unbinder {
  private BrandFilterActivity target;

  private View confirmFilterBtnView;

  /**
   * Any id missing from source, or a view of the wrong class, makes the lookup throw with the
   * quoted field name in its message, so every id below must exist in the layout.
   */
  public BrandFilterActivity_ViewBinding(final BrandFilterActivity target, View source) {
    this.target = target;

    View view;
    target.mCategoryView = Utils.findRequiredView(source, R.id.category_layout, "field 'mCategoryView'");
    target.mSeriesView = Utils.findRequiredView(source, R.id.scene_layout, "field 'mSeriesView'");
    target.mStyleView = Utils.findRequiredView(source, R.id.style_layout, "field 'mStyleView'");
    target.mColorView = Utils.findRequiredView(source, R.id.color_layout, "field 'mColorView'");
    target.mCategoryMainListView = Utils.findRequiredViewAsType(source, R.id.category_main_list_view, "field 'mCategoryMainListView'", WrapperRecyclerView.class);
    target.mCategorySecondListView = Utils.findRequiredViewAsType(source, R.id.category_second_list_view, "field 'mCategorySecondListView'", WrapperRecyclerView.class);
    target.mCategorySecondLayout = Utils.findRequiredViewAsType(source, R.id.category_second_layout, "field 'mCategorySecondLayout'", LinearLayout.class);
    target.mSeriesListView = Utils.findRequiredViewAsType(source, R.id.series_list_view, "field 'mSeriesListView'", WrapperRecyclerView.class);
    target.mStyleListView = Utils.findRequiredViewAsType(source, R.id.style_list_view, "field 'mStyleListView'", WrapperRecyclerView.class);
    target.mColorListView = Utils.findRequiredViewAsType(source, R.id.color_list_view, "field 'mColorListView'", WrapperRecyclerView.class);
    // The confirm button has a click method but no field on the activity. The View field kept here
    // is therefore the only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.confirm_filter_btn, "method 'onClickConfirmFilterBtn'");
    confirmFilterBtnView = view;
     // The listener captures the final target, so the button keeps the activity reachable until
     // unbind clears it.
     view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirmFilterBtn();
      }
    });
  }

  @Override
  public void unbind() {
    BrandFilterActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryView = null;
    target.mSeriesView = null;
    target.mStyleView = null;
    target.mColorView = null;
    target.mCategoryMainListView = null;
    target.mCategorySecondListView = null;
    target.mCategorySecondLayout = null;
    target.mSeriesListView = null;
    target.mStyleListView = null;
    target.mColorListView = null;

    // Removing the listener drops the captured reference from the button back to the activity.
    confirmFilterBtnView.setOnClickListener(null);
    confirmFilterBtnView = null;
  }
}
