/*
 * Assigns the activity's collapsing toolbar, found in the given root view, to mAppBar, and clears
 * that field again on unbind.
 */
package com.telbenex.android.ui.design;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telbenex.android.R;

public class DesignActivity_ViewBinding implements Unbinder {
  private DesignActivity target;

  public DesignActivity_ViewBinding(DesignActivity target, View source) {
    this.target = target;

    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mAppBar'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    DesignActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
  }
}
