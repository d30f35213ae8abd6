/*
 * Connects a ColorBlockItem to its layout: the constructor looks up the selected-marker image and
 * the color image in source and stores them in the item's fields, and unbind nulls those fields
 * again.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ColorBlockItem_ViewBinding implements Unbinder {
  private ColorBlockItem target;

  public ColorBlockItem_ViewBinding(ColorBlockItem target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or its view is not an ImageView, so the
    // layout must contain both.
    target.mSelectedView = Utils.findRequiredViewAsType(source, R.id.selected_view, "field 'mSelectedView'", ImageView.class);
    target.mColorImageView = Utils.findRequiredViewAsType(source, R.id.color_image, "field 'mColorImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColorBlockItem target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedView = null;
    target.mColorImageView = null;
  }
}
