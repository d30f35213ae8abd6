/*
 * Shows a dropdown list of coupons below an anchor view and reports the id of the coupon the user
 * picks. The constructor builds a RecyclerView with a CouponAdapter as the window's content.
 * showAsDropDown2 loads a new list, measures it and shows the window. A row tap dismisses the
 * window and passes the coupon id to the listener set through setOnCouponClickListener.
 */
package com.telbenex.android.ui.member.offer;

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

/**
 * 显示优惠措施列表
 */
public class CouponPopupWindow extends PopupWindow {
    private Context context;
    private WrapperRecyclerView recyclerView;
    private CouponAdapter adapter;
    private OnCouponClickListener listener;

    public CouponPopupWindow(Context context) {
        super();
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        recyclerView = new WrapperRecyclerView(context);
        recyclerView.setBackgroundResource(R.drawable.bg_member_center_choose_offer);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CouponAdapter(R.layout.home_member_choose_offer_item, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        // Wrap-content size, focus, outside touchability and a transparent background together let
        // a tap outside close the popup, without drawing anything behind the list's own
        // background.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setContentView(recyclerView);
    }

    /**
     * Dismisses before reading the item. The null check covers a position that no longer maps to
     * data, and the listener is optional.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        dismiss();
        Coupon coupon = adapter.getItem(i);
        if (listener != null && coupon != null) {
            listener.onClick(coupon.getId());
        }
    }

    public void showAsDropDown2(View anchorView, List<Coupon> coupons) {
        adapter.setNewData(coupons);
        // measure(0, 0) passes unspecified specs to get the list's natural width before the window
        // is shown. The x offset then shifts the popup left by that width less 21dp: a width of
        // 300px at density 3 gives -300 + 63 = -237px.
        recyclerView.measure(0, 0);

        showAsDropDown(anchorView, -recyclerView.getMeasuredWidth() + DensityUtils.dpToPx(context.getApplicationContext(), 21.0F),
                0);
    }

    public void setOnCouponClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    public interface OnCouponClickListener {
        void onClick(long id);
    }

    class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {
        public CouponAdapter(int layoutResId, List<Coupon> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Coupon item) {
            bindCoupon(helper, item);
        }

        protected void bindCoupon(BaseViewHolder holder, Coupon coupon) {
            holder.setText(R.id.offer_name_text, coupon.getVirtualProductName());
            // The flag is true for every row but the last. With 3 coupons, positions 0 and 1 give
            // true and position 2 gives false.
            holder.setGone(R.id.divider, holder.getAdapterPosition() < getData().size() - 1);
        }
    }
}
