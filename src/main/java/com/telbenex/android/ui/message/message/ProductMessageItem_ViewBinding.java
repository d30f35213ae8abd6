/*
 * Binds a product message on top of the base views. It stores the item name, the item image and
 * the invalid-state layout, image and text. Taps on the item image go to onClickItem with the
 * tapped view. The ids match the item message binding, so both can share one row layout.
 */
package com.telbenex.android.ui.message.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ProductMessageItem_ViewBinding extends BaseMessageItem_ViewBinding {
  private ProductMessageItem target;

  private View itemImageClickView;

  public ProductMessageItem_ViewBinding(final ProductMessageItem target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mItemNameTextView = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemNameTextView'", TextView.class);
    // Throws if item_img is missing, and castView throws if that view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.item_img, "field 'mItemImageView' and method 'onClickItem'");
    target.mItemImageView = Utils.castView(view, R.id.item_img, "field 'mItemImageView'", ImageView.class);
    itemImageClickView = view;
    // Debounced, so a quick double tap on the image calls onClickItem only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem(clickedView);
      }
    });
    // The invalid layout is typed as a plain View, while its image and text are checked as
    // ImageView and TextView.
    target.mInvalidLayout = Utils.findRequiredView(source, R.id.invalid_layout, "field 'mInvalidLayout'");
    target.mInvalidImage = Utils.findRequiredViewAsType(source, R.id.invalid_img, "field 'mInvalidImage'", ImageView.class);
    target.mInvalidText = Utils.findRequiredViewAsType(source, R.id.invalid_text, "field 'mInvalidText'", TextView.class);
  }
}
