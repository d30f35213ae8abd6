/*
 * Connects RecommendDesignItem's design name text and cover image fields to views found by id in
 * the source view, and sets both to null on unbind.
 */
package com.telbenex.android.ui.search.view;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.MulticolorTextView;
import com.telbenex.android.base.widget.UIImageView;

public class RecommendDesignItem_ViewBinding implements Unbinder {

  private RecommendDesignItem target;

  public RecommendDesignItem_ViewBinding(RecommendDesignItem target, View source) {
    this.target = target;

    target.mDesignNameText = Utils.findRequiredViewAsType(source, R.id.design_name, "field 'mDesignNameText'", MulticolorTextView.class);
    // The design image comes from the board_cover_img_view id and must be a UIImageView, or the
    // lookup throws, naming the field.
    target.mDesignImageView = Utils.findRequiredViewAsType(source, R.id.board_cover_img_view, "field 'mDesignImageView'", UIImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendDesignItem target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDesignNameText = null;
    target.mDesignImageView = null;
  }
}
