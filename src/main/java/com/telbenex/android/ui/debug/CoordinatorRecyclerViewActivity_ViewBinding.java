/*
 * Binds an activity's views to its fields by resource id when constructed and sets those fields
 * back to null on unbind, so the activity must not use them afterwards. Each lookup is required,
 * so a layout missing any of these ids fails at construction. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.telbenex.android.ui.debug;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class CoordinatorRecyclerViewActivity_ViewBinding implements Unbinder {
  private CoordinatorRecyclerViewActivity target;

  /**
   * The quoted field name passed with each lookup appears in the error thrown when the view is
   * missing or has the wrong type.
   */
  public CoordinatorRecyclerViewActivity_ViewBinding(CoordinatorRecyclerViewActivity target,
      View source) {
    this.target = target;

    target.mRlTabLeft = Utils.findRequiredViewAsType(source, R.id.rl_tab_left, "field 'mRlTabLeft'", RelativeLayout.class);
    target.mRlTabRight = Utils.findRequiredViewAsType(source, R.id.rl_tab_right, "field 'mRlTabRight'", RelativeLayout.class);
    // mTitleBar and mMiddleContent are bound as plain View, with no type check.
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.header_content, "field 'mTvHeader'", TextView.class);
    target.mMiddleContent = Utils.findRequiredView(source, R.id.middle_content, "field 'mMiddleContent'");
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recycler_view_left, "field 'mRecyclerViewLeft'", RecyclerView.class);
    target.mRecyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recycler_view_right, "field 'mRecyclerViewRight'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CoordinatorRecyclerViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.mRlTabLeft = null;
    target.mRlTabRight = null;
    target.mTitleBar = null;
    target.mTvHeader = null;
    target.mMiddleContent = null;
    target.mNestedScrollView = null;
    target.mRecyclerViewLeft = null;
    target.mRecyclerViewRight = null;
  }
}
