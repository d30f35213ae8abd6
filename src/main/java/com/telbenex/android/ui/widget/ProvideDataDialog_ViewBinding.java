/*
 * Attaches a ProvideDataDialog to its layout: the provide button and two text views are stored on
 * the dialog, and the cancel_confirm button is stored as mLeftBtn and also closes the dialog when
 * clicked. Unbind nulls every stored field and removes that listener, and it may be called only
 * once.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ProvideDataDialog_ViewBinding implements Unbinder {
  private ProvideDataDialog target;

  private View cancelConfirmView;

  public ProvideDataDialog_ViewBinding(final ProvideDataDialog target, View source) {
    this.target = target;

    View view;
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.btn_provide, "field 'mRightBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.cancel_confirm, "field 'mLeftBtn' and method 'close'");
    target.mLeftBtn = Utils.castView(view, R.id.cancel_confirm, "field 'mLeftBtn'", Button.class);
    cancelConfirmView = view;
    // The debouncing listener ignores further clicks that arrive before the first one has been
    // handled, so a double tap does not call close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mSecondTv = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mSecondTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProvideDataDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightBtn = null;
    target.mLeftBtn = null;
    target.mTitleTv = null;
    target.mSecondTv = null;

    // The listener captures target, so it is detached here so the cleared dialog is not held by
    // the button.
    cancelConfirmView.setOnClickListener(null);
    cancelConfirmView = null;
  }
}
