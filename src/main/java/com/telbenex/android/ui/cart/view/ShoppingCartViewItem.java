/*
 * Renders one cart line: image, name, a spec text joined from the item's attributes, a price
 * block, a quantity counter and a swipe-to-remove menu. bindItem picks the visual state from the
 * item's status code, then fills the warning, image, attributes and prices, using the member price
 * layout when the session user is a member. User actions do not change the cart here but send
 * numbered events through sendEvent: 3001 for the check box, 3003 for a quantity change, 3004 for
 * remove, 3005 to open the item and 3007 to reselect the spec. The change-count button instead
 * moves the counter to the usable stock.
 */
package com.telbenex.android.ui.cart.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartItem;
import com.telbenex.android.common.entity.shoppingcart.SkuAttr;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.ui.widget.PriceTextView;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.widget.CounterView;

import java.math.BigDecimal;

public class ShoppingCartViewItem extends AdapterItem {
    @BindView(R.id.item_abnormal_text_view)
    TextView mAbnormalTextView;
    @BindView(R.id.item_img_view)
    UIImageView mItemImageView;
    @BindView(R.id.item_checkbox_image_view)
    ImageView mCheckBoxImageView;
    @BindView(R.id.specification_layout)
    LinearLayout mSpecificationLayout;
    @BindView(R.id.item_specification)
    TextView mSpecificationTextView;
    @BindView(R.id.counter_view)
    CounterView mCounterView;
    @BindView(R.id.item_name)
    TextView mItemNameTextView;
    @BindView(R.id.item_price)
    PriceTextView mItemPriceView;
    @BindView(R.id.item_original_price)
    TextView mItemOriginalTextView;
    @BindView(R.id.price_layout)
    View mPriceLayout;
    @BindView(R.id.item_sold_out_view)
    ImageView mSoldOutView;
    @BindView(R.id.tv_remove)
    TextView mRemoveTv;
    @BindView(R.id.swipeLayout)
    SwipeMenuLayout mSwipeLayout;
    @BindView(R.id.item_reselect_spec)
    TextView mReselectSpecTextView;
    @BindView(R.id.item_useless_text_view)
    TextView mUselessTextView;
    @BindView(R.id.item_change_count)
    TextView mChangeCountTextView;
    @BindView(R.id.price_layout_not_member)
    View mPriceLayoutNotMemberView;
    @BindView(R.id.price_layout_member)
    View mPriceLayoutMemberView;
    @BindView(R.id.item_price_member)
    PriceTextView mItemPriceMemberView;
    @BindView(R.id.item_original_price_member)
    TextView mItemOriginalMemberTextView;

    @Override
    protected void bindData(Object data) {
        bindItem((ShoppingCartItem) data);
    }

    public ShoppingCartViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingCartViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        // updateQty compares against the bound item's qty, so a counter value equal to it sends
        // nothing.
        mCounterView.setValueChangeListener(this::updateQty);

        // Posted so the hit rect is read after layout; before layout the check box's rect is still
        // empty.
        mCheckBoxImageView.post(this::expandCheckBoxTouchArea);
    }

    private void expandCheckBoxTouchArea() {
        Rect rect = new Rect();
        mCheckBoxImageView.getHitRect(rect);
        // Grows the touch area by 22dp above and below; a 20dp tall box becomes 64dp tall while
        // its width stays the same.
        rect.top -= DensityUtils.dpToPx(getContext(), 22);
        rect.bottom += DensityUtils.dpToPx(getContext(), 22);
        TouchDelegate touchDelegate = new TouchDelegate(rect, mCheckBoxImageView);
        // A view holds only one touch delegate, so this replaces any delegate the direct parent
        // already had.
        if (mCheckBoxImageView.getParent() instanceof View) {
            ((View) mCheckBoxImageView.getParent()).setTouchDelegate(touchDelegate);
        }
    }

    protected void bindItem(ShoppingCartItem cartItem) {

        // Closes any open swipe menu first, so a recycled row does not show the remove button of
        // the item it held before.
        mSwipeLayout.quickClose();
        switch (cartItem.getStatus()) {
            // available; offer to adjust the count when it exceeds the usable stock
            case 0:
                updateCheckBox(cartItem.isCanSelected(), cartItem.isSelected());
                setAvailableState();
                // Offers the change-count button only when the qty exceeds a usable stock that is
                // not negative: qty 5 with stock 3 shows it, and stock -1 never does.
                if (cartItem.getQty() > cartItem.getCanUseStock() &&
                        cartItem.getCanUseStock() > -1) {
                    updateSpecAndCount(false, true);
                }
                break;

            // unavailable
            case 1:
            // Statuses 1 to 3 share the unavailable look; for any status not listed, the row keeps
            // whatever state it was last given.
            case 2:
            case 3:
                setUnavailableState();
                break;

            // specification has to be reselected
            case 4:
                updateCheckBox(cartItem.isCanSelected(), cartItem.isSelected());
                setAvailableState();
                updateSpecAndCount(true, false);
                break;

            default:
                break;
        }

        // The useless text is visible only after setUnavailableState, so unavailable items show
        // the warning there; available items show it in the abnormal text, which is hidden when
        // the warning is empty.
        if (mUselessTextView.getVisibility() == VISIBLE) {
            mUselessTextView.setText(cartItem.getWarning());
        } else {
            if (TextUtils.isEmpty(cartItem.getWarning())) {
                mAbnormalTextView.setVisibility(GONE);
            } else {
                mAbnormalTextView.setVisibility(VISIBLE);
                mAbnormalTextView.setText(cartItem.getWarning());
            }
        }

        mSwipeLayout.setSwipeEnable(true);

        // image
        GlideHelper.with(this).load(ImageUrlHelper.buildImageUrl(cartItem.getImages().size() > 0 ?
                        cartItem.getImages().get(0) : "",
                ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S300WH)).into(mItemImageView);

        mItemNameTextView.setText(cartItem.getSkuName());

        // attribute
        StringBuilder attrContent = new StringBuilder();
        // Joins the attribute values with hyphens and adds none after the last; values "Red" and
        // "XL" give "Red-XL".
        for (int i = 0; i < cartItem.getAttrs().size(); i++) {
            attrContent.append(cartItem.getAttrs().get(i).getValue());
            if (i < cartItem.getAttrs().size() - 1) {
                attrContent.append("-");
            }
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSpecificationTextView.getLayoutParams();
        // Width 0 with weight 1 lets the spec text take the space left over in its LinearLayout
        // parent.
        layoutParams.width = 0;
        layoutParams.weight = 1;
        mSpecificationTextView.setLayoutParams(layoutParams);
        // With no attributes the whole spec layout is hidden, and its click to reselect the spec
        // goes with it.
        if (TextUtils.isEmpty(attrContent)) {
            mSpecificationLayout.setVisibility(GONE);
        } else {
            mSpecificationLayout.setVisibility(VISIBLE);
            mSpecificationTextView.setText(attrContent.toString());
        }

        // A null price is shown as 0 instead of failing on doubleValue.
        BigDecimal userPrice = cartItem.getDpUserPrice();
        if (userPrice == null) {
            userPrice = new BigDecimal(0);
        }
        BigDecimal price = cartItem.getPrice();
        if (price == null) {
            price = new BigDecimal(0);
        }

        // Members see the user price in the member layout with the regular price struck through.
        // Non-members see the user price in the normal layout with the regular price not struck
        // through.
        if (UserSession2.getInstance().isMember()) {
            // 会员价
            mPriceLayoutNotMemberView.setVisibility(View.GONE);
            mPriceLayoutMemberView.setVisibility(View.VISIBLE);
            mItemOriginalTextView.setVisibility(View.GONE);
            mItemPriceMemberView.setPrice(userPrice.doubleValue());
            mItemOriginalMemberTextView.setVisibility(View.VISIBLE);
            mItemOriginalMemberTextView.setText(getResources().getString(R.string.order_price_f_no_space,
                    price.doubleValue()));
            // setFlags replaces the paint's flags rather than adding to them, so only
            // strike-through and anti-aliasing remain.
            mItemOriginalMemberTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint
                    .ANTI_ALIAS_FLAG);
        } else {
            mPriceLayoutNotMemberView.setVisibility(View.VISIBLE);
            mPriceLayoutMemberView.setVisibility(View.GONE);
            // 非会员
            mItemPriceView.setPrice(userPrice.doubleValue());
            mItemOriginalTextView.setVisibility(View.VISIBLE);
            mItemOriginalTextView.setText(getResources().getString(R.string.order_price_f_no_space,
                    price.doubleValue()));
        }

        mCounterView.setValue(cartItem.getQty());
    }

    private void setUnavailableState() {
        mItemNameTextView.setTextColor(getResources().getColor(R.color.text_color_hint));
        mSpecificationTextView.setTextColor(getResources().getColor(R.color.text_color_hint));
        mSpecificationLayout.setClickable(false);
        mUselessTextView.setVisibility(VISIBLE);
        mAbnormalTextView.setVisibility(GONE);
        mPriceLayout.setVisibility(GONE);
        mCounterView.setVisibility(GONE);
        mSoldOutView.setVisibility(VISIBLE);
        mCheckBoxImageView.setVisibility(GONE);

        // Both state setters hide the reselect and change-count buttons. bindItem shows one of
        // them afterwards where needed, so the setter must run before that call.
        updateSpecAndCount(false, false);
    }

    private void setAvailableState() {
        mItemNameTextView.setTextColor(getResources().getColor(R.color.text_color_primary));
        mSpecificationTextView.setTextColor(getResources().getColor(R.color.text_color_secondary));
        mSpecificationLayout.setClickable(true);
        mAbnormalTextView.setVisibility(GONE);
        mUselessTextView.setVisibility(GONE);
        mPriceLayout.setVisibility(VISIBLE);
        mCounterView.setVisibility(VISIBLE);
        mSoldOutView.setVisibility(GONE);
        mCheckBoxImageView.setVisibility(VISIBLE);

        updateSpecAndCount(false, false);
    }

    private void updateCheckBox(boolean canSelected, boolean isSelected) {
        if (canSelected) {
            mCheckBoxImageView.setClickable(true);
            if (isSelected) {
                mCheckBoxImageView.setImageResource(R.drawable.icon_check);
            } else {
                mCheckBoxImageView.setImageResource(R.drawable.icon_uncheck);
            }
        } else {
            // Items that cannot be selected show the disabled icon and ignore taps on the box.
            mCheckBoxImageView.setClickable(false);
            mCheckBoxImageView.setImageResource(R.drawable.icon_cannot_check);
        }
    }

    private void updateSpecAndCount(boolean showReselectSpec, boolean showChangeCount) {
        mReselectSpecTextView.setVisibility(showReselectSpec ? VISIBLE : GONE);
        mChangeCountTextView.setVisibility(showChangeCount ? VISIBLE : GONE);
    }

    private void updateQty(int qty) {
        // No item is bound before the first bind, so counter changes at that point are ignored.
        if (getData() == null) {
            return;
        }
        // Only a real change is written into the bound item and reported: with qty 2 bound, a
        // counter value of 3 sets qty 3 and sends 3003, while a value of 2 sends nothing.
        if (qty != ((ShoppingCartItem) getData()).getQty()) {
            ((ShoppingCartItem) getData()).setQty(qty);
            sendEvent(3003);
        }
    }

    @OnClick(R.id.item_checkbox_image_view)
    void onClickCheckBox() {
        sendEvent(3001);
    }

    @OnClick(R.id.item_img_view)
    void onClickItemImg() {
        sendEvent(3005);
    }

    @OnClick(R.id.item_name)
    void onClickItemName() {
        sendEvent(3005);
    }

    @OnClick(R.id.tv_remove)
    public void onClickRemove() {
        sendEvent(3004);
    }

    @OnClick({R.id.specification_layout, R.id.item_reselect_spec})
    public void onReselectSpec() {
        sendEvent(3007);
    }

    @OnClick(R.id.item_change_count)
    public void onChangeCount() {
        if (getData() == null) {
            return;
        }
        // Moves the counter to the usable stock; with qty 5 and stock 3 the counter becomes 3.
        mCounterView.setValue(((ShoppingCartItem) getData()).getCanUseStock());
    }
}
