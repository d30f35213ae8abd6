/*
 * ButterKnife binding for ProjectFilterView. The constructor looks up the required views in
 * source, sets the four fields and links the confirm, border and reset views to the matching
 * methods. Utils.findRequiredView throws when an id is missing, and its message uses the quoted
 * description. unbind clears the fields and listeners in reverse.
 */
package com.telbenex.android.ui.search.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.ui.search.view.filterview.FilterView;

public class ProjectFilterView_ViewBinding implements Unbinder {
  private ProjectFilterView target;

  private View confirmView;

  private View borderView;

  private View resetView;

  public ProjectFilterView_ViewBinding(final ProjectFilterView target, View source) {
    this.target = target;

    View view;
    target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filterContainer'", LinearLayout.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'filterView'", FilterView.class);
    target.container = Utils.findRequiredView(source, R.id.all_container, "field 'container'");
    // One view serves as both the confirmText field and the trigger for onConfirm.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmText' and method 'onConfirm'");
    target.confirmText = Utils.castView(view, R.id.confirm, "field 'confirmText'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap does not run onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.border_view, "method 'onClickBorder'");
    borderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBorder();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onClickReset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset();
      }
    });
  }

  @Override
  public void unbind() {
    ProjectFilterView target = this.target;
    // A second unbind throws. target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterContainer = null;
    target.filterView = null;
    target.container = null;
    target.confirmText = null;

    // Removing the listeners drops the references the anonymous classes hold to target.
    confirmView.setOnClickListener(null);
    confirmView = null;
    borderView.setOnClickListener(null);
    borderView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
