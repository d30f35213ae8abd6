/*
 * Binds the dialog's code, title and hint text views, then attaches debounced click listeners that
 * call clickWeChat and clickQQ on the dialog. The two clickable views are kept in fields only so
 * that unbind can clear their listeners. unbind also nulls the text fields and throws if the
 * binding was already cleared.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ShareInH5Dialog_ViewBinding implements Unbinder {
  private ShareInH5Dialog target;
  
  private View weChatView;
  
  private View qqView;
  
  public ShareInH5Dialog_ViewBinding(final ShareInH5Dialog target, View source) {
    this.target = target;
    target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCodeTv'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHint'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'clickWeChat'");
    this.weChatView = view;
    // The debouncing listener ignores a repeat tap that arrives before it re-enables, so a quick
    // double tap calls clickWeChat once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.clickWeChat();
          }
        });
    // From here on, source holds the QQ view rather than the dialog root, so any lookup added
    // below this line would search the wrong view.
    source = Utils.findRequiredView(source, R.id.ll_qq, "method 'clickQQ'");
    this.qqView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.clickQQ();
          }
        });
  }
  
  @Override
  public void unbind() {
    ShareInH5Dialog shareInH5Dialog = this.target;
    if (shareInH5Dialog != null) {
      this.target = null;
      shareInH5Dialog.mCodeTv = null;
      shareInH5Dialog.mTitle = null;
      shareInH5Dialog.mHint = null;
      this.weChatView.setOnClickListener(null);
      this.weChatView = null;
      this.qqView.setOnClickListener(null);
      this.qqView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
