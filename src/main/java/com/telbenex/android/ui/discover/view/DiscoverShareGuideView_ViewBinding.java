/*
 * Connects a DiscoverShareGuideView to its layout. The constructor fills the title text and list
 * fields and attaches debouncing click listeners to the two "all share guide" views. Both
 * listeners call onClickAllShareGuideText. unbind nulls those fields and removes the listeners,
 * and it throws if called again.
 */
package com.telbenex.android.ui.discover.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class DiscoverShareGuideView_ViewBinding implements Unbinder {
  private DiscoverShareGuideView target;

  /**
   * Kept only so that unbind can detach the listener set on this view.
   */
  private View allShareGuideView;

  private View allShareGuideTextView;

  public DiscoverShareGuideView_ViewBinding(final DiscoverShareGuideView target, View source) {
    this.target = target;

    View view;
    target.mShareGuideTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mShareGuideTitleTextView'", TextView.class);
    target.mShareGuideListView = Utils.findRequiredViewAsType(source, R.id.share_list_view, "field 'mShareGuideListView'", WrapperRecyclerView.class);
    // The fields assigned here are also declared with @BindView on the target. The view ids match
    // the @OnClick ids there, so these two listeners produce the same handler calls.
    view = Utils.findRequiredView(source, R.id.browse_all_share_guide, "method 'onClickAllShareGuideText'");
    allShareGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                target.onClickAllShareGuideText(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_all_share_guide_text, "method 'onClickAllShareGuideText'");
    allShareGuideTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAllShareGuideText(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverShareGuideView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareGuideTitleTextView = null;
    target.mShareGuideListView = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the released target.
    allShareGuideView.setOnClickListener(null);
    allShareGuideView = null;
    allShareGuideTextView.setOnClickListener(null);
    allShareGuideTextView = null;
  }
}
