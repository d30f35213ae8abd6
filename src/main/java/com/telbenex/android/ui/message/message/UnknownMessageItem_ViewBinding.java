/*
 * Adds one lookup to the base binding: the required text_content view is cast to TextView and
 * assigned to mContentTextView, and the binding throws if that id is absent.
 */
package com.telbenex.android.ui.message.message;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telbenex.android.R;

public class UnknownMessageItem_ViewBinding extends BaseMessageItem_ViewBinding {
  private UnknownMessageItem target;

  public UnknownMessageItem_ViewBinding(UnknownMessageItem target, View source) {
    super(target, source);

    this.target = target;

    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mContentTextView'", TextView.class);
  }
}
