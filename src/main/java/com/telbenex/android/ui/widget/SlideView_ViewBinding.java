/*
 * Binds SlideView's view fields and click handlers to views found by id inside a source view, and
 * undoes that binding in unbind. The constructor looks up each required id, casts it to the
 * field's type, and attaches debounced listeners on the image and on the item layout that call
 * onClickImage and onClickSelectView. Those two views are kept so unbind can remove their
 * listeners after it nulls the target's fields.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class SlideView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  private SlideView target;

  private View imageView;

  private View numLayoutView;

  public SlideView_ViewBinding(SlideView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.image, "field 'mImage' and method 'onClickImage'");
    target.mImage = Utils.castView(view, R.id.image, "field 'mImage'", UIImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage();
      }
    });
    target.mNumText = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'mNumText'", TextView.class);
    target.mSelectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'mSelectImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_item, "field 'mNumLayout' and method 'onClickSelectView'");
    target.mNumLayout = Utils.castView(view, R.id.layout_item, "field 'mNumLayout'", LinearLayout.class);
    numLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectView();
      }
    });
    target.positionTextView = Utils.findRequiredViewAsType(source, R.id.page_position_view, "field 'positionTextView'", TextView.class);
    target.imageContainer = Utils.findRequiredView(source, R.id.image_background_container, "field 'imageContainer'");
  }

  @Override
  public void unbind() {
    SlideView target = this.target;
    // unbind can run only once per binding; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mNumText = null;
    target.mSelectImage = null;
    target.mNumLayout = null;
    target.positionTextView = null;
    target.imageContainer = null;

    // Removing the listeners drops the anonymous classes' references to target, so the view no
    // longer holds on to the SlideView.
    this.imageView.setOnClickListener(null);
    this.imageView = null;
    this.numLayoutView.setOnClickListener(null);
    this.numLayoutView = null;
  }
}
