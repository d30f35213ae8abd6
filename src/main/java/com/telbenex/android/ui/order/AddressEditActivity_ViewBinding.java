/*
 * Connects the address-edit screen's views to the activity. The constructor looks up the title,
 * four edit texts and three clickable views in the source view, stores them in the activity's
 * fields, and routes each click through a debouncing listener to the matching activity method.
 * unbind reverses this by clearing the activity's fields and detaching the listeners. It may run
 * only once; a second call throws.
 */
package com.telbenex.android.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private AddressEditActivity target;

  private View backBtn;

  private View selectAreaBtn;

  private View saveBtn;

  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted string names the field in that error.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEditText'", EditText.class);
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEditText'", EditText.class);
    target.mAreaEditText = Utils.findRequiredViewAsType(source, R.id.area_edit, "field 'mAreaEditText'", EditText.class);
    target.mAddressDetailEditText = Utils.findRequiredViewAsType(source, R.id.address_detail_edit, "field 'mAddressDetailEditText'", EditText.class);
    backBtn = Utils.findRequiredView(source, R.id.back_btn, "method 'onClickBack'");
    // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a double tap
    // calls onClickBack only once.
    backBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    selectAreaBtn = Utils.findRequiredView(source, R.id.select_area, "method 'onClickSelectArea'");
    selectAreaBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectArea();
      }
    });
    saveBtn = Utils.findRequiredView(source, R.id.save_btn, "method 'onClickSave'");
    saveBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated call fails at the check above.
    this.target = null;

    target.mTitleTextView = null;
    target.mNameEditText = null;
    target.mPhoneEditText = null;
    target.mAreaEditText = null;
    target.mAddressDetailEditText = null;

    // Detaching the listeners releases the anonymous listeners, each of which holds a reference to
    // the activity.
    backBtn.setOnClickListener(null);
    backBtn = null;
    selectAreaBtn.setOnClickListener(null);
    selectAreaBtn = null;
    saveBtn.setOnClickListener(null);
    saveBtn = null;
  }
}
