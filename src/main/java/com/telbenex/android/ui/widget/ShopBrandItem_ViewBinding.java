/*
 * Assigns the brand item's image and name text view from the source view, and fails if either id
 * is missing or has the wrong type. unbind nulls both fields and the target, and a repeat call
 * throws.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class ShopBrandItem_ViewBinding implements Unbinder {
  private ShopBrandItem target;
  
  public ShopBrandItem_ViewBinding(ShopBrandItem item, View source) {
    this.target = item;
    item.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", UIImageView.class);
    item.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
  }
  
  @Override
  public void unbind() {
    ShopBrandItem shopBrandItem = this.target;
    if (shopBrandItem != null) {
      // Nulling the target before the fields makes this binding single-use.
      this.target = null;
      shopBrandItem.mImage = null;
      shopBrandItem.mNameText = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
