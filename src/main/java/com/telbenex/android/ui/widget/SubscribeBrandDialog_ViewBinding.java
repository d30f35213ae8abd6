/*
 * Fills the dialog's check box and subscribe button fields from a view tree and clears them later.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class SubscribeBrandDialog_ViewBinding implements Unbinder {
  private SubscribeBrandDialog target;

  public SubscribeBrandDialog_ViewBinding(SubscribeBrandDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class,
    // naming the field in its message.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
    target.mSubscribeBtn = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'mSubscribeBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SubscribeBrandDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCheckBox = null;
    target.mSubscribeBtn = null;
  }
}
