/*
 * Turns a cart selection, passed in as JSON, into a submitted order. initData parses the request
 * and loadOrderData fetches the brand groups; each item gets a stock or sold-out warning, the
 * adapter is filled and updateTotals recomputes the summary bar. Row views post messages through
 * the activity handler to delete an item or change a quantity. A quantity change re-checks the
 * warning, fetches postage for that item's brand, then refreshes that row and the totals. An
 * address returned from AddressListActivity is required before submitting, and a successful submit
 * opens PaymentActivity and closes this page.
 */
package com.telbenex.android.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbenex.android.R;
import com.telbenex.android.api.OrderApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.address.Address;
import com.telbenex.android.common.entity.order.OrderSubmitRequestParam;
import com.telbenex.android.common.entity.order.Payment;
import com.telbenex.android.common.entity.order.PostageParameter;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartBrand;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartItem;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParam;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParamBrand;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParamItem;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.OrderTracker;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.common.ui.widget.PriceTextView;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.DismissEvent;
import com.telbenex.android.event.IdListEvent;
import com.telbenex.android.ui.base.AbstractShareActivity;
import com.telbenex.android.ui.order.view.PlaceOrderBrandItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shares cartItems, orderType, address and the adapter's brand list across the load, edit and
 * submit paths.
 */
public class PlaceOrderActivity extends AbstractShareActivity {

    @Override
    protected String getRouterName() {
        return "placeOrder";
    }

    @BindView(R.id.sv_list)
    WrapperRecyclerView mListRecyclerView;

    /**
     * Holds the ShoppingCartBrand groups shown on screen; getData2 is the source for the totals,
     * the postage lookup and the submitted cart details.
     */
    private BrandAdapter<ShoppingCartBrand> adapter;

    @BindView(R.id.tv_number)
    TextView mNumberTextView;
    @BindView(R.id.tv_detail)
    TextView mDetailTextView;
    @BindView(R.id.v_address)
    View mAddressView;
    @BindView(R.id.btn_select_address)
    View mSelectAddressView;
    @BindView(R.id.tv_name)
    TextView mNameTextView;

    @BindView(R.id.tv_total_count)
    TextView mTotalCountTextView;
    @BindView(R.id.txt_total_price)
    PriceTextView mTotalPriceView;
    @BindView(R.id.btn_place_order)
    TextView mPlaceOrderBtn;

    /**
     * Item list from the incoming request; removeItem drops entries by sku, and for type 2 the
     * first entry's qty follows the edited quantity.
     */
    private List<ShoppingCartRequestParamItem> cartItems;
    /**
     * Stays null until AddressListActivity returns a result; onClickPlaceOrderBtn refuses to
     * submit while it is null.
     */
    private Address address;
    /**
     * Copied from the request type; type 2 makes rows editable, switches the low-stock text to the
     * exact stock count, and turns on the sold-out handling in onApiError.
     */
    private int orderType;

    private ShoppingCartRequestParam requestParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initTitleBar, which uses mListRecyclerView.
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        setTitle(R.string.order_place);
        initTitleBar();
        // initData must run after initTitleBar, because it calls setCanEdit2 on the adapter
        // created there.
        initData();
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.NORMAL;
    }

    private void initTitleBar() {
        // Sets up the order list, not the title bar: a vertical layout manager plus the adapter.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置列表的自动测量为true,目的 设置 尺寸 为wrap_content 才会生效
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure and the disabled nested scrolling below let the list size itself to its
        // content, as the Chinese note above says.
        linearLayoutManager.setAutoMeasureEnabled(true);
        mListRecyclerView.setLayoutManager(linearLayoutManager);
        mListRecyclerView.disableItemAnimations();
        mListRecyclerView.setNestedScrollingEnabled(false);

        // The adapter gets the activity's internal handler, so row views can post messages that
        // arrive in handleMessage.
        adapter = new BrandAdapter<>(this,  getInternalHandler(),
                R.layout.place_order_brand_item);
        mListRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // The "items" extra is JSON; if it is missing, Gson returns null and the method returns
        // early, leaving the list empty and nothing loaded.
        String items = getIntent().getStringExtra("items");
        Gson gson = new Gson();
        requestParam = gson.fromJson(items, new TypeToken<ShoppingCartRequestParam>() {
        }.getType());
        if (requestParam == null) {
            return;
        }

        // Only type 2 requests make the rows editable.
        if (requestParam.getType() == 2) {
            adapter.setCanEdit2(true);
        } else {
            adapter.setCanEdit2(false);
        }
        cartItems = requestParam.getCarts();
        orderType = requestParam.getType();

        loadOrderData();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // 4001 and 4002 are posted by row views with a ShoppingCartItem as msg.obj; every message
        // still reaches the base handler afterwards.
        switch (msg.what) {
            // delete requested
            case 4001:
                confirmDeleteItem((ShoppingCartItem) msg.obj);
                break;
            // quantity changed
            case 4002:
                onCartQtyChanged((ShoppingCartItem) msg.obj);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Deleting the last item of the only brand closes the page instead of removing the row. For
     * example, one brand holding one item gives exit true and the order_place_delete_confirm text.
     */
    private void confirmDeleteItem(ShoppingCartItem itemToDelete) {

        List<ShoppingCartBrand> brands = adapter.getData2();
        boolean exit = false;
        if (brands.size() == 1
                && brands.get(0).getCarts().size() == 1) {
            exit = true;
        }

        String tips;
        if (exit) {
            tips = getString(R.string.order_place_delete_confirm);
        } else {
            tips = getString(R.string.shopping_cart_delete_confirm);
        }
        final boolean finalExit = exit;
        // Nothing is removed until the user confirms; the lambda keeps the brand list read when
        // the dialog opened.
        showConfirmDialog(tips,
                v -> removeItem(finalExit, itemToDelete, brands, v));

    }

    /**
     * When exit is true it only finishes the activity; otherwise it removes the sku from cartItems
     * and from every brand row, then refreshes the totals.
     */
    private void removeItem(boolean exit, ShoppingCartItem cartItem, List<ShoppingCartBrand> brands,
                            View view) {
        if (exit) {
            finish();
        } else {
            // Drops the entries whose skuId matches the deleted item from the request item list.
            for (int i = 0; i < cartItems.size(); i++) {
                if (TextUtils.equals(cartItems.get(i).getSkuId(), cartItem.getSkuId())) {
                    cartItems.remove(i);
                }
            }
            // For each brand, finds the row view at adapter position i and hands it the index j of
            // the matching item.
            for (int i = 0; i < brands.size(); i++) {
                List<ShoppingCartItem> items = brands.get(i).getCarts();
                for (int j = 0; j < items.size(); j++) {
                    if (TextUtils.equals(items.get(j).getSkuId(), cartItem.getSkuId())) {
                        PlaceOrderBrandItem item = (PlaceOrderBrandItem) mListRecyclerView
                                .findViewHolderForAdapterPosition(i).itemView;
                        // dispatchMessage runs the row's handler at once on this thread, so the
                        // row has removed the item before updateTotals reads the data.
                        Message msg = item.getMInternalHandler().obtainMessage(2, j);
                        item.getMInternalHandler().dispatchMessage(msg);
                    }
                }

            }

            // Recomputed only after the rows have been updated.
            updateTotals();

        }
    }


    /**
     * Re-runs the warning and postage for the edited item; for type 2 the single request item's
     * qty is kept equal to the edited quantity.
     */
    private void onCartQtyChanged(ShoppingCartItem item) {

        updateExpressAmount(item);
        if (orderType == 2) {
            // Reads entry 0, so the type 2 path expects cartItems to have at least one entry.
            cartItems.get(0).setQty(item.getQty());
        }
    }

    /**
     * 加载订单信息
     */
    private void loadOrderData() {
        // Posts the current requestParam; this also runs again after a failed submit to refresh
        // stock state.
        showLoading();
        manageRxCall(
                ServiceProvider.getDefaultClient().create(OrderApi.class)
                        .getSubmitInfo(requestParam),
                new ErrorHandlingObserver<List<ShoppingCartBrand>>() {
                    @Override
                    public void onSuccess(List<ShoppingCartBrand> brands) {
                        for (ShoppingCartBrand brand : brands) {
                            for (ShoppingCartItem item : brand.getCarts()) {
                                // Each item keeps its brand's container id, so a later postage
                                // result can find the matching brand row.
                                item.setBrandContainerId(brand.getBrandContainerId());
                                // A nonzero status always gives the sold-out text. With status 0,
                                // qty 5 against stock 3 gives a warning, while a stock of -1 skips
                                // the check.
                                if (item.getStatus() == 0) {
                                    if (item.getQty() > item.getCanUseStock()
                                            && item.getCanUseStock() > -1) {
                                        item.setWarning(orderType == 2 ?
                                                getResources().getString(R.string.only_in_stock,
                                                        item.getCanUseStock())
                                                : getResources().getString(R.string.less_stock));
                                    } else {
                                        // An empty warning marks the item as valid; updateTotals
                                        // counts only items whose warning is empty.
                                        item.setWarning("");
                                    }
                                } else {
                                    item.setWarning(getResources().getString(R.string.product_has_sold_out));
                                }
                            }
                        }

                        // Replaces the whole list, so a reload after a failed submit does not
                        // duplicate brands.
                        adapter.clearData();
                        adapter.addAll(brands);
                        updateTotals();
                    }

                    @Override
                    public void onApiError(ApiException error) {
                        // For type 2, codes 802002 to 802004 mark every shown item as sold out
                        // (status 1). The totals then drop to zero and the order button is
                        // disabled.
                        if (orderType == 2) {
                            if (error.getCode() == 802003
                                    || error.getCode() == 802002
                                    || error.getCode() == 802004) {
                                List<ShoppingCartBrand> adapterBrands = adapter.getData2();
                                for (ShoppingCartBrand brand : adapterBrands) {
                                    for (ShoppingCartItem i : brand.getCarts()) {
                                        i.setStatus(1);
                                        i.setWarning(getResources().getString(R.string.product_has_sold_out));
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                updateTotals();
                            }
                        }

                        // The default error handling still runs, whatever the code.
                        super.onApiError(error);
                    }
                    
                    @Override
                    public void onFinish() {
                        // Closes the loading indicator opened at the start of the load, whether
                        // the call succeeded or failed.
                        dismissLoading();
                    }
                });
    }

    /**
     * 计算邮费
     */
    private void updateExpressAmount(ShoppingCartItem item) {
        // Same warning rules as in loadOrderData, applied to the one edited item before its
        // postage is requested.
        if (item.getStatus() == 0) {
            if (item.getQty() > item.getCanUseStock()
                    && item.getCanUseStock() > -1) {
                item.setWarning(orderType == 2 ?
                        getResources().getString(R.string.only_in_stock, item.getCanUseStock())
                        : getResources().getString(R.string.less_stock));
            } else {
                item.setWarning("");
            }
        } else {
            item.setWarning(getResources().getString(R.string.product_has_sold_out));
        }
        // Postage is requested for this single item only: sku, quantity and type, sent as a
        // one-element array.
        List<PostageParameter> parameters = new ArrayList<>();
        parameters.add(new PostageParameter(item.getSkuId(), item.getQty(), item.getType()));
        PostageParameter[] postageParameters = new PostageParameter[parameters.size()];
        postageParameters = parameters.toArray(postageParameters);

        manageRxCall(
                ServiceProvider.getDefaultClient().create(OrderApi.class)
                        .calculatePostage(postageParameters),
                new ErrorHandlingObserver<BigDecimal>() {
                    @Override
                    public void onSuccess(BigDecimal expressAmount) {

                        // Stores the postage on the first brand whose container id matches the
                        // item. It then queues message 1 with position i so that brand row
                        // redraws.
                        List<ShoppingCartBrand> brands = adapter.getData2();
                        for (int i = 0; i < brands.size(); i++) {
                            if (TextUtils.equals(brands.get(i).getBrandContainerId(), item.getBrandContainerId())) {
                                brands.get(i).setExpressAmount(expressAmount);

                                PlaceOrderBrandItem brandItem = (PlaceOrderBrandItem) mListRecyclerView
                                        .findViewHolderForAdapterPosition(i).itemView;
                                Message msg = brandItem.getMInternalHandler().obtainMessage(1, i);
                                brandItem.getMInternalHandler().sendMessage(msg);
                                break;
                            }
                        }

                        // Totals include the new postage, even when no brand matched.
                        updateTotals();
                    }
                    
                    // Left empty because this call opens no loading indicator.
                    @Override
                    public void onFinish() {
                    }
                });

    }

    /**
     * Any IdListEvent delivered on the main thread closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(IdListEvent event) {
        finish();
    }

    @OnClick(R.id.btn_select_address)
    public void onClickSelectAddressBtn(View v) {
        Intent intent = new Intent(this, AddressListActivity.class);
        // Request code 1 is the one onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.v_address)
    public void onClickAddressListBtn(View v) {
        Intent intent = new Intent(this, AddressListActivity.class);
        // Passes the current address id so the list knows the current choice; left out while no
        // address is chosen.
        if (address != null) {
            intent.putExtra("address_id", address.getId());
        }
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.btn_place_order)
    public void onClickPlaceOrderBtn(View button) {
        // Ends here when the adapter has no data list.
        if (adapter.getData2() == null) {
            return;
        }

        if (address == null) {
            showAbnormalToast(R.string.order_place_no_address);
            return;
        }

        showLoading();

        // The request carries the address id, the order type and one converted entry for each
        // brand that still has items.
        OrderSubmitRequestParam param = new OrderSubmitRequestParam();
        param.setAddressId(address.getId());
        param.setType(orderType);
        List<ShoppingCartRequestParamBrand> list = new ArrayList<>();
        for (ShoppingCartBrand brand : adapter.getData2()) {
            // Brands with null or empty carts are skipped.
            if (brand.getCarts() == null || brand.getCarts().size() <= 0) {
                continue;
            }
            ShoppingCartRequestParamBrand paramBrand =
                    ShoppingCartRequestParamBrand.convertRequestParamBrand(brand);
            list.add(paramBrand);

        }
        param.setCartDetails(list);

        manageRxCall(
                ServiceProvider.getDefaultClient().create(OrderApi.class)
                        .submitOrder(param),
                new ErrorHandlingObserver<Payment>() {
                    @Override
                    public void onSuccess(Payment payment) {
                        // DismissEvent is posted before leaving. Only the first order's id is
                        // tracked, so the payment must contain at least one order.
                        EventBus.getDefault().post(new DismissEvent());
                        OrderTracker.placeOrder(button, payment.getOrders().get(0).getOrderId());

                        Intent intent = new Intent(PlaceOrderActivity.this, PaymentActivity.class);
                        // The payment goes to PaymentActivity as JSON under "payment_info"; this
                        // page then finishes.
                        intent.putExtra("payment_info", new Gson().toJson(payment));
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        return super.onFailure(e);
                    }

                    @Override
                    public void onApiError(ApiException error) {
                        // For 802005 the server message is shown in a dialog whose confirm opens
                        // the order history; other codes use the default handling. In both cases
                        // the order data is reloaded afterwards.
                        if (error.getCode() == 802005) {
                            showConfirmDialog(error.getMessage(), this::goToOrderHistory);
                        } else {
                            super.onApiError(error);
                        }

                        // 下单异常后，查询最新状态
                        loadOrderData();
                    }

                    // Opens DirectOrderHistoryActivity with order_type 1 and closes this page.
                    private void goToOrderHistory(View v) {
                        Intent intent = new Intent(
                                PlaceOrderActivity.this,
                                DirectOrderHistoryActivity.class);
                        intent.putExtra("order_type", 1);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading indicator opened before the submit call.
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the current address unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            Gson gson = new Gson();
            // The chosen address arrives as JSON under "address". A missing extra sets address to
            // null, which shows the select button again.
            address = gson.fromJson(data.getStringExtra("address"), Address.class);
            updateAddressView();
        }
    }

    private void updateAddressView() {
        if (address == null) {
            mSelectAddressView.setVisibility(View.VISIBLE);
            mAddressView.setVisibility(View.GONE);
        } else {
            mSelectAddressView.setVisibility(View.GONE);
            mAddressView.setVisibility(View.VISIBLE);
            mNameTextView.setText(address.getName());
            mNumberTextView.setText(address.getPhone());
            // Joins province, city, district and street with no separator; for example "A", "B",
            // "C" and "D" become "ABCD".
            mDetailTextView.setText(String.format("%s%s%s%s",
                    address.getReceiverProvinceName(),
                    address.getReceiverCityName(),
                    address.getReceiverDistrictName(),
                    address.getAddress()));
        }
    }

    /**
     * Sums quantity and price times quantity over items whose warning is empty. Members are priced
     * by getDpUserPrice, others by getPrice, and a null price counts as 0. Example: items 2 × 10.0
     * (valid) and 1 × 8.0 (sold out) with postage 5 give qty 2 and total 25.0.
     */
    private void updateTotals() {
        double totalPrice = 0;
        int totalQty = 0;
        List<ShoppingCartBrand> brands = adapter.getData2();
        for (ShoppingCartBrand brand : brands) {
            // A brand adds its postage only if at least one of its items is valid.
            boolean hasError = true;
            for (ShoppingCartItem item : brand.getCarts()) {
                if (TextUtils.isEmpty(item.getWarning())) {
                    hasError = false;

                    // valid
                    totalQty += item.getQty();
                    double price;
                    if (UserSession2.getInstance().isMember()) {
                        if (item.getDpUserPrice() == null) {
                            price = new BigDecimal(0).doubleValue();
                        } else {
                            price = item.getDpUserPrice().doubleValue();
                        }

                        totalPrice += price * item.getQty();

                    } else {
                        if (item.getPrice() == null) {
                            price = new BigDecimal(0).doubleValue();
                        } else {
                            price = item.getPrice().doubleValue();
                        }
                        totalPrice += price * item.getQty();
                    }
                }
            }

            if (!hasError) {
                // Expects getExpressAmount to be non-null for any brand that has a valid item.
                totalPrice += brand.getExpressAmount().doubleValue();
            }

        }

        mTotalPriceView.setPrice(totalPrice);
        mTotalCountTextView.setText(getString(R.string.order_place_summary, totalQty));

        // With no valid item, the button shows the disabled colour and is set not clickable.
        if (totalQty == 0) {
            mPlaceOrderBtn.setBackgroundColor(getResources().getColor(R.color.major_blue_disable));
            mPlaceOrderBtn.setClickable(false);
        } else {
            mPlaceOrderBtn.setBackgroundColor(getResources().getColor(R.color.major_blue));
            mPlaceOrderBtn.setClickable(true);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.place_order_activity;
    }

    @Override
    protected String getModuleName() {
        return "placeOrder";
    }

    /**
     * Pushes the canEdit flag into each PlaceOrderBrandItem row before the base class binds its
     * data.
     */
    public class BrandAdapter<D> extends SingleTypeRecyclerAdapter<D> {

        private boolean canEdit;

        BrandAdapter(Context context, Handler handler, int layoutId) {
            super(context, handler, layoutId);
        }

        /**
         * Changes only how rows are bound from then on; rows already on screen are not refreshed.
         */
        void setCanEdit2(boolean canEdit) {
            this.canEdit = canEdit;
        }

        @Override
        public void convertItem(ItemViewHolder holder, D data, int position) {
            ((PlaceOrderBrandItem) holder.getView()).setCanEdit(canEdit);
            super.convertItem(holder, data, position);
        }
    }
}
