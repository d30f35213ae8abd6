/*
 * Binds the views of an ImageSearchResultHeaderView from a source view and wires its three filter
 * tabs to the target's click handlers; unbind undoes all of it. The constructor looks up each view
 * by id and type, and ButterKnife's required lookups fail if one is missing or of the wrong class.
 * The three clickable views are also kept in fields so that unbind can detach their listeners. The
 * target reference doubles as the "still bound" flag, so unbind may run only once.
 */
package com.telbenex.android.ui.photosearch.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class ImageSearchResultHeaderView_ViewBinding implements Unbinder {
  private ImageSearchResultHeaderView target;

  /**
   * Kept only so unbind can remove this view's click listener; the target's own text field is
   * cleared separately.
   */
  private View filterAllView;

  private View filterVipView;

  private View filterOutlineView;

  public ImageSearchResultHeaderView_ViewBinding(final ImageSearchResultHeaderView target,
      View source) {
    this.target = target;

    View view;
    target.mCategoryListView = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'mCategoryListView'", WrapperRecyclerView.class);
    // One lookup serves both the text field and the click handler, so the view is cast for the
    // field and stored raw in filterAllView.
    view = Utils.findRequiredView(source, R.id.filter_all, "field 'mFilterAllTextView' and method 'onClickAllFilter'");
    target.mFilterAllTextView = Utils.castView(view, R.id.filter_all, "field 'mFilterAllTextView'", TextView.class);
    filterAllView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a rapid double tap runs the filter handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The all-filter handler takes no argument, unlike the VIP and outline handlers, which
        // receive the clicked view.
        target.onClickAllFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_vip, "field 'mFilterVipTextView' and method 'onClickVipFilter'");
    target.mFilterVipTextView = Utils.castView(view, R.id.filter_vip, "field 'mFilterVipTextView'", TextView.class);
    filterVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVipFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_outline, "field 'mFilterOutlineTextView' and method 'onClickOutlineFilter'");
    target.mFilterOutlineTextView = Utils.castView(view, R.id.filter_outline, "field 'mFilterOutlineTextView'", TextView.class);
    filterOutlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutlineFilter(v);
      }
    });
    // The two containers are bound as plain View fields with no type cast.
    target.mTypeContainer = Utils.findRequiredView(source, R.id.type_container, "field 'mTypeContainer'");
    target.mCategoryContainer = Utils.findRequiredView(source, R.id.category_container, "field 'mCategoryContainer'");
  }

  @Override
  public void unbind() {
    ImageSearchResultHeaderView target = this.target;
    // The first call sets target to null, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryListView = null;
    target.mFilterAllTextView = null;
    target.mFilterVipTextView = null;
    target.mFilterOutlineTextView = null;
    target.mTypeContainer = null;
    target.mCategoryContainer = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // listeners that capture the target.
    filterAllView.setOnClickListener(null);
    filterAllView = null;
    filterVipView.setOnClickListener(null);
    filterVipView = null;
    filterOutlineView.setOnClickListener(null);
    filterOutlineView = null;
  }
}
