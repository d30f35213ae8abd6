/*
 * Binds the views of a NoticeItem layout to the item's fields and sends debounced clicks on the
 * tv_click view to onClickGo, and unbind undoes all of it. The constructor runs first and unbind
 * may follow only once, since a second call finds target already null and throws. The clicked view
 * is kept in clickView so unbind can still reach it to detach the listener after the item's fields
 * are nulled.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class NoticeItem_ViewBinding implements Unbinder {
  private NoticeItem target;

  private View clickView;

  public NoticeItem_ViewBinding(final NoticeItem target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    // This one view is both a field and a click source, so it is found once here and then cast for
    // the field instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_click, "field 'mClickTv' and method 'onClickGo'");
    target.mClickTv = Utils.castView(view, R.id.tv_click, "field 'mClickTv'", TextView.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGo();
      }
    });
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
  }

  @Override
  public void unbind() {
    NoticeItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mContentTv = null;
    target.mClickTv = null;
    target.mSpace = null;

    // Removing the listener drops the anonymous class's captured reference to target, so a view
    // that outlives the item no longer holds it.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
