/*
 * Looks up the filter screen's views in a source view, stores them in the activity's fields and
 * wires two click handlers. unbind undoes all of it. The constructor must run before the activity
 * touches those fields. unbind clears each field, detaches both listeners and may be called only
 * once.
 */
package com.telbenex.android.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.widget.RangeSeekBar;
import com.telbenex.android.ui.search.view.AdvanceFilterView;

public class ItemFilterActivity_ViewBinding implements Unbinder {
  private ItemFilterActivity target;

  /**
   * Kept only so unbind can detach the confirm button's click listener, since the button has no
   * field on the activity.
   */
  private View confirmFilterView;

  /**
   * The filter history text view is held here as well as in the activity field, so its listener
   * can still be removed after that field is cleared.
   */
  private View filterHistoryView;

  public ItemFilterActivity_ViewBinding(final ItemFilterActivity target, View source) {
    this.target = target;

    View view;
    target.mColorListView = Utils.findRequiredViewAsType(source, R.id.color_list_view, "field 'mColorListView'", WrapperRecyclerView.class);
    target.mStyleListView = Utils.findRequiredViewAsType(source, R.id.style_list_view, "field 'mStyleListView'", WrapperRecyclerView.class);
    target.mPriceRangeBar = Utils.findRequiredViewAsType(source, R.id.price_range_bar, "field 'mPriceRangeBar'", RangeSeekBar.class);
    target.mPriceRangeTextView = Utils.findRequiredViewAsType(source, R.id.price_range_text_view, "field 'mPriceRangeTextView'", TextView.class);
    // One lookup serves both the field and the click handler. The description string names both,
    // so the error says which uses a missing view breaks.
    view = Utils.findRequiredView(source, R.id.filter_history_text_view, "field 'mFilterHistoryTextView' and method 'onClickFilterHistory'");
    target.mFilterHistoryTextView = Utils.castView(view, R.id.filter_history_text_view, "field 'mFilterHistoryTextView'", TextView.class);
    filterHistoryView = view;
    // The debouncing listener drops a tap that comes too soon after another, so a double tap does
    // not open the history twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilterHistory();
      }
    });
    target.mFilterHistoryLayout = Utils.findRequiredView(source, R.id.filter_history_title_view, "field 'mFilterHistoryLayout'");
    target.mStyleEmptyLayout = Utils.findRequiredView(source, R.id.style_empty_view, "field 'mStyleEmptyLayout'");
    target.advanceFilterView = Utils.findRequiredViewAsType(source, R.id.advance_filter_layout, "field 'advanceFilterView'", AdvanceFilterView.class);
    target.advanceFilterContainer = Utils.findRequiredView(source, R.id.advance_filter_container, "field 'advanceFilterContainer'");
    view = Utils.findRequiredView(source, R.id.confirm_filter_btn, "method 'onClickConfirmFilterBtn'");
    confirmFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirmFilterBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ItemFilterActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the activity while the rest of
    // unbind runs.
    this.target = null;

    target.mColorListView = null;
    target.mStyleListView = null;
    target.mPriceRangeBar = null;
    target.mPriceRangeTextView = null;
    target.mFilterHistoryTextView = null;
    target.mFilterHistoryLayout = null;
    target.mStyleEmptyLayout = null;
    target.advanceFilterView = null;
    target.advanceFilterContainer = null;

    filterHistoryView.setOnClickListener(null);
    filterHistoryView = null;
    confirmFilterView.setOnClickListener(null);
    confirmFilterView = null;
  }
}
