/*
 * A dropdown popup that lists ChargeProductDiscount options. Tapping an option closes the popup
 * and passes that option's type to the registered listener. The list view and its adapter are
 * built once in the constructor. showAt must then be called for each display: it swaps in the
 * data, measures the list and opens the popup beside the anchor.
 */
package com.telbenex.android.ui.member.popup;

import android.content.Context;
import android.graphics.Color;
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
import com.telbenex.android.common.entity.member.ChargeProductDiscount;

import java.util.ArrayList;
import java.util.List;

public class ChargeDiscountPopupWindow extends PopupWindow {

    private Context context;

    private WrapperRecyclerView recyclerView;
    private ChargeDiscountAdapter adapter;
    private OnDiscountClickListener listener;

    public ChargeDiscountPopupWindow(Context context) {
        super();
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        recyclerView = new WrapperRecyclerView(context);
        recyclerView.setBackgroundResource(R.drawable.bg_member_center_choose_offer);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new ChargeDiscountAdapter(R.layout.home_member_choose_offer_item, new ArrayList<ChargeProductDiscount>());
        recyclerView.setAdapter(adapter);
        // Forwards the library's click callback to onItemClick. The position it passes is the
        // adapter position of the tapped row.
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being outside-touchable and focusable, with a non-null transparent background set below,
        // lets a tap outside the popup or a back press dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(recyclerView);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The popup is dismissed first, so the listener runs after it has closed. The item is read
        // from this.adapter, not from the callback parameter.
        dismiss();
        ChargeProductDiscount item = this.adapter.getItem(position);
        // The library's getItem returns null for a position outside the data. In that case, or
        // when no listener is set, the click only closes the popup.
        if (this.listener != null && item != null) {
            this.listener.onClick(item.getType());
        }
    }

    public void showAt(View anchor, List<ChargeProductDiscount> data) {
        adapter.setNewData(data);
        // measure(0, 0) uses UNSPECIFIED specs and gives the list's natural width before it is
        // shown. For example, with a width of 300px and 21dp equal to 63px at density 3, the x
        // offset becomes -237.
        recyclerView.measure(0, 0);

        // Shift left by the measured list width so the popup opens towards the left of the anchor.
        showAsDropDown(anchor, -recyclerView.getMeasuredWidth() + DensityUtils.dpToPx(this.context.getApplicationContext(), 21.0F), 0);
    }

    public void setListener(OnDiscountClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the type value of the chosen discount, not its position.
     */
    public interface OnDiscountClickListener {
        void onClick(int type);
    }

    class ChargeDiscountAdapter extends BaseQuickAdapter<ChargeProductDiscount, BaseViewHolder> {

        public ChargeDiscountAdapter(int layoutResId, List<ChargeProductDiscount> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChargeProductDiscount item) {
            bindDiscount(helper, item);
        }

        protected void bindDiscount(BaseViewHolder helper, ChargeProductDiscount item) {
            helper.setText(R.id.offer_name_text, item.getName());

            // setGone shows the divider when the condition is true and hides it otherwise. With
            // three items, rows 0 and 1 show a divider and row 2, the last, does not.
            helper.setGone(R.id.divider, helper.getAdapterPosition() < getData().size() - 1);
        }
    }
}
