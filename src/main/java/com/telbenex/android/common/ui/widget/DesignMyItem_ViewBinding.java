/*
 * Connects a DesignMyItem to its layout. The constructor fills the seven view fields from source
 * and attaches a debounced click listener to the more-menu view that calls onClickMoreMenu. unbind
 * nulls the fields and removes the listener. Each lookup throws IllegalStateException if its id is
 * missing or its view has the wrong type.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;

public class DesignMyItem_ViewBinding implements Unbinder {
  private DesignMyItem target;

  /**
   * The more-menu view has no field in the item, so this reference is the only handle unbind has
   * for detaching its listener.
   */
  private View moreMenuView;

  public DesignMyItem_ViewBinding(final DesignMyItem target, View source) {
    this.target = target;

    View view;
    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'mCoverImageView'", UIImageView.class);
    target.mBoardNameTextView = Utils.findRequiredViewAsType(source, R.id.board_name, "field 'mBoardNameTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDateTextView'", TextView.class);
    target.mOwnerTagView = Utils.findRequiredView(source, R.id.owner_tag, "field 'mOwnerTagView'");
    target.mPublicView = Utils.findRequiredView(source, R.id.public_view, "field 'mPublicView'");
    target.mProjectSlideCountLayout = Utils.findRequiredView(source, R.id.project_slide_count_layout, "field 'mProjectSlideCountLayout'");
    target.mProjectSlideCountText = Utils.findRequiredViewAsType(source, R.id.project_slide_count_text, "field 'mProjectSlideCountText'", TextView.class);
    // Looked up only for its click, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.more_menu, "method 'onClickMoreMenu'");
    moreMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreMenu(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DesignMyItem target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on a
    // moreMenuView already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImageView = null;
    target.mBoardNameTextView = null;
    target.mDateTextView = null;
    target.mOwnerTagView = null;
    target.mPublicView = null;
    target.mProjectSlideCountLayout = null;
    target.mProjectSlideCountText = null;

    // Removing the listener drops the anonymous class's reference to the item.
    moreMenuView.setOnClickListener(null);
    moreMenuView = null;
  }
}
