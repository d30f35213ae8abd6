package com.telbenex.android.common.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.common.AppResource;

public class UpdateDownloadingDialog_ViewBinding implements Unbinder {
  private UpdateDownloadingDialog target;

  private View cancelButtonView;

  public UpdateDownloadingDialog_ViewBinding(UpdateDownloadingDialog target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, AppResource.IdRes.title, "field 'mTitleTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, AppResource.IdRes.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    cancelButtonView = Utils.findRequiredView(source, AppResource.IdRes.cancel_btn, "method 'onClickCancelBtn'");
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelBtn();
      }
    });
  }
}
