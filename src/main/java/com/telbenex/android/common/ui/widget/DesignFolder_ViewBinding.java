/*
 * Stores the folder row's text view in DesignFolder.mText when bound and nulls it on unbind. A
 * missing R.id.text or a view that is not a TextView makes the constructor throw, and a second
 * unbind throws IllegalStateException.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class DesignFolder_ViewBinding implements Unbinder {
  private DesignFolder target;

  public DesignFolder_ViewBinding(DesignFolder target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    DesignFolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
