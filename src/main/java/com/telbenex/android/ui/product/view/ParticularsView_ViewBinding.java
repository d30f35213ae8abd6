/*
 * Assigns the RecyclerView with id particularsRv into the target's field, and unbind clears that
 * field and the target once, throwing if it is called again.
 */
package com.telbenex.android.ui.product.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ParticularsView_ViewBinding implements Unbinder {
  private ParticularsView target;

  public ParticularsView_ViewBinding(ParticularsView target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a RecyclerView.
    target.mParticularRv = Utils.findRequiredViewAsType(source, R.id.particularsRv, "field 'mParticularRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ParticularsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParticularRv = null;
  }
}
