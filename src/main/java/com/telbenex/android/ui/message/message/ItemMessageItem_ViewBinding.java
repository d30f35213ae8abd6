/*
 * Binds an item message on top of the base views. It stores the item name, the item image and the
 * invalid-state layout, image and text. Taps on the item image go to onClickItem with the tapped
 * view. It uses the same view ids as the product binding.
 */
package com.telbenex.android.ui.message.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ItemMessageItem_ViewBinding extends BaseMessageItem_ViewBinding {
  private ItemMessageItem target;

  private View itemImageClickView;

  public ItemMessageItem_ViewBinding(final ItemMessageItem target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mItemNameTextView = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemNameTextView'", TextView.class);
    // One lookup supplies both the field and the click target.
    view = Utils.findRequiredView(source, R.id.item_img, "field 'mItemImageView' and method 'onClickItem'");
    target.mItemImageView = Utils.castView(view, R.id.item_img, "field 'mItemImageView'", ImageView.class);
    itemImageClickView = view;
    // Passes the tapped view on, so the handler receives the image view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem(clickedView);
      }
    });
    // Bound as a plain View, so any widget type in the layout is accepted for this id.
    target.mInvalidLayout = Utils.findRequiredView(source, R.id.invalid_layout, "field 'mInvalidLayout'");
    target.mInvalidImage = Utils.findRequiredViewAsType(source, R.id.invalid_img, "field 'mInvalidImage'", ImageView.class);
    target.mInvalidText = Utils.findRequiredViewAsType(source, R.id.invalid_text, "field 'mInvalidText'", TextView.class);
  }
}
