/*
 * Connects the fragment's layout to its fields and handlers. The constructor looks up each
 * required view, stores it in the fragment, and attaches a text watcher or debounced click
 * listener that forwards to the matching fragment method. unbind reverses this: it nulls the
 * fragment's view fields and detaches every listener, and it may be called only once.
 */
package com.telbenex.android.ui.collection;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BrandPublicProductFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind nulls it, which is how a second unbind is detected.
   */
  private BrandPublicProductFragment target;

  /**
   * Views that have listeners are kept here so unbind can detach them after the fragment's fields
   * are cleared.
   */
  private View searchKeyView;

  /**
   * Kept so that unbind removes the same watcher instance that was added.
   */
  private TextWatcher searchTextWatcher;

  private View resetSearchView;

  private View hotSortView;

  private View latestSortView;

  private View priceSortView;

  private View filterLayoutView;

  /**
   * source is the inflated root. Each findRequiredView call throws with the given description if
   * the id is missing, so the layout and these fields must stay in step.
   */
  public BrandPublicProductFragment_ViewBinding(final BrandPublicProductFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_key_text_view, "field 'mSearchKeyTextView' and method 'onTextChanged'");
    target.mSearchKeyTextView = Utils.castView(view, R.id.search_key_text_view, "field 'mSearchKeyTextView'", EditText.class);
    searchKeyView = view;
    // Only onTextChanged forwards, matching the TEXT_CHANGED callback of the fragment's handler;
    // the other two callbacks are empty.
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    view = Utils.findRequiredView(source, R.id.search_reset, "field 'mResetSearchView' and method 'onResetSearchKey'");
    target.mResetSearchView = Utils.castView(view, R.id.search_reset, "field 'mResetSearchView'", ImageView.class);
    resetSearchView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not trigger two resets or reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetSearchKey();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_type_hot_text_view, "field 'mSortTypeHotTextView' and method 'onHotSortTypeClick'");
    target.mSortTypeHotTextView = Utils.castView(view, R.id.sort_type_hot_text_view, "field 'mSortTypeHotTextView'", TextView.class);
    hotSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHotSortTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.latest_product_text_view, "field 'mLatestProductTextView' and method 'onLatestSortTypeClick'");
    target.mLatestProductTextView = Utils.castView(view, R.id.latest_product_text_view, "field 'mLatestProductTextView'", TextView.class);
    latestSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLatestSortTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_type_price_text_view, "field 'mSortTypePriceTextView' and method 'onSortTypePriceClick'");
    target.mSortTypePriceTextView = Utils.castView(view, R.id.sort_type_price_text_view, "field 'mSortTypePriceTextView'", TextView.class);
    priceSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortTypePriceClick();
      }
    });
    // These three views have no handlers and are only assigned.
    target.mPriceSortAscImageView = Utils.findRequiredViewAsType(source, R.id.price_sort_asc, "field 'mPriceSortAscImageView'", ImageView.class);
    target.mFilterIconView = Utils.findRequiredViewAsType(source, R.id.filter_icon, "field 'mFilterIconView'", ImageView.class);
    target.mFilterTextView = Utils.findRequiredViewAsType(source, R.id.filter_text_view, "field 'mFilterTextView'", TextView.class);
    // filter_layout has a click handler but no field, so it is kept here only for unbinding.
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilter'");
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter();
      }
    });
  }

  @Override
  public void unbind() {
    BrandPublicProductFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSearchKeyTextView = null;
    target.mResetSearchView = null;
    target.mSortTypeHotTextView = null;
    target.mLatestProductTextView = null;
    target.mSortTypePriceTextView = null;
    target.mPriceSortAscImageView = null;
    target.mFilterIconView = null;
    target.mFilterTextView = null;

    ((TextView) searchKeyView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchKeyView = null;
    resetSearchView.setOnClickListener(null);
    resetSearchView = null;
    hotSortView.setOnClickListener(null);
    hotSortView = null;
    latestSortView.setOnClickListener(null);
    latestSortView = null;
    priceSortView.setOnClickListener(null);
    priceSortView = null;
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
  }
}
