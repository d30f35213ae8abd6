/*
 * Wires a three-level province, city and district picker dialog to its layout. The three
 * WheelPicker fields are filled from the source view, and the confirm button is routed to
 * onClickConfirmBtn on the dialog.
 */
package com.telbenex.android.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.telbenex.android.R;

public class ChooseCityDialog_ViewBinding implements Unbinder {
  private ChooseCityDialog target;

  /**
   * Kept only so unbind can detach the click listener from the confirm button.
   */
  private View viewBtnOver;

  public ChooseCityDialog_ViewBinding(ChooseCityDialog target, View source) {
    this.target = target;

    View view;
    target.mProvincePick = Utils.findRequiredViewAsType(source, R.id.wheelPicker_province, "field 'mProvincePick'", WheelPicker.class);
    target.mCityPick = Utils.findRequiredViewAsType(source, R.id.wheelPicker_city, "field 'mCityPick'", WheelPicker.class);
    target.mDistrictPick = Utils.findRequiredViewAsType(source, R.id.wheelPicker_district, "field 'mDistrictPick'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_over, "method 'onClickConfirmBtn'");
    viewBtnOver = view;
    // A debounced listener, so a burst of quick taps on confirm calls onClickConfirmBtn once
    // rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickConfirmBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseCityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProvincePick = null;
    target.mCityPick = null;
    target.mDistrictPick = null;

    viewBtnOver.setOnClickListener(null);
    viewBtnOver = null;
  }
}
