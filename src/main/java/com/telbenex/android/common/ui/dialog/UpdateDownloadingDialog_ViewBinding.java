/*
 * Binds the downloading dialog's title and progress bar by id and wires the cancel button to
 * onClickCancelBtn through a DebouncingOnClickListener, which ignores rapid repeated clicks.
 */
package com.telbenex.android.common.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class UpdateDownloadingDialog_ViewBinding implements Unbinder {
  private UpdateDownloadingDialog target;

  /**
   * Kept so unbind can clear its listener.
   */
  private View cancelButtonView;

  public UpdateDownloadingDialog_ViewBinding(UpdateDownloadingDialog target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    cancelButtonView = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onClickCancelBtn'");
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelBtn();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDownloadingDialog target = this.target;
    // Calling unbind twice throws. After the first call the fragment's view fields are null, which
    // its progress callback checks before touching them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mProgressBar = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
