/*
 * Phone-number entry screen. It fills in the inherited mMobile, picks its title from the inherited
 * mCodeType and enables the get-code button only for an 11-character number. Sending the code is
 * left to the inherited sendVerifyCode. Code type 3 also sets LoginState's pending flag, and
 * onDestroy clears it again.
 */
package com.telbenex.android.ui.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telbenex.android.R;
import com.telbenex.android.base.util.KeyboardUtils;

public class InputPhoneActivity extends BaseAuthActivity {

  @BindView(R.id.page_title)
  TextView mPageTitle;
  @BindView(R.id.mobile_edit)
  EditText mMobileEdit;
  @BindView(R.id.get_verify_code)
  Button mGetVerifyCode;
  @BindView(R.id.reset_phone)
  ImageView mResetPhoneView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Binding must happen after setContentView so the views exist, and initPageTitle relies on the
    // bound fields.
    setContentView(R.layout.activity_phone_sing_up);
    ButterKnife.bind(this);
    setStatusBarLightMode(true);
    initPageTitle();

  }


  private void initPageTitle() {

    // Setting this text fires onInputMobileChanged, so the button and clear icon match the
    // prefilled number from the start.
    mMobileEdit.setText(mMobile);
    // hideKeyboard runs 200 ms later and calls KeyboardUtils.showSoftInput on the mobile field.
    mMobileEdit.postDelayed(this::hideKeyboard, 200);

    // Code types 7, 1, 2 and 3 each pick a title string; any other value leaves the title as the
    // layout sets it. Only type 3 sets the pending flag.
    if (mCodeType == 7) {
      mPageTitle.setText(getString(R.string.auth_login_phone_sign_up));
    } else if (mCodeType == 1) {
      mPageTitle.setText(getString(R.string.account_bind_we_chat));
    } else if (mCodeType == 2) {
      mPageTitle.setText(getString(R.string.auth_forget_pwd_title));
    } else if (mCodeType == 3) {
      mPageTitle.setText(getString(R.string.modified_mobile_title));
      LoginState.setPendingFlag(true);
    }
  }

  private void hideKeyboard() {
    KeyboardUtils.showSoftInput(getApplicationContext(), mMobileEdit);
  }

  @OnTextChanged(R.id.mobile_edit)
  public void onInputMobileChanged(CharSequence text) {
    // The button is enabled only for exactly 11 characters, so 10 or 12 disable it.
    if (TextUtils.isEmpty(text) || text.length() != 11) {
      mGetVerifyCode.setEnabled(false);
    } else {
      mGetVerifyCode.setEnabled(true);
    }
    mMobile = text.toString().trim();
    // INVISIBLE keeps the clear icon's space in the layout when the field is empty.
    mResetPhoneView.setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
  }

  @OnClick(R.id.reset_phone)
  public void resetPhone() {
    // Clearing the text fires onInputMobileChanged, which disables the button and hides this icon.
    mMobileEdit.setText("");
  }

  @OnClick(R.id.get_verify_code)
  public void getVerifyCode() {
    sendVerifyCode();
  }

  @OnClick(R.id.title_bar_left_btn)
  public void close() {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The flag is cleared whatever code type opened the screen.
    LoginState.setPendingFlag(false);
  }
}
