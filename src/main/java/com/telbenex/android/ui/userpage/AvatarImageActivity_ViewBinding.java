/*
 * Binds the avatar activity's image view: the constructor looks up the required view, stores it on
 * the target and sends debounced taps to the target's click method, and unbind undoes this once.
 */
package com.telbenex.android.ui.userpage;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telbenex.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AvatarImageActivity_ViewBinding implements Unbinder {
  private AvatarImageActivity target;

  /**
   * Kept apart from the target so unbind can still detach the listener after the target's field is
   * cleared.
   */
  private View imageView;

  @UiThread
  public AvatarImageActivity_ViewBinding(final AvatarImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'mImageView' and method 'click'");
    target.mImageView = Utils.castView(view, R.id.image, "field 'mImageView'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarImageActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    imageView.setOnClickListener(null);
    imageView = null;
  }
}
