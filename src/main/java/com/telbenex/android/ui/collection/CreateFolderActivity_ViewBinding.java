/*
 * Wires the create-folder screen: it assigns the name input and hint text fields, and sets
 * debounced click listeners that send the confirm button and the title-bar back button to the
 * activity's handler methods. The two button views are kept in fields so unbind can remove their
 * listeners later; unbind also nulls the activity fields and may be called only once.
 */
package com.telbenex.android.ui.collection;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class CreateFolderActivity_ViewBinding implements Unbinder {
  private CreateFolderActivity target;

  private View overButtonView;

  private View backButtonView;

  public CreateFolderActivity_ViewBinding(final CreateFolderActivity target, View source) {
    this.target = target;

    View view;
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mNameEdit'", EditText.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_over, "method 'onClickOverButton'");
    overButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an earlier one, so a fast
    // double tap calls onClickOverButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOverButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onLeftBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftBackButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEdit = null;
    target.mHintTv = null;

    // Removing the listeners lets the views drop their references to the activity.
    overButtonView.setOnClickListener(null);
    overButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
