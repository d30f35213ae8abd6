/*
 * Looks up three views under a source view by ID, assigns them to fields of an activity, and
 * clears those fields again on unbind. The constructor fills the fields, and unbind may run only
 * once after it, because the first call drops the held activity reference.
 */
package com.telbenex.android.ui.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowerAndFollowingActivity_ViewBinding implements Unbinder {
  private FollowerAndFollowingActivity target;

  public FollowerAndFollowingActivity_ViewBinding(FollowerAndFollowingActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails when the ID is absent or the view has another
    // type; the quoted field name identifies the field in that failure.
    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListRecyclerView'", WrapperRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mAppBar'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    FollowerAndFollowingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any second unbind throw instead of silently
    // repeating.
    this.target = null;

    target.mListRecyclerView = null;
    target.mRefreshLayout = null;
    target.mAppBar = null;
  }
}
