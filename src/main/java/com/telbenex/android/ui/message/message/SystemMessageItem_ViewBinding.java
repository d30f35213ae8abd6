/*
 * Binds a system message item's text and image views after the base binding. It wires the image so
 * that a debounced tap calls onClickImage, which takes no view argument.
 */
package com.telbenex.android.ui.message.message;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class SystemMessageItem_ViewBinding extends BaseMessageItem_ViewBinding {
  private SystemMessageItem target;

  private View viewImg;

  public SystemMessageItem_ViewBinding(SystemMessageItem target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    // One lookup serves the cast field, the listener and viewImg; the binding throws if the img id
    // is absent.
    view = Utils.findRequiredView(source, R.id.img, "field 'mImageView' and method 'onClickImage'");
    target.mImageView = Utils.castView(view, R.id.img, "field 'mImageView'", UIImageView.class);
    viewImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImage();
      }
    });
  }
}
