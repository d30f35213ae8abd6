/*
 * Connects TbkConvertDialog to its layout. The constructor assigns eight views to the dialog's
 * fields, and Utils fails when a required id is missing from the source. The confirm button also
 * gets a debouncing listener that calls onClickConfirmBtn. unbind nulls every field and detaches
 * that listener, and it works only once.
 */
package com.telbenex.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.ui.widget.PriceTextView;

public class TbkConvertDialog_ViewBinding implements Unbinder {
  private TbkConvertDialog target;

  private View confirmView;

  public TbkConvertDialog_ViewBinding(final TbkConvertDialog target, View source) {
    this.target = target;

    View view;
    target.mMainTitleTextView = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mMainTitleTextView'", TextView.class);
    // Kept as a plain View with no cast, since the dialog field only needs the container.
    target.mItemInfoView = Utils.findRequiredView(source, R.id.item_info_layout, "field 'mItemInfoView'");
    target.mItemNameTextView = Utils.findRequiredViewAsType(source, R.id.item_name_text_view, "field 'mItemNameTextView'", TextView.class);
    target.mItemImageView = Utils.findRequiredViewAsType(source, R.id.item_image_view, "field 'mItemImageView'", UIImageView.class);
    target.mItemPriceView = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'mItemPriceView'", PriceTextView.class);
    target.mRebatePriceView = Utils.findRequiredViewAsType(source, R.id.rebate_text_view, "field 'mRebatePriceView'", TextView.class);
    target.mConvertInfoView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mConvertInfoView'", TextView.class);
    // dialog_confirm_btn is looked up once; the same view is cast to TextView for mConfirmBtn and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.dialog_confirm_btn, "field 'mConfirmBtn' and method 'onClickConfirmBtn'");
    target.mConfirmBtn = Utils.castView(view, R.id.dialog_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    // Kept separately so unbind can still reach the button after it nulls target.mConfirmBtn.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmBtn();
      }
    });
  }

  @Override
  public void unbind() {
    TbkConvertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind throw rather than repeat the
    // work.
    this.target = null;

    target.mMainTitleTextView = null;
    target.mItemInfoView = null;
    target.mItemNameTextView = null;
    target.mItemImageView = null;
    target.mItemPriceView = null;
    target.mRebatePriceView = null;
    target.mConvertInfoView = null;
    target.mConfirmBtn = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
