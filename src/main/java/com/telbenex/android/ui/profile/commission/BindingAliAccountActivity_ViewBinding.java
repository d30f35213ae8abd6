/*
 * Binds BindingAliAccountActivity to its layout with ButterKnife. The constructor finds seven
 * views, stores them in the activity's fields, and attaches debounced click listeners that call
 * onClickGetCode, onClickConfirm and onClickBackBtn. unbind clears those fields and listeners, and
 * it can run only once.
 */
package com.telbenex.android.ui.profile.commission;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class BindingAliAccountActivity_ViewBinding implements Unbinder {
  private BindingAliAccountActivity target;

  /**
   * Views with click listeners are kept so that unbind can detach the listeners later.
   */
  private View viewGetVerificationCode;

  private View viewConfirmBinding;

  private View viewTitleBarLeftBtn;

  public BindingAliAccountActivity_ViewBinding(final BindingAliAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted text
    // names the field in that error.
    target.mAccountEdit = Utils.findRequiredViewAsType(source, R.id.edit_ali_account, "field 'mAccountEdit'", EditText.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_actual_name, "field 'mNameEdit'", EditText.class);
    target.mCodeToText = Utils.findRequiredViewAsType(source, R.id.text_verification_code_to, "field 'mCodeToText'", TextView.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.edit_verification_code, "field 'mCodeEdit'", EditText.class);
    target.mCardEdit = Utils.findRequiredViewAsType(source, R.id.edit_id_card, "field 'mCardEdit'", EditText.class);
    // A single lookup serves both the field and the click handler, so the error text names both in
    // case the id is missing.
    view = Utils.findRequiredView(source, R.id.button_get_verification_code, "field 'mGetCodeButton' and method 'onClickGetCode'");
    target.mGetCodeButton = Utils.castView(view, R.id.button_get_verification_code, "field 'mGetCodeButton'", Button.class);
    viewGetVerificationCode = view;
    // DebouncingOnClickListener ignores further taps that arrive right after one has been handled,
    // so a quick double tap calls onClickGetCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirm_binding, "field 'mConfirmButton' and method 'onClickConfirm'");
    target.mConfirmButton = Utils.castView(view, R.id.button_confirm_binding, "field 'mConfirmButton'", Button.class);
    viewConfirmBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    // The back button is used only for its click, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onClickBackBtn'");
    viewTitleBarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
  }

  @Override
  public void unbind() {
    BindingAliAccountActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing the
    // bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountEdit = null;
    target.mNameEdit = null;
    target.mCodeToText = null;
    target.mCodeEdit = null;
    target.mCardEdit = null;
    target.mGetCodeButton = null;
    target.mConfirmButton = null;

    // Removing the listeners drops their references to the activity, which they hold through the
    // captured target.
    viewGetVerificationCode.setOnClickListener(null);
    viewGetVerificationCode = null;
    viewConfirmBinding.setOnClickListener(null);
    viewConfirmBinding = null;
    viewTitleBarLeftBtn.setOnClickListener(null);
    viewTitleBarLeftBtn = null;
  }
}
