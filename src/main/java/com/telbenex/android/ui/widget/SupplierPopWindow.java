/*
 * Non-cancelable bottom dialog fragment using the supplier-contact layout. Every dismissal path
 * records UserPrefs.setSupplierContact(true). onCreate picks a no-title style, onCreateView
 * inflates the layout and binds the clicks, and onStart sizes and places the window. A tap on tv
 * or root closes it.
 */
package com.telbenex.android.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.common.util.UserPrefs;

public class SupplierPopWindow extends BaseDialogFragment {

  private View rootView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.dialog_contact__supplier_pop,
        container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();

    // safety check
    Dialog dialog = getDialog();
    if (dialog != null) {
      int dialogWidth = DensityUtils.getScreenWidth(getContext());
      // Example: on a 2000px screen at density 3, 60dp is 180px, so the height is 1820. With
      // bottom gravity and y=180, the window spans from 180px above the bottom edge up to the top.
      int dialogHeight = DensityUtils.getScreenHeight(getContext()) - DensityUtils.dp2px(getContext(), 60F);

      WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
      layoutParams.width = dialogWidth;
      layoutParams.height = dialogHeight;
      layoutParams.y = DensityUtils.dp2px(getContext(), 60F);
      layoutParams.gravity = Gravity.BOTTOM;
      // Plain assignment replaces every existing window flag with FLAG_NOT_FOCUSABLE alone, so the
      // window takes no key input.
      layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
      dialog.getWindow().setAttributes(layoutParams);
    }
    // Back presses and outside touches no longer close the dialog; it closes only through the
    // click handlers or a dismiss call.
    setCancelable(false);

  }

  @OnClick({R.id.tv, R.id.root})
  public void click() {
    UserPrefs.setSupplierContact(true);
    this.dismiss();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // onDismiss runs on any dismissal, so the preference is set even when the dialog is closed
    // from elsewhere. Writing the same true value again changes nothing.
    UserPrefs.setSupplierContact(true);
  }

  @OnClick({R.id.tv, R.id.root})
  public void click(View view) {
    this.dismiss();
    UserPrefs.setSupplierContact(true);
  }

  @Override
  public void dismissAllowingStateLoss() {
    // Records the preference before delegating, covering callers that close the dialog this way.
    UserPrefs.setSupplierContact(true);
    super.dismissAllowingStateLoss();
  }

}
