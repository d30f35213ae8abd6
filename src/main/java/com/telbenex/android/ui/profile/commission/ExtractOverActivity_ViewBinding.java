/*
 * Connects an ExtractOverActivity to views found under a source view. The constructor assigns two
 * text views to the activity's fields and gives the back and over buttons debounced click
 * listeners that both call onClickBackBtn. unbind reverses this, and a second call throws.
 */
package com.telbenex.android.ui.profile.commission;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ExtractOverActivity_ViewBinding implements Unbinder {
  private ExtractOverActivity target;

  private View viewTitleBarLeft;

  private View viewOver;

  public ExtractOverActivity_ViewBinding(final ExtractOverActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source, so the layout must contain all
    // four views.
    target.mMoneyText = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'mMoneyText'", TextView.class);
    target.mDrawToText = Utils.findRequiredViewAsType(source, R.id.text_draw_to, "field 'mDrawToText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onClickBackBtn'");
    viewTitleBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackBtn();
      }
    });
    // The over button reuses the back handler, so both buttons run the same method.
    view = Utils.findRequiredView(source, R.id.btn_over, "method 'onClickBackBtn'");
    viewOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ExtractOverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.mMoneyText = null;
    target.mDrawToText = null;

    // The anonymous listeners hold the activity, so removing them stops the views from keeping it
    // reachable.
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
    viewOver.setOnClickListener(null);
    viewOver = null;
  }
}
