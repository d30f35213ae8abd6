/*
 * Renders one ShoppingCartItem row and reports the user's changes to it. Binding first picks an
 * available or unavailable look from the item's status, its quantity against usable stock, and the
 * edit flag. It then fills in the image, name, attribute text, price and quantity, and routes the
 * warning text to one of two views. Price shown depends on whether the session user is a member. A
 * counter change writes the new quantity into the item and reports action 4002. The remove tap
 * reports 4001, and the change-count tap sets the counter to the usable stock.
 */
package com.telbenex.android.ui.order.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartItem;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.common.ui.widget.PriceTextView;
import com.telbenex.android.ui.widget.CounterView;

import java.math.BigDecimal;

public class PlaceOrderViewItem extends AdapterItem {
    @BindView(R.id.swipeLayout)
    SwipeMenuLayout mSwipeLayout;
    @BindView(R.id.item_img_view)
    UIImageView mItemImageView;
    @BindView(R.id.item_name)
    TextView mItemNameTextView;
    @BindView(R.id.item_original_price)
    TextView mItemOriginalTextView;
    @BindView(R.id.item_price)
    PriceTextView mItemPriceView;
    @BindView(R.id.item_error_text_view)
    TextView mErrorTextView;
    @BindView(R.id.item_last_text_view)
    TextView mLastTextView;
    @BindView(R.id.price_layout)
    View mSaleInfoView;
    @BindView(R.id.item_specification)
    TextView mItemSpecificationTextView;
    @BindView(R.id.counter_view)
    CounterView mCounterView;
    @BindView(R.id.item_change_count)
    TextView mItemChangeCountTextView;
    @BindView(R.id.item_count)
    TextView mTotalCountView;

    /**
     * Must be set before bindItem; it decides between counter and fixed quantity text, and how
     * over-stock items are shown.
     */
    private boolean canEdit;

    @Override
    protected void bindData(Object o) {
        bindItem((ShoppingCartItem) o);
    }

    public PlaceOrderViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceOrderViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // Strikes through the original price, which only members see.
        mItemOriginalTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Counter changes go through onQtyChanged, which writes the new quantity back to the bound
        // item.
        mCounterView.setValueChangeListener(cnt -> {
            onQtyChanged(cnt);
        });
    }

    protected void bindItem(ShoppingCartItem cartItem) {

        // Status 0 with quantity above a stock of 0 or more is over-stock. E.g. quantity 5 with
        // stock 3 shows the change-count button when editable, and the unavailable look when not.
        // Quantity 5 with stock -1 shows as available, and any non-zero status is unavailable.
        if (cartItem.getStatus() == 0) {
            if (cartItem.getQty() > cartItem.getCanUseStock() && cartItem.getCanUseStock() > -1) {
                if (canEdit) {
                    showAvailableState();
                    mLastTextView.setVisibility(View.VISIBLE);
                    mItemChangeCountTextView.setVisibility(View.VISIBLE);
                } else {
                    showUnavailableState();
                }
            } else {
                showAvailableState();
            }
        } else {
            showUnavailableState();
        }

        // Uses the first image, or an empty path when the item has none.
        String imgUrl = ImageUrlHelper.buildImageUrl(cartItem.getImages().size() > 0 ? cartItem.getImages().get(0) : "", ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S300WH);

        Glide.with(this).load(imgUrl).into(mItemImageView);
        mItemNameTextView.setText(cartItem.getSkuName());

        StringBuilder skuSpec = new StringBuilder();
        // Builds "name：value " for each attribute, e.g. Color=Red gives "Color：Red ". No
        // attributes leaves the text empty, which hides the view.
        for (int i = 0; i < cartItem.getAttrs().size(); i++) {
            skuSpec.append(cartItem.getAttrs().get(i).getName()).append("：")
                    .append(cartItem.getAttrs().get(i).getValue())
                    .append(" ");
        }
        if (TextUtils.isEmpty(skuSpec.toString())) {
            mItemSpecificationTextView.setVisibility(View.GONE);
        } else {
            mItemSpecificationTextView.setVisibility(View.VISIBLE);
            mItemSpecificationTextView.setText(skuSpec.toString());
        }

        BigDecimal dpPrice = cartItem.getDpUserPrice();
        // Missing prices are shown as 0 rather than failing.
        if (dpPrice == null) {
            dpPrice = new BigDecimal(0);
        }

        BigDecimal price = cartItem.getPrice();
        if (price == null) {
            price = new BigDecimal(0);
        }

        // Rows are reused by the list, so any swipe menu left open is closed on rebind.
        mSwipeLayout.quickClose();

        // Members see the struck-through original price next to the member price. Others see only
        // the regular price, and the original view stays INVISIBLE so the layout keeps its space.
        if (UserSession2.getInstance().isMember()) {
            mItemOriginalTextView.setText(getResources().getString(R.string.order_price_f_no_space, price.doubleValue()));
            mItemOriginalTextView.setVisibility(View.VISIBLE);
            mItemPriceView.setPrice(dpPrice.doubleValue());
        } else {
            mItemOriginalTextView.setVisibility(View.INVISIBLE);
            mItemPriceView.setPrice(price.doubleValue());
        }

        mCounterView.setValue(cartItem.getQty());
        mTotalCountView.setText(String.format("×%d", cartItem.getQty()));

        // In the unavailable look the warning goes to the error view. Otherwise the last-text view
        // shows it, or is hidden when it is empty, which also undoes the VISIBLE set for an
        // editable over-stock item with no warning.
        if (mErrorTextView.getVisibility() == View.VISIBLE) {
            mErrorTextView.setText(cartItem.getWarning());
        } else if (TextUtils.isEmpty(cartItem.getWarning())) {
            mLastTextView.setVisibility(View.GONE);
        } else {
            mLastTextView.setVisibility(View.VISIBLE);
            mLastTextView.setText(cartItem.getWarning());
        }
    }

    /**
     * Greys out the text and shows the error view in place of the price and quantity area; the
     * change-count button and last-text view are hidden.
     */
    private void showUnavailableState() {
        mSwipeLayout.setSwipeEnable(false);
        mItemNameTextView.setTextColor(getResources().getColor(R.color.text_color_hint));
        mItemSpecificationTextView.setTextColor(getResources().getColor(R.color.text_color_hint));
        mSaleInfoView.setVisibility(View.GONE);
        mErrorTextView.setVisibility(View.VISIBLE);
        mLastTextView.setVisibility(View.GONE);
        mItemChangeCountTextView.setVisibility(View.GONE);
    }

    private void showAvailableState() {
        // Swipe stays disabled in this look as well.
        mSwipeLayout.setSwipeEnable(false);
        mItemNameTextView.setTextColor(getResources().getColor(R.color.text_color_primary));
        mItemSpecificationTextView.setTextColor(getResources().getColor(R.color.text_color_secondary));
        mSaleInfoView.setVisibility(View.VISIBLE);
        mErrorTextView.setVisibility(View.GONE);
        mLastTextView.setVisibility(View.GONE);
        // Editable rows get the counter; read-only rows get the fixed "×n" text.
        if (canEdit) {
            mCounterView.setVisibility(View.VISIBLE);
            mTotalCountView.setVisibility(View.GONE);
        } else {
            mCounterView.setVisibility(View.GONE);
            mTotalCountView.setVisibility(View.VISIBLE);
        }
        mItemChangeCountTextView.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_remove)
    public void onClickRemove() {
        // Reports the remove tap to the handler with action code 4001.
        sendAction(4001);
    }

    @OnClick(R.id.item_change_count)
    public void onClickChangeCount() {
        if (getData() == null)
        {
            return;
        }
        // Sets the counter to the usable stock, e.g. quantity 5 with stock 3 becomes 3.
        mCounterView.setValue(((ShoppingCartItem) getData()).getCanUseStock());
    }

    @OnClick(R.id.item_specification)
    public void onClickSpecification(View v) {
        int viewLocation[] = new int[2];
        v.getLocationOnScreen(viewLocation);

        PopupWindow popupWindow = new PopupWindow(getContext());
        // The popup repeats the tapped attribute text below the view, offset 4dp down; measure(0,
        // 0) sizes the content without limits.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_spec_info, null);
        popupView.measure(0, 0);
        TextView specInfoView = popupView.findViewById(R.id.tv_spec);
        specInfoView.setText(((TextView) v).getText());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        // The colour has zero alpha, so the popup background is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));

        popupWindow.showAsDropDown(v, 0, DensityUtils.dpToPxRound(getContext(), 4.0f));
    }

    private void onQtyChanged(int qty) {
        if (getData() == null) {
            return;
        }
        // Only a real change updates the item and reports action 4002; a value equal to the stored
        // quantity sends nothing.
        if (qty != ((ShoppingCartItem) getData()).getQty()) {
            ((ShoppingCartItem) getData()).setQty(qty);
            sendAction(4002);
        }
    }
}
