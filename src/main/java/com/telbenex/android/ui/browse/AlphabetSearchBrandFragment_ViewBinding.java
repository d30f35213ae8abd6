/*
 * Hands an AlphabetSearchBrandFragment its list and alphabet views: the constructor finds both in
 * the given root and stores them on the fragment, and unbind clears them, throwing if called
 * twice.
 */
package com.telbenex.android.ui.browse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.ui.widget.AlphabetView;

public class AlphabetSearchBrandFragment_ViewBinding implements Unbinder {
  private AlphabetSearchBrandFragment target;

  public AlphabetSearchBrandFragment_ViewBinding(AlphabetSearchBrandFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or its view has another type; the quoted text names the field in
    // that error.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    target.mAlphabetView = Utils.findRequiredViewAsType(source, R.id.alphabetView, "field 'mAlphabetView'", AlphabetView.class);
  }

  @Override
  public void unbind() {
    AlphabetSearchBrandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mAlphabetView = null;
  }
}
