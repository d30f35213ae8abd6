/*
 * Connects a NormalTextViewHolder's mTextView to the view with id text in its item view, and
 * clears that link on unbind.
 */
package com.telbenex.android.ui.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class NormalRecyclerViewAdapter$NormalTextViewHolder_ViewBinding implements Unbinder  {
  private NormalRecyclerViewAdapter.NormalTextViewHolder target;

  public NormalRecyclerViewAdapter$NormalTextViewHolder_ViewBinding(
      NormalRecyclerViewAdapter.NormalTextViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'",
        TextView.class);
  }

  @Override
  public void unbind() {
    NormalRecyclerViewAdapter.NormalTextViewHolder target = this.target;
    if (target == null) {
      return;
    }
    // Clearing target first makes a second unbind call return early at the null check, so the
    // field is cleared only once.
    this.target = null;

    target.mTextView = null;
  }
}
