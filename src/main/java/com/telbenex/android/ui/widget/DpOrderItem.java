/*
 * Renders one order in an order list, with a status header, creation time, a RecyclerView of
 * sub-orders, item count, amounts and action buttons, and turns taps into EventBus events or
 * Handler messages. onFinishInflate must run first: it binds the views, keeps the pay button's
 * layout text and attaches the adapter to skuOrders. bindOrder or bindOrderData then fill every
 * view from a DpOrder, and the order's status code decides which buttons show. Selection changes
 * go through sendCheckMessage, which applies a 99-entry cap on the caller's shared checkedMap
 * before messaging the handler.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.common.entity.order.DpOrder;
import com.telbenex.android.common.entity.order.SafeguardOrder;
import com.telbenex.android.common.entity.order.SkuOrder;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.shoppingcart.SkuAttr;
import com.telbenex.android.common.track.util.OrderTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.event.ChooseDetailEvent;
import com.telbenex.android.event.OrderEvent;
import com.telbenex.android.event.OrderStatusEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单列表中的订单项
 */
public class DpOrderItem extends RelativeLayout{

    // 订单实体类
    private DpOrder order;
    // 子订单列表
    private List<SkuOrder> skuOrders = new ArrayList<>();
    // 子订单列表数据适配器
    private OrderItemAdapter orderAdapter;
    // 布局中按钮的原始文字（付款）
    private CharSequence payBtnText;

    /**
     * Replaced on every bindOrderData. sendCheckMessage dereferences it, so a bind must precede
     * any selection change.
     */
    private Handler handler;

    /**
     * Supplied by the caller and shared across rows, keyed by order id. This row only reads it,
     * and null turns off both the cap and the state restore.
     */
    private LongSparseArray<Boolean> checkedMap;

    @BindView(R.id.checkbox)
    CheckBox mCheckBox;

    @BindView(R.id.iv_hint)
    ImageView mHintIv;

    @BindView(R.id.tv_status)
    TextView mStatusTv;

    @BindView(R.id.tv_time)
    TextView mTimeTv;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_parent_name)
    TextView mParentTv;

    @BindView(R.id.tv_total)
    TextView mTotalTv;

    @BindView(R.id.moneyView)
    MoneyRelativeSizeView mMoneyView;

    @BindView(R.id.tv_post)
    TextView mPostTv;

    @BindView(R.id.btn)
    Button mPayBtn;

    @BindView(R.id.look_logistics)
    TextView mLookLogistics;

    @BindView(R.id.rl)
    RelativeLayout mTopLayout;

    // 规格信息是否只展示一行
    private boolean specSingleLine = true;
    // 点击子订单时是否跳转到商品详情，否则跳转到订单详情
    private boolean clickToItemDetail = false;

    public DpOrderItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DpOrderItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Saved so that a status 10 bind can put the original label back after a reused row showed
        // the status 12 confirm text.
        payBtnText = mPayBtn.getText();
        // The adapter is built over skuOrders. bindOrderData later refills that same list through
        // replaceData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new OrderItemAdapter(skuOrders);
        mRecyclerView.setAdapter(orderAdapter);
    }

    /**
     * 子订单数据适配器
     */
    class OrderItemAdapter extends BaseQuickAdapter {

        public OrderItemAdapter(List<SkuOrder> data) {
            super(R.layout.item_dp_rv_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            SkuOrder skuOrder = (SkuOrder) item;
            bindSkuOrder(helper, skuOrder);
        }

        /**
         * Fills one sub-order row. It covers the refund block, names and prices, spec text and the
         * first image. Views in a reused holder keep what earlier binds set unless this method
         * overwrites them.
         */
        protected void bindSkuOrder(BaseViewHolder helper, SkuOrder skuOrder) {
            MoneyRelativeSizeView moneyView = (MoneyRelativeSizeView) helper.getView(R.id.moneyView);

            moneyView.setChinaMoney(skuOrder.getPayPrice());
            SafeguardOrder safeguardOrder = skuOrder.getSafeguardOrder();
            TextView refundStatusView = (TextView) helper.getView(R.id.tv_refund_status);
            if (safeguardOrder != null) {
                int state = safeguardOrder.getStatus();
                helper.setVisible(R.id.layout_refund, true);
                // Registering the child click routes taps on the refund label to onRefundClick.
                // This happens only when a SafeguardOrder exists, which that handler relies on.
                helper.setVisible(R.id.tv_refund_status,true).addOnClickListener(R.id.tv_refund_status);
                // Only statuses 30, 31 and 32 set the label and icon. Any other value leaves them
                // as they were.
                if (state == 30) {
                    refundStatusView.setText(getResources().getText(R.string.refunding));
                    helper.setImageResource(R.id.icon_refound, R.drawable.icon_refound_ing);
                } else if(state == 31) {
                    refundStatusView.setText(getResources().getText(R.string.refund_cancel));
                    helper.setImageResource(R.id.icon_refound, R.drawable.icon_refound_cancle);
                } else if (state == 32) {
                    refundStatusView.setText(getResources().getText(R.string.refund_success));
                    helper.setImageResource(R.id.icon_refound, R.drawable.icon_item_refound);
                }
            } else {
                helper.setVisible(R.id.layout_refund, false);
            }

            TextView oldPriceView = (TextView)helper.getView(R.id.tv_old_price);
            oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.tv_item_name, skuOrder.getSkuName())
                    .setText(R.id.tv_number, "×" + skuOrder.getQty())
                    .setText(R.id.tv_old_price, "¥ " + MoneyUtils.formatMoney(skuOrder.getPrice()));
            // The struck-through price is written first and then blanked when the order's price
            // type is 1.
            if(order.getPriceType() == 1) {
                helper.setText(R.id.tv_old_price, "");
            }
            TextView specView = (TextView) helper.getView(R.id.tv_item_spec);
            // The spec view is only ever widened to two lines here. Otherwise it keeps whatever
            // the layout or an earlier bind set.
            if(!specSingleLine) {
                specView.setMaxLines(2);
            }
            // Attributes Color=Red and Size=M produce "Color：Red Size：M " with a trailing space.
            // No attributes give an empty string, and the spec view is hidden.
            StringBuilder spec = new StringBuilder();
            for (int i = 0; i < skuOrder.getAttrs().size(); i++) {
                SkuAttr attr = skuOrder.getAttrs().get(i);
                spec.append(attr.getName()).append("：").append(attr.getValue()).append(" ");
            }
            if (TextUtils.isEmpty(spec.toString())) {
                specView.setVisibility(GONE);
            } else {
                specView.setVisibility(VISIBLE);
                specView.setText(spec.toString());
            }

            // Only the first image is used, and an empty string is passed on when the list has
            // none.
            String img = "";
            if (skuOrder.getImages().size() > 0) {
                img = skuOrder.getImages().get(0);
            }
            Glide.with(getContext())
                    .load(ImageUrlHelper.buildImageUrl(img, ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S300WH))
                    .into((ImageView) helper.getView(R.id.image));
        }
    }

    /**
     * Position indexes order.getSkuOrders(), the same list given to the adapter through
     * replaceData. Type 2 sub-orders open as a product with numeric product and SKU ids, and all
     * others open as an item by SKU id. When clickToItemDetail is false, this does the same as a
     * row tap.
     */
    private void openSkuDetail(int position) {
        if (clickToItemDetail) {
            SkuOrder skuOrder = order.getSkuOrders().get(position);
            ChooseDetailObject chooseDetailObject;
            if (skuOrder.getType() == 2) {
                chooseDetailObject = ChooseDetailObject.newProductInstance(Integer.valueOf(skuOrder.getProductId()),
                        Integer.valueOf(skuOrder.getSkuId()));
            } else {
                chooseDetailObject = ChooseDetailObject.newItemInstance(skuOrder.getSkuId());
            }
            EventBus.getDefault().post(new ChooseDetailEvent(chooseDetailObject));
        } else {
            OrderTracker.enterOrderDetail(this, order.getId());
            EventBus.getDefault().post(new OrderEvent(order));
        }
    }
    /**
     * When sub-item clicks go to item detail, tapping the row itself does nothing.
     */
    private void postOrderClick(){
        if(clickToItemDetail)
            return;
        OrderTracker.enterOrderDetail(this, order.getId());
        EventBus.getDefault().post(new OrderEvent(order));
    }

    @OnClick(R.id.iv_hint)
    public void onClickHelp() {
        int[] tabLocation = new int[2];
        mHintIv.getLocationOnScreen(tabLocation);
        PopupWindow popupWindow = new PopupWindow(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_hint_order,
                null);
        // A zero spec for width and height means unspecified, so the content is measured at its
        // natural size before the popup is shown.
        contentView.measure(0, 0);
        popupWindow.setWidth(DensityUtils.dp2px(getContext(), 110));
        popupWindow.setHeight(DensityUtils.dp2px(getContext(), 75));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        contentView.findViewById(R.id.rl).setBackgroundResource(R.drawable.pop_order_end);
        // A fully transparent background, together with outside touch and focus, lets a tap
        // elsewhere or back dismiss the popup without adding a visible frame.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The popup is anchored below the hint icon, then moved 110 dp left and 68 dp up, so it
        // sits to the left of the icon and overlaps it vertically.
        popupWindow.showAsDropDown(mHintIv, -DensityUtils.dpToPx(getContext(), 110),
                -DensityUtils.dpToPx(getContext(), 68));
    }

    /**
     * Stores the map and spec flag before bindOrderData so the adapter refill already uses the new
     * spec setting. It then restores the checkbox: a stored value wins, and otherwise the box is
     * unchecked. These setChecked calls are not presses, so onCheckChange sends no message for
     * them.
     */
    public void bindOrder(DpOrder order, boolean showCheckBox, boolean specSingleLine, LongSparseArray<Boolean> checkedMap, Handler handler) {
        this.checkedMap = checkedMap;
        this.specSingleLine = specSingleLine;
        bindOrderData(order, showCheckBox, handler);
        mCheckBox.setEnabled(true);
        if (checkedMap == null) {
            return;
        }
        Boolean checked = checkedMap.get(this.order.getId());
        if (checked != null) { // 选择状态已存在
            mCheckBox.setChecked(checked);
        } else if (checkedMap.size() >= 99) { // 可选数量已达上限
            mCheckBox.setChecked(false);
        } else { // 还可以选择
            mCheckBox.setChecked(false);
        }
    }

    /**
     * 绑定订单数据
     *
     * @param order       订单实体类
     * @param showCheckBox 是否显示多选按钮
     * @param handler      选择订单时通知activity处理订单选中消息
     */
    public void bindOrderData(final DpOrder order, final boolean showCheckBox, final
    Handler handler) {
        this.handler = handler;
        this.order = order;
        mTimeTv.setText(DateUtils.DATE_FORMAT.format(order.getCreateTime()));
        // Replaces the adapter's list, so a reused row keeps no previous sub-orders.
        orderAdapter.replaceData(order.getSkuOrders());
        // 订单状态下面的按钮
        mCheckBox.setVisibility(GONE);
        mTimeTv.setOnClickListener(null);
        // setOnClickListener makes a view clickable even when given null, so clickable must be
        // cleared after it.
        mTimeTv.setClickable(false);
        // Each status code from 10 to 14 sets its own label and button visibility. Any other code
        // leaves these views as the previous bind left them.
        if (order.getStatus() == 13) {
            mStatusTv.setText(R.string.order_hint_success);
            mPayBtn.setVisibility(GONE);
            mHintIv.setVisibility(GONE);
            mLookLogistics.setVisibility(order.hasLogisticsInfo() ? VISIBLE : GONE);
        } else if(order.getStatus() == 10) {
            mHintIv.setVisibility(GONE);
            mStatusTv.setText(R.string.order_hint_wait_pay);
            mCheckBox.setVisibility(showCheckBox ? VISIBLE : GONE);
            mPayBtn.setText(payBtnText);
            mPayBtn.setVisibility(VISIBLE);
            mLookLogistics.setVisibility(GONE);
            if (showCheckBox) {
                // Tapping the time toggles the checkbox and reports the change directly, because
                // toggle() is not a press.
                mTimeTv.setOnClickListener(view -> onCheckBoxToggle(view));
            }
        }else if (order.getStatus() == 12) {
            mStatusTv.setText(R.string.order_hint_already_send);
            mPayBtn.setText(R.string.order_sure_order);
            mPayBtn.setVisibility(VISIBLE);
            mLookLogistics.setVisibility(order.hasLogisticsInfo() ? VISIBLE : GONE);
            mHintIv.setVisibility(VISIBLE);
        } else if (order.getStatus() == 14) {
            mStatusTv.setText(R.string.order_hint_close);
            mPayBtn.setVisibility(GONE);
            mLookLogistics.setVisibility(order.hasLogisticsInfo() ? VISIBLE : GONE);
            mHintIv.setVisibility(GONE);
        } else if(order.getStatus() == 11) {
            mHintIv.setVisibility(GONE);
            mStatusTv.setText(R.string.order_hint_wait_send);
            mPayBtn.setVisibility(GONE);
            mLookLogistics.setVisibility(GONE);
        }
        // The header name comes from the first sub-order, so an order needs at least one.
        mParentTv.setText(order.getSkuOrders().get(0).getBrandContainerName());
        // Counts units, not lines: sub-orders with quantities 2 and 3 show a total of 5.
        int total = 0;
        for (SkuOrder skuOrder : order.getSkuOrders()) {
            total += skuOrder.getQty();
        }
        mTotalTv.setText(getResources().getString(R.string.order_total_item,
                total));
        mMoneyView.setChinaMoney(order.getPayAmount().doubleValue());
        mPostTv.setText(getResources().getString(R.string.order_post,
                MoneyUtils.formatMoney(order.getExpressAmount())));
        // Click listeners are attached only while this view is enabled. The refund lambda captures
        // the order passed to this bind.
        if (this.isEnabled()) {
            setOnClickListener(view -> onItemViewClick(view));
            orderAdapter.setOnItemClickListener((adapter, view, position) -> onChildItemClick(adapter, view, position));
            orderAdapter.setOnItemChildClickListener((adapter, view, position) -> onRefundClick(order, adapter, view, position));
        }
    }

    private void onCheckBoxToggle(View view){
        mCheckBox.toggle();
        sendCheckMessage();
    }

    private void onItemViewClick(View view){
        postOrderClick();
    }

    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position){
        openSkuDetail(position);
    }

    /**
     * Reacts only to the refund label. The popup shows the order's pay amount split at the decimal
     * point, so "12.50" gives "12" and "50". The label is clickable only when a SafeguardOrder
     * exists, so reading it here is covered.
     */
    private void onRefundClick(DpOrder order, BaseQuickAdapter adapter, View view, int position){
        if (view.getId() == R.id.tv_refund_status) {
            int[] tabLocation = new int[2];
            view.getLocationOnScreen(tabLocation);
            PopupWindow popupWindow = new PopupWindow(getContext());
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout
                    .pop_refound_hint, null);
            contentView.measure(0, 0);
            SkuOrder skuOrder = (SkuOrder) adapter.getData().get(position);
            TextView status = (TextView) contentView.findViewById(R.id.tv_status);
            TextView priceInt = (TextView) contentView.findViewById(R.id.tv_price_int);
            TextView priceFloat = (TextView) contentView.findViewById(R.id.tv_price_float);
            LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll);
            TextView time = (TextView) contentView.findViewById(R.id.tv_time);
            String price = MoneyUtils.formatMoney(order.getPayAmount().doubleValue());
            String[] money = price.split("\\.");
            priceInt.setText(money[0]);
            priceFloat.setText(money[1]);

            SafeguardOrder safeguardOrder = skuOrder.getSafeguardOrder();
            int state = safeguardOrder.getStatus();
            if (state == 30) {
                status.setText(getResources().getText(R.string.refunding));
            } else if(state == 31) {
                status.setText(getResources().getText(R.string.refund_cancel));
                // For status 31 the block holding the amount is hidden.
                ll.setVisibility(GONE);
            } else if (state == 32) {
                status.setText(getResources().getText(R.string.refund_success));
            }
            time.setText(DateUtils.DATE_TIME_FORMAT.format(safeguardOrder.getUpdateTime()));

            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(contentView);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));

            // The popup starts at the label's right edge and rises by a fifth of its own measured
            // height plus 4 dp. Content 200 px tall moves up 40 px plus 4 dp.
            popupWindow.showAsDropDown(view,view.getMeasuredWidth(),-contentView.getMeasuredHeight()/5 - DensityUtils.dpToPx(getContext(),4));

        }
    }

    @OnCheckedChanged(R.id.checkbox)
    public void onCheckChange(boolean checked) {
        // Filters out programmatic changes, namely the restore in bindOrder, the revert in
        // sendCheckMessage and the time-tap toggle, so each user action sends at most one message.
        if (!mCheckBox.isPressed()) {
            return;
        }
        sendCheckMessage();
    }

    /**
     * 通知activity订单选中情况更新
     */
    private void sendCheckMessage() {
        // Once the map holds 99 or more entries, checking an order that is not already stored as
        // true is reverted with a toast and no message. Unchecking an order that is already
        // checked still goes through.
        if (checkedMap != null && checkedMap.size() >= 99) {
            Boolean checked = checkedMap.get(order.getId());
            if (checked == null || !checked) {
                mCheckBox.setChecked(false);
                ToastUtils.showToast(getContext().getString(R.string.max_ten_choose), ToastUtils.ToastType.ABNORMAL);
                return;
            }
        }
        // The handler receives what 100 with the order attached and decides from its own map state
        // what changed.
        Message message = handler.obtainMessage();
        message.obj = order;
        message.what = 100;
        handler.sendMessage(message);
    }

    /**
     * 调用支付，或者确认收货的时候调用
     *
     */
    @OnClick(R.id.btn)
    public void clickBtn(View view) {
        // The same OrderStatusEvent is posted whether the button shows the pay text or the status
        // 12 confirm text.
        OrderTracker.openPayment(view, order.getId());
        EventBus.getDefault().post(new OrderStatusEvent(order));
    }

    @OnClick(R.id.look_logistics)
    public void onTapLookLogistics() {
        // The logistics tap posts the order with a second argument of -1.
        EventBus.getDefault().post(new OrderStatusEvent(order, -1));
    }

    /**
     * The flag is read when a click happens, not at bind time, so changing it affects rows that
     * are already bound.
     */
    public void setmIsClickToItemDetail(boolean mIsClickToItemDetail) {
        this.clickToItemDetail = mIsClickToItemDetail;
    }

    /**
     * A later bindOrderData sets the hint and logistics visibility again but never the status,
     * time or top layout, so those three stay hidden.
     */
    public void hideStatusViews(){
        mHintIv.setVisibility(GONE);
        mStatusTv.setVisibility(GONE);
        mTimeTv.setVisibility(GONE);
        mTopLayout.setVisibility(GONE);
        mLookLogistics.setVisibility(GONE);
    }
}
