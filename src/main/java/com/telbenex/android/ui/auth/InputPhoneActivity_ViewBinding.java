/*
 * Connects the phone input screen's views to InputPhoneActivity. The constructor finds five
 * required views and fills four activity fields with them. It also attaches handlers that pass
 * mobile text edits, verify-code clicks, reset clicks and title-bar button clicks on to the
 * activity. unbind is meant to run once after binding: it nulls the activity's fields and removes
 * each listener, so the views stop calling into the activity.
 */
package com.telbenex.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class InputPhoneActivity_ViewBinding implements Unbinder {
  private InputPhoneActivity target;

  private View mobileEditView;

  /**
   * Held so that unbind can remove this exact watcher instance, since removeTextChangedListener
   * only takes off the object that was added.
   */
  private TextWatcher mobileEditTextWatcher;

  private View getVerifyCodeView;

  private View resetPhoneView;

  private View titleBarLeftBtnView;

  public InputPhoneActivity_ViewBinding(final InputPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The page title gets no handler, so no view reference is kept here for unbind to clean up.
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'mPageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mobile_edit, "field 'mMobileEdit' and method 'onInputMobileChanged'");
    target.mMobileEdit = Utils.castView(view, R.id.mobile_edit, "field 'mMobileEdit'", EditText.class);
    mobileEditView = view;
    // Only onTextChanged passes anything on, and it hands the activity the whole current text on
    // each change rather than the change offsets.
    mobileEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputMobileChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mobileEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.get_verify_code, "field 'mGetVerifyCode' and method 'getVerifyCode'");
    target.mGetVerifyCode = Utils.castView(view, R.id.get_verify_code, "field 'mGetVerifyCode'", Button.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_phone, "field 'mResetPhoneView' and method 'resetPhone'");
    target.mResetPhoneView = Utils.castView(view, R.id.reset_phone, "field 'mResetPhoneView'", ImageView.class);
    resetPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPhone();
      }
    });
    // The activity has no field for the title-bar button, so only the view is kept here, so that
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'close'");
    titleBarLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    InputPhoneActivity target = this.target;
    // A repeated call throws, because the first call sets target to null before it clears anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageTitle = null;
    target.mMobileEdit = null;
    target.mGetVerifyCode = null;
    target.mResetPhoneView = null;

    ((TextView) mobileEditView).removeTextChangedListener(mobileEditTextWatcher);
    mobileEditTextWatcher = null;
    mobileEditView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    resetPhoneView.setOnClickListener(null);
    resetPhoneView = null;
    titleBarLeftBtnView.setOnClickListener(null);
    titleBarLeftBtnView = null;
  }
}
