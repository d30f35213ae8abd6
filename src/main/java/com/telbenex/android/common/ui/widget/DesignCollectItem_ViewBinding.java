/*
 * Binds a DesignCollectItem in two levels. DesignNormalItem_ViewBinding first binds the parent's
 * views, and this class then finds the un-collect view, stores it in the item and routes its
 * debounced clicks to onChangeCollectStatus. unbind reverses this and hands over to the parent's
 * unbind.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class DesignCollectItem_ViewBinding extends DesignNormalItem_ViewBinding {
  private DesignCollectItem target;

  /**
   * Kept here so unbind can still detach the click listener after the item's own field has been
   * nulled.
   */
  private View unCollectView;

  public DesignCollectItem_ViewBinding(final DesignCollectItem target, View source) {
    super(target, source);

    this.target = target;

    unCollectView = target.mUnCollectView = Utils.findRequiredView(source, R.id.un_collect, "field 'mUnCollectView' and method 'onChangeCollectStatus'");
    unCollectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCollectStatus(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DesignCollectItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnCollectView = null;

    unCollectView.setOnClickListener(null);
    unCollectView = null;

    // Called last, after this level's field and listener are released.
    super.unbind();
  }
}
