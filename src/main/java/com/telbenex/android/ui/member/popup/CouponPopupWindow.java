/*
 * A dropdown popup that lists Coupon entries. Picking one closes the popup and reports that
 * coupon's type to the listener. The view and adapter are created once. showAt then replaces the
 * data, measures the list at its natural width and opens the popup beside the anchor.
 */
package com.telbenex.android.ui.member.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.member.Coupon;

import java.util.ArrayList;
import java.util.List;

public class CouponPopupWindow extends PopupWindow {

  private Context context;

  private WrapperRecyclerView recyclerView;
  private CouponAdapter adapter;
  private OnCouponClickListener listener;

  public CouponPopupWindow(Context context) {
    super();
    this.context = context;
    init(context);
  }

  private void init(Context context) {
    recyclerView = new WrapperRecyclerView(context);
    recyclerView.setBackgroundResource(R.drawable.bg_member_center_choose_offer);

    recyclerView.setLayoutManager(new LinearLayoutManager(context));

    adapter = new CouponAdapter(R.layout.home_member_choose_offer_item, new ArrayList<Coupon>());
    recyclerView.setAdapter(adapter);
    // Passes the library's click position on to onItemClick.
    adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));

    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // With a non-null transparent background, these two settings let a tap outside the popup or a
    // back press close it.
    setOutsideTouchable(true);
    setFocusable(true);
    setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    setContentView(recyclerView);
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Closing comes before the lookup, so the listener fires after the popup is gone. A null item
    // or a missing listener means the click only dismisses.
    dismiss();
    Coupon item = this.adapter.getItem(position);
    if (this.listener != null && item != null) {
      this.listener.onClick(item.getType());
    }
  }

  public void showAt(View anchor, List<Coupon> data) {
    adapter.setNewData(data);
    // The UNSPECIFIED measure gives the width before layout. For example, 300px minus 63px (21dp
    // at density 3) yields an x offset of -237.
    recyclerView.measure(0, 0);

    // Shift left by the measured list width so the popup opens towards the left of the anchor.
    showAsDropDown(anchor, -recyclerView.getMeasuredWidth() + DensityUtils.dpToPx(this.context.getApplicationContext(), 21.0F), 0);
  }

  public void setListener(OnCouponClickListener listener) {
    this.listener = listener;
  }

  /**
   * Receives the type value of the chosen coupon.
   */
  public interface OnCouponClickListener {
    void onClick(int type);
  }

  class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    public CouponAdapter(int layoutResId, List<Coupon> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
      bindCoupon(helper, item);
    }

    protected void bindCoupon(BaseViewHolder helper, Coupon item) {
      helper.setText(R.id.offer_name_text, item.getName());

      // The divider stays visible on every row except the last. With two coupons, only row 0 shows
      // one.
      helper.setGone(R.id.divider, helper.getAdapterPosition() < getData().size() - 1);
    }
  }


}
