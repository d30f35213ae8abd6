/*
 * Connects an ImageViewerActivity to its layout. A single required view fills mFullImage, cast to
 * GestureImageView, and also gets a debounced click listener that calls onCloseFullImage. unbind
 * clears the field, the listener and the held view.
 */
package com.telbenex.android.common.ui.image;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.telbenex.android.R;

public class ImageViewerActivity_ViewBinding implements Unbinder {
  private ImageViewerActivity target;

  private View fullImageView;

  public ImageViewerActivity_ViewBinding(final ImageViewerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.full_image, "field 'mFullImage' and method 'onCloseFullImage'");
    // The cast throws if the view with this id is not a GestureImageView, and the message names
    // the field.
    target.mFullImage = Utils.castView(view, R.id.full_image, "field 'mFullImage'", GestureImageView.class);
    fullImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseFullImage();
      }
    });
  }

  @Override
  public void unbind() {
    ImageViewerActivity target = this.target;
    // unbind can run only once; a repeated call throws here before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFullImage = null;

    fullImageView.setOnClickListener(null);
    fullImageView = null;
  }
}
