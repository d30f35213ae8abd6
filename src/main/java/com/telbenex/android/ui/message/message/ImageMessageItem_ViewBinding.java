/*
 * Binds an image message. After the base views are bound, it stores the image view and sends taps
 * on it to onClickImage, with no view argument.
 */
package com.telbenex.android.ui.message.message;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class ImageMessageItem_ViewBinding extends BaseMessageItem_ViewBinding {
  private ImageMessageItem target;

  private View imageClickView;

  public ImageMessageItem_ViewBinding(final ImageMessageItem target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks the image view, and castView throws if that view is not a
    // UIImageView.
    view = Utils.findRequiredView(source, R.id.img, "field 'mImageView' and method 'onClickImage'");
    target.mImageView = Utils.castView(view, R.id.img, "field 'mImageView'", UIImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickImage();
      }
    });
  }
}
