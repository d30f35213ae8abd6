/*
 * Connects FindPasswordConfirmActivity's fields to views under the source view and forwards events
 * to it. Clicks on the confirm view go to onChangePassword, and password text edits go to
 * onInputPasswordChanged. Toggles of the show-password checkbox go to onPwdShowChange, and
 * back-button clicks go to onClickBack. Each view and the text watcher are kept so that unbind can
 * detach exactly what was attached, clear the activity's fields and drop its target.
 */
package com.telbenex.android.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class FindPasswordConfirmActivity_ViewBinding implements Unbinder {
  private FindPasswordConfirmActivity target;

  private View viewConfirm;

  /**
   * The watcher is stored next to its view because removing it later needs the same instance that
   * was added.
   */
  private View viewPasswordEdit;

  private TextWatcher viewPasswordEditTextWatcher;

  private View viewShowPwdCheckBox;

  private View viewBackBtn;

  public FindPasswordConfirmActivity_ViewBinding(final FindPasswordConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // The confirm view is used as a plain View, so it needs no cast, unlike the password field
    // below.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmView' and method 'onChangePassword'");
    target.confirmView = view;
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePassword(p0);
      }
    });
    // The password field is both a field on the activity and the source of text events, so one
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.password_edit, "field 'passwordEditText' and method 'onInputPasswordChanged'");
    target.passwordEditText = Utils.castView(view, R.id.password_edit, "field 'passwordEditText'", EditText.class);
    viewPasswordEdit = view;
    // Only onTextChanged forwards to the activity, passing the whole current text on each edit.
    // The before and after callbacks do nothing.
    viewPasswordEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInputPasswordChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewPasswordEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.show_pwd_check_box, "method 'onPwdShowChange'");
    viewShowPwdCheckBox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPwdShowChange(p0, p1);
      }
    });
    // The back button has no field on the activity; only its listener is wired.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClickBack'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordConfirmActivity target = this.target;
    // Calling unbind twice throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmView = null;
    target.passwordEditText = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    ((TextView) viewPasswordEdit).removeTextChangedListener(viewPasswordEditTextWatcher);
    viewPasswordEditTextWatcher = null;
    viewPasswordEdit = null;
    ((CompoundButton) viewShowPwdCheckBox).setOnCheckedChangeListener(null);
    viewShowPwdCheckBox = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
