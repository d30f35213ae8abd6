/*
 * Connects a ShoppingCartViewItem to the views inside its layout. The constructor looks up each
 * view by resource id and stores it in a field of the item. Where the item has a handler, it also
 * attaches a click listener that forwards to that handler. unbind reverses all of this and may run
 * only once, because the nulled target reference is how a second call is detected. The item must
 * not use any bound field before the constructor finishes or after unbind.
 */
package com.telbenex.android.ui.cart.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.ui.widget.PriceTextView;
import com.telbenex.android.ui.widget.CounterView;

public class ShoppingCartViewItem_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here means the bindings are already
   * cleared.
   */
  private ShoppingCartViewItem target;

  /**
   * This and the six View fields below keep the clickable views so unbind can still reach them and
   * remove their listeners after the item's own fields are set to null.
   */
  private View checkBoxView;

  private View itemNameView;

  private View itemImageView;

  private View changeCountView;

  private View removeView;

  private View specificationLayoutView;

  private View reselectSpecView;

  /**
   * If an id is missing from source, findRequiredView throws with the quoted description in its
   * message, and castView throws if the view has the wrong class. The layout must therefore hold
   * all twenty ids. The lookups stop at the first failure, so when several ids are absent only the
   * first is reported.
   */
  public ShoppingCartViewItem_ViewBinding(final ShoppingCartViewItem target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method because this one view serves as
    // both.
    view = Utils.findRequiredView(source, R.id.item_checkbox_image_view, "field 'mCheckBoxImageView' and method 'onClickCheckBox'");
    target.mCheckBoxImageView = Utils.castView(view, R.id.item_checkbox_image_view, "field 'mCheckBoxImageView'", ImageView.class);
    checkBoxView = view;
     // The anonymous listener captures the final target, so the view keeps the item reachable
     // until unbind removes it. The debouncing base class calls doClick only while its shared
     // enabled flag is set, so a second tap on any debounced view before the main thread
     // re-enables the flag is ignored.
     view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckBox();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_name, "field 'mItemNameTextView' and method 'onClickItemName'");
    target.mItemNameTextView = Utils.castView(view, R.id.item_name, "field 'mItemNameTextView'", TextView.class);
    itemNameView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemName();
      }
    });
    // Views without a click handler are found and cast in one step, and no private View field is
    // kept for them.
    target.mSoldOutView = Utils.findRequiredViewAsType(source, R.id.item_sold_out_view, "field 'mSoldOutView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_img_view, "field 'mItemImageView' and method 'onClickItemImg'");
    target.mItemImageView = Utils.castView(view, R.id.item_img_view, "field 'mItemImageView'", UIImageView.class);
    itemImageView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemImg();
      }
    });
    target.mItemPriceView = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'mItemPriceView'", PriceTextView.class);
    target.mItemPriceMemberView = Utils.findRequiredViewAsType(source, R.id.item_price_member, "field 'mItemPriceMemberView'", PriceTextView.class);
    target.mItemOriginalTextView = Utils.findRequiredViewAsType(source, R.id.item_original_price, "field 'mItemOriginalTextView'", TextView.class);
    target.mItemOriginalMemberTextView = Utils.findRequiredViewAsType(source, R.id.item_original_price_member, "field 'mItemOriginalMemberTextView'", TextView.class);
    // These three layout views are bound as plain View with no cast, so any view class under these
    // ids is accepted.
    target.mPriceLayoutMemberView = Utils.findRequiredView(source, R.id.price_layout_member, "field 'mPriceLayoutMemberView'");
    target.mPriceLayoutNotMemberView = Utils.findRequiredView(source, R.id.price_layout_not_member, "field 'mPriceLayoutNotMemberView'");
    target.mCounterView = Utils.findRequiredViewAsType(source, R.id.counter_view, "field 'mCounterView'", CounterView.class);
    target.mPriceLayout = Utils.findRequiredView(source, R.id.price_layout, "field 'mPriceLayout'");
    target.mAbnormalTextView = Utils.findRequiredViewAsType(source, R.id.item_abnormal_text_view, "field 'mAbnormalTextView'", TextView.class);
    target.mUselessTextView = Utils.findRequiredViewAsType(source, R.id.item_useless_text_view, "field 'mUselessTextView'", TextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeMenuLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mRemoveTv' and method 'onClickRemove'");
    target.mRemoveTv = Utils.castView(view, R.id.tv_remove, "field 'mRemoveTv'", TextView.class);
    removeView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRemove();
      }
    });
    target.mSpecificationTextView = Utils.findRequiredViewAsType(source, R.id.item_specification, "field 'mSpecificationTextView'", TextView.class);
    // This layout and the reselect text bound next both forward to onReselectSpec, so tapping
    // either view reaches the same handler.
    view = Utils.findRequiredView(source, R.id.specification_layout, "field 'mSpecificationLayout' and method 'onReselectSpec'");
    target.mSpecificationLayout = Utils.castView(view, R.id.specification_layout, "field 'mSpecificationLayout'", LinearLayout.class);
    specificationLayoutView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReselectSpec();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_reselect_spec, "field 'mReselectSpecTextView' and method 'onReselectSpec'");
    target.mReselectSpecTextView = Utils.castView(view, R.id.item_reselect_spec, "field 'mReselectSpecTextView'", TextView.class);
    reselectSpecView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReselectSpec();
      }
    });
    // The change-count view is the last one bound; if an earlier id was missing, the constructor
    // throws before reaching it.
    view = Utils.findRequiredView(source, R.id.item_change_count, "field 'mChangeCountTextView' and method 'onChangeCount'");
    target.mChangeCountTextView = Utils.castView(view, R.id.item_change_count, "field 'mChangeCountTextView'", TextView.class);
    changeCountView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeCount();
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingCartViewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all twenty fields lets the views be released even if the item object lives on. Any
    // later read of these fields in the item sees null.
    target.mCheckBoxImageView = null;
    target.mItemNameTextView = null;
    target.mSoldOutView = null;
    target.mItemImageView = null;
    target.mItemPriceView = null;
    target.mItemPriceMemberView = null;
    target.mItemOriginalTextView = null;
    target.mItemOriginalMemberTextView = null;
    target.mPriceLayoutMemberView = null;
    target.mPriceLayoutNotMemberView = null;
    target.mCounterView = null;
    target.mPriceLayout = null;
    target.mAbnormalTextView = null;
    target.mUselessTextView = null;
    target.mSwipeLayout = null;
    target.mRemoveTv = null;
    target.mSpecificationTextView = null;
    target.mSpecificationLayout = null;
    target.mReselectSpecTextView = null;
    target.mChangeCountTextView = null;

    // Setting each listener to null breaks the path from the view back to the item through the
    // captured target. Each private reference is then dropped.
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    itemNameView.setOnClickListener(null);
    itemNameView = null;
    itemImageView.setOnClickListener(null);
    itemImageView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    specificationLayoutView.setOnClickListener(null);
    specificationLayoutView = null;
    reselectSpecView.setOnClickListener(null);
    reselectSpecView = null;
    changeCountView.setOnClickListener(null);
    changeCountView = null;
  }
}
