/*
 * Shows the shopping cart as a list of brand groups, each holding cart items, with per-item and
 * per-brand selection, quantity edits, deletion, sku changes, checkout and a two-column grid of
 * hot recommendations. Brand lists arrive from ShoppingCartBrandViewModel into brandAdapter, and
 * row views report user actions as Messages that handleMessage sends on to the matching handler.
 * Each edit goes to the server API when the user is logged in and to the local
 * ShoppingCartRepository otherwise, and each handler ends by calling updateSummary to recompute
 * the total price, item count and select-all icon. The sku-change flow is spread over several
 * methods, which share currentItem and product: showSkuPicker, showSkuDialog, onChangeSuk and
 * replaceCartItem. Checkout runs onClickSettle, then the login check, then submitSettle, then
 * createOrder.
 */
package com.telbenex.android.ui.cart;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.api.ProductApi;
import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.SaleAttributes;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.product.SkuDialogData;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartBrand;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartItem;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRecommended;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParam;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParamItem;
import com.telbenex.android.common.entity.shoppingcart.SkuAttr;
import com.telbenex.android.common.event.account.AccountRefreshEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.ClickTracker;
import com.telbenex.android.common.track.util.MemberTracker;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.common.ui.widget.PriceTextView;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.db.repository.ShoppingCartRepository;
import com.telbenex.android.event.DismissEvent;
import com.telbenex.android.event.IdEvent;
import com.telbenex.android.event.RefreshEvent;
import com.telbenex.android.event.SkuQuantityEvent;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.browse.BrowseProductResultActivity;
import com.telbenex.android.ui.cart.view.ShoppingCartBrandItem;
import com.telbenex.android.ui.cart.viewmodel.ShoppingCartBrandViewModel;
import com.telbenex.android.ui.order.PlaceOrderActivity;
import com.telbenex.android.ui.product.view.SkuPickerDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements OnRefreshListener so that pulling mRefreshLayout calls onRefresh.
 */
public class ShoppingCartFragment extends CommonFragment implements OnRefreshListener {

    @BindView(R.id.cartListView)
    WrapperRecyclerView mListRecyclerView;

    @BindView(R.id.rv_hot_recommend)
    RecyclerView mHotRecommendRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.selectAllView)
    ImageView mSelectAllView;
    @BindView(R.id.tv_total_price)
    PriceTextView mTotalPriceView;
    @BindView(R.id.tv_settle)
    TextView mSettleTextView;
    @BindView(R.id.bottomLayout)
    View mBottomLayout;

    @BindView(R.id.layout_empty)
    View mEmptyLayout;
    /**
     * The list behind this adapter (getData2) is the single shared cart model: selection toggles,
     * quantity and sku updates, deletion, updateSummary and submitSettle all read or change it in
     * place.
     */
    private SingleTypeRecyclerAdapter<ShoppingCartBrand> brandAdapter;
    private ShoppingCartBrandViewModel cartViewModel;
    private HomeCartViewModel recommendViewModel;
    /**
     * Cached by updateSummary and read by onClickAllSelected to decide whether the next tap
     * selects or clears everything.
     */
    private boolean allSelected = false;
    /**
     * The item whose sku picker is open. It is set by showSkuPicker and read later by
     * showSkuDialog, onChangeSuk and replaceCartItem, so those steps assume showSkuPicker ran
     * first.
     */
    private ShoppingCartItem currentItem;
    /**
     * Product shown in the last sku dialog. onChangeSuk passes it to the local repository when the
     * user is logged out.
     */
    private Product product;
    /**
     * Static join point that onClickSettle needs. It is filled once in the static initializer.
     */
    private static JoinPoint.StaticPart onClickSettleJoinPoint;

    static {
        // Runs at class load, so the join point exists before any settle click can build a
        // JoinPoint from it.
        initAspectJoinPoints();
    }

    // Join point used by the login check woven around onClickSettle
    private static void initAspectJoinPoints() {
        Factory factory = new Factory("ShoppingCartFragment.java", ShoppingCartFragment.class);
        onClickSettleJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("0", "onClickSettle", "com.telbenex.android.ui.cart.ShoppingCartFragment",
                "", "", "", "void"), 771);
    }
    /**
     * Settle button handler. It does not submit directly: it wraps the call in a JoinPoint and
     * hands it to checkLoginBeforeSettle, which decides whether submitSettle runs.
     */
    @OnClick(R.id.settle_btn) @LoginRequired void onClickSettle(){
        JoinPoint joinPoint = Factory.makeJP(onClickSettleJoinPoint, this, this);
        checkLoginBeforeSettle(this, joinPoint, AspectHolder.getInstance(),(ProceedingJoinPoint) joinPoint);
    }

    private static final Object checkLoginBeforeSettle(ShoppingCartFragment shoppingCartFragment, JoinPoint joinPoint,
                                                       AspectHolder aspectHolder, ProceedingJoinPoint proceedingJoinPoint) {
        // Reads the LoginRequired annotation back from onClickSettle's own Method through the join
        // point's signature.
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        LoginRequired loginRequired = methodSignature.getMethod().getAnnotation(LoginRequired.class);

        // If the annotation is absent, nothing is submitted and no login guide is shown.
        if (loginRequired != null) {
            // Logged-in users go on to checkout. Others get the app's login guide, and the cart is
            // left unchanged.
            if (UserSession2.getInstance().isLoggedIn()) {
                submitSettle(shoppingCartFragment, proceedingJoinPoint);
            } else {
                TelbenexApp.getInstance().showLoginGuide();
                return null;
            }
        }
        // Every path returns null, so callers get no result from this method.
        return null;
    }
    /**
     * Attaches an empty Bundle as arguments, so getArguments() is non-null later.
     */
    public static ShoppingCartFragment newInstance() {
        Bundle args = new Bundle();
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shopping_card_fragment, container, false);
        // Binds the @BindView fields to this inflated view. All view access in onViewCreated and
        // later depends on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViewModels creates brandAdapter, which initListView then attaches to
        // mListRecyclerView.
        initViewModels();
        initListView();
        initRecommendViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes totals each time the fragment returns to the foreground, from whatever data
        // brandAdapter holds at that moment.
        updateSummary();
    }

    private void initRecommendViewModel() {
        recommendViewModel = (new ViewModelProvider(this)).get(HomeCartViewModel.class);
        // Each new recommendation list rebuilds the hot-recommend grid. Observation is tied to the
        // view lifecycle, so updates stop when the view is destroyed.
        recommendViewModel.getRecommended().observe(getViewLifecycleOwner(), recommended -> {
            showRecommended(recommended);
        });
    }

    private void showRecommended(List<ShoppingCartRecommended> list) {
        setupHotRecommend(list);
    }

    private void initViewModels() {
        cartViewModel = (new ViewModelProvider(this)).get(ShoppingCartBrandViewModel.class);
        // Every emitted brand list fully replaces the adapter contents through setBrandList.
        cartViewModel.getBrands().observe(getViewLifecycleOwner(), brands -> {
            setBrandList(brands);
        });

        // Ends both the refresh and load-more animations when the view model reports a load has
        // finished, whatever the result.
        cartViewModel.getLoadFinished().observe(getViewLifecycleOwner(), result -> {
            finishRefreshAndLoad(result);
        });

        // The fragment's internal handler is passed in so that row views can post Messages that
        // arrive in handleMessage.
        brandAdapter = new SingleTypeRecyclerAdapter<>(getContext(),
                getInternalHandler(), R.layout.shopping_cart_brand_item);
    }

    private void initListView() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(this);
        mListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListRecyclerView.disableItemAnimations();
        mListRecyclerView.setNestedScrollingEnabled(false);
        mListRecyclerView.setHasFixedSize(true);
        mListRecyclerView.setAdapter(brandAdapter);
    }

    private void setupHotRecommend(List<ShoppingCartRecommended> list) {
        // Builds a new two-column layout manager and adapter on every call, so each list replaces
        // the previous grid instead of being appended to it.
        mHotRecommendRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        SingleTypeRecyclerAdapter<ShoppingCartRecommended> adapter = new SingleTypeRecyclerAdapter(getContext(),
                getInternalHandler(), R.layout.item_hot_recomment_cart);
        adapter.setOnItemClickListener2((view, position) -> {
            onHotRecommendClick(adapter, view, position);
        });
        mHotRecommendRv.setAdapter(adapter);
        adapter.addAll(list);
        // Registers mEmptyLayout as the cart list's empty view and then hides it for now.
        mListRecyclerView.setEmptyView(mEmptyLayout);
        mEmptyLayout.setVisibility(View.GONE);
    }

    private void onHotRecommendClick(SingleTypeRecyclerAdapter<ShoppingCartRecommended> adapter,
                                     View tagText, int position) {
        ShoppingCartRecommended shoppingCartRecommended = adapter.getItem(position);
        // Clicks on a position with no item are ignored.
        if (shoppingCartRecommended == null) {
            return;
        }
        ClickTracker.trackClick(tagText, shoppingCartRecommended.getKeyWords());
        Intent intent = new Intent(getContext(), BrowseProductResultActivity.class);
        // The recommendation's keywords are both tracked and passed to the browse screen as its
        // "category" extra.
        intent.putExtra("category", shoppingCartRecommended.getKeyWords());
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Logged-in users reload the cart from the server. Guests reload the cart stored on the
        // device.
        if (UserSession2.getInstance().isLoggedIn()) {
            cartViewModel.loadBrands();
        } else {
            cartViewModel.loadBrandsFromDb();
        }
    }

    private void finishRefreshAndLoad(boolean result) {
        // The result flag is ignored; success and failure both just stop the refresh and load-more
        // indicators.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void setBrandList(List<ShoppingCartBrand> brands) {
        SingleTypeRecyclerAdapter<ShoppingCartBrand> adapter = brandAdapter;
        // Skips the update when the adapter or the bound views are not ready, for example before
        // onViewCreated has run.
        if (adapter == null || mBottomLayout == null) {
            return;
        }
        // Hides the empty layout only when the adapter already held data before this update.
        if (adapter.getData2() != null && adapter.getData2().size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
        }

        // Copies each brand's container id onto its items, so later lookups can find an item's
        // brand by id. It also recomputes each item's warning and selectability before the list is
        // shown.
        for (ShoppingCartBrand brand : brands) {
            for (ShoppingCartItem item : brand.getCarts()) {
                item.setBrandContainerId(brand.getBrandContainerId());
                updateItemWarning(item);
            }
        }

        // Replaces the data rather than merging it, so items that left the cart disappear.
        adapter.clearData();
        adapter.addAll(brands);

        // An empty cart hides the checkout bar and turns off pull-to-refresh. A non-empty one
        // restores both.
        if (brands == null || brands.size() == 0) {
            mBottomLayout.setVisibility(View.GONE);
            mRefreshLayout.setEnableRefresh(false);
        } else {
            mBottomLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnableRefresh(true);
        }

        updateSummary();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Dispatches row actions by message code. 3001 toggles an item, 3002 toggles a brand, 3003
        // saves a changed quantity, 3004 asks to delete, 3005 opens item detail, and 3007 opens
        // the sku picker. The payload in msg.obj is the matching item or brand.
        switch (msg.what) {
            case 3001:
                ShoppingCartItem cartItem = (ShoppingCartItem) msg.obj;
                toggleItemSelected(cartItem);
                break;
            case 3002:
                ShoppingCartBrand brand = (ShoppingCartBrand) msg.obj;
                toggleBrandSelected(brand);
                break;
            case 3003:
                ShoppingCartItem qtyItem = (ShoppingCartItem) msg.obj;
                updateItemQuantity(qtyItem);
                break;
            case 3004:
                ShoppingCartItem deleteItem = (ShoppingCartItem) msg.obj;
                confirmDeleteItem(deleteItem);
                break;
            case 3005:
                ShoppingCartItem item = (ShoppingCartItem) msg.obj;
                final ArrayList<ChooseDetailObject> chooseDetailObjectList = new ArrayList<>();
                // Items of type 2 open as a product with numeric product and sku ids. Any other
                // type opens by sku id alone.
                chooseDetailObjectList.add(item.getType() == 2 ? ChooseDetailObject.newProductInstance(
                        Integer.valueOf(item.getProductId()),Integer.valueOf(item.getSkuId())):
                        ChooseDetailObject.newItemInstance(item.getSkuId()));
                startActivity(new ItemDetailIntents.Builder(getContext())
                        .withPosition(0)
                        .withItemNumFixed()
                        .withChooseDetails(chooseDetailObjectList)
                        .build());
                break;
            case 3007:
                ShoppingCartItem chooseItem = (ShoppingCartItem) msg.obj;
                showSkuPicker(chooseItem);
                break;
        }
        // Every message, handled here or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

    private void showSkuPicker(ShoppingCartItem item) {
        // Remembered so that the dialog result handled in onChangeSuk knows which cart line to
        // change.
        currentItem = item;
        // Type 2 items fetch full product details, and the loading indicator is cleared in
        // onFinish. Type 1 items build a local product. Any other type shows nothing.
        if (item.getType() == 2) {
            showLoading();
            manageRxCall(ServiceProvider.getDefaultClient()
                            .create(ProductApi.class)
                            .getProductDetail(item.getProductId()),
                    new ErrorHandlingObserver<Product>() {
                        @Override
                        public void onSuccess(Product product) {
                            onProductLoaded(product);
                        }

                        void onProductLoaded(Product product) {
                            if (product == null) return ;
                            // The picker opens only for a product with status 1 and a sku list.
                            // Otherwise an "unavailable" toast is shown.
                            if (product.getStatus() == 1 && product.getSkuList() != null) {
                                showSkuDialog(product);
                            } else{
                                showToast(getResources().getString(R.string.product_this_product_un_sale),
                                        ToastUtils.ToastType.ABNORMAL);
                            }
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }
                    });
        } else if (item.getType() == 1) {
            showSkuDialog(buildProductFromItem(item));
        }
    }

    private void showSkuDialog(Product product) {
        if (product == null) return;
        this.product = product;
        SkuDialogData skuDialogData;
        // Type 1 preselects sku id 100, which is the only sku id buildProductFromItem creates.
        if (currentItem.getType() == 1) {
            skuDialogData = new SkuDialogData(100, product, 1);
        } else {
            boolean has = false;
            // Preselects the item's current sku only if the product still lists it with stock
            // above zero. Otherwise it passes -1. For example, skuId "57" with stock 0 gives -1.
            for (Sku sku : product.getSkuList()) {
                if (currentItem.getSkuId().equals(String.valueOf(sku.getId())) && sku.getStock() > 0) {
                    has = true;
                }
            }
            skuDialogData = has ? new SkuDialogData(Integer.parseInt(currentItem.getSkuId()), product, 1) :
                    new SkuDialogData(-1, product, 1);
        }
        // The fragment's hashCode tags the dialog, so onChangeSuk can ignore sku events meant for
        // other screens.
        SkuPickerDialog.newInstance(skuDialogData, hashCode())
                .show(getFragmentManager());
    }

    private void toggleItemSelected(ShoppingCartItem item) {
        // Flips the item, then recomputes only its own brand's checkbox and redraws only that
        // brand row.
        boolean isItemSelected = item.isSelected();
        item.setSelected(!isItemSelected);
        List<ShoppingCartBrand> brandList = brandAdapter.getData2();
        for (int i = 0; i < brandList.size(); i++) {
            ShoppingCartBrand brand = brandList.get(i);
            if (TextUtils.equals(brand.getBrandContainerId(), item.getBrandContainerId())) {
                // A brand counts as selected when all of its selectable items are selected;
                // unselectable ones are skipped. For example, a brand with X (selectable,
                // selected) and Y (not selectable) becomes selected.
                boolean isAllSelected = true;
                for (ShoppingCartItem cartItem : brand.getCarts()) {
                    if (cartItem.isCanSelected() && !cartItem.isSelected()) {
                        isAllSelected = false;
                        break;
                    }
                }
                brand.setSelected(isAllSelected);
                mListRecyclerView.setFocusable(false);
                brandAdapter.notifyItemChanged(i);
                break;
            }
        }

        updateSummary();
    }

    private void toggleBrandSelected(ShoppingCartBrand brand) {
        // The brand's new state is pushed down to its selectable items only, so items with a
        // blocking warning stay unselected.
        boolean isSelected = !brand.isSelected();
        brand.setSelected(isSelected);
        List<ShoppingCartBrand> brandList = brandAdapter.getData2();
        for (int i = 0; i < brandList.size(); i++) {
            ShoppingCartBrand cartItem = brandList.get(i);
            if (TextUtils.equals(brand.getBrandContainerId(), cartItem.getBrandContainerId())) {
                for (ShoppingCartItem item : cartItem.getCarts()) {
                    if (item.isCanSelected()) {
                        item.setSelected(isSelected);
                    }
                }
                mListRecyclerView.setFocusable(false);
                brandAdapter.notifyItemChanged(i);
            }
        }
        updateSummary();
    }

    private void updateItemQuantity(final ShoppingCartItem item) {
        // Recomputes the warning first, so canSelected reflects the new quantity against stock
        // before the save.
        updateItemWarning(item);
        // Logged-in users save the quantity through the cart API. Guests update the local
        // repository, whose result is converted to a Flowable so that both branches share one Long
        // observer.
        manageRxCall(UserSession2.getInstance().isLoggedIn() ?
                ServiceProvider.getDefaultClient()
                .create(ShoppingCartApi.class)
                .updateQty(item.getSkuId(), item.getType(), item.getQty()) :
                ShoppingCartRepository.getInstance(BaseApplication.getInstance()).updateQuantity(item.getSkuId(),
                        item.getQty()).toFlowable(),
                new ErrorHandlingObserver<Long>() {

            @Override
            public void onSuccess(Long object) {
                onQuantityUpdated(object);
            }

            void onQuantityUpdated(Long qty) {
                // The returned value is not used. Success only re-syncs the brand's checkbox and
                // the totals.
                refreshBrandSelection(item);
            }

            @Override
            public void onFinish() { }
        });
    }

    private void refreshBrandSelection(ShoppingCartItem item) {
        List<ShoppingCartBrand> brandList = brandAdapter.getData2();
        for (int i = 0; i < brandList.size(); i++) {
            ShoppingCartBrand brand = brandList.get(i);
            if (TextUtils.equals(brand.getBrandContainerId(), item.getBrandContainerId())) {
                // The brand flag is changed only when the brand has at least one selectable item.
                // Otherwise its previous value is kept.
                boolean hasSelectable = false;
                boolean isAllSelected = true;
                for (ShoppingCartItem cartItem : brand.getCarts()) {
                    if (cartItem.isCanSelected() && !cartItem.isSelected()) {
                        isAllSelected = false;
                    }
                    if (cartItem.isCanSelected()) {
                        hasSelectable = true;
                    }
                }
                if (hasSelectable) {
                    brand.setSelected(isAllSelected);
                }

                // Sends message 1 with the brand index to the brand row view's own handler, then
                // also redraws that row through the adapter.
                ShoppingCartBrandItem brandItem =
                        (ShoppingCartBrandItem) mListRecyclerView.findViewHolderForAdapterPosition(i).itemView;
                Message message = brandItem.getMInternalHandler().obtainMessage(1, i);
                brandItem.getMInternalHandler().sendMessage(message);
                mListRecyclerView.setFocusable(false);
                brandAdapter.notifyItemChanged(i);
                break;
            }
        }
        updateSummary();
    }

    private void updateItemWarning(ShoppingCartItem item) {
        String warning = "";
        // Example with status 0: qty 5 and stock 3 gives the "only N in stock" warning. Qty 2 and
        // stock 3 gives "tight stock". Stock 20 gives no warning. Statuses 1 to 3 mean expired and
        // status 4 means sold out; any other status gives no warning.
        switch (item.getStatus()) {
            case 0:
                // A stock of -1 or lower skips both stock checks, so no stock warning is produced.
                if (item.getQty() > item.getCanUseStock() && item.getCanUseStock() > -1) {
                    warning = getResources().getString(R.string.only_in_stock, item.getCanUseStock()) ;
                } else {
                    if (item.getCanUseStock() <= 10 && item.getCanUseStock() > -1) {
                        warning = getResources().getString(R.string.tight_stock);
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
                warning = getResources().getString(R.string.product_has_expired);
                break;
            case 4:
                warning = getResources().getString(R.string.spec_has_sold_out);
                break;
        }
        item.setWarning(warning);
        boolean canSelected = false;
        // Only an empty warning or the tight-stock warning leave the item selectable. The other
        // warnings block selection.
        if (TextUtils.isEmpty(warning) || (getResources().getString(R.string.tight_stock)).equals(warning)) {
            canSelected = true;
        }
        // Deselection uses the canSelected flag from before this call. The newly computed flag is
        // stored on the next line.
        if (!item.isCanSelected()) {
            item.setSelected(false);
        }
        item.setCanSelected(canSelected);
    }

    private void confirmDeleteItem(final ShoppingCartItem item) {
        // Deletion runs only after the user confirms in the dialog.
        showConfirmDialog(getString(R.string.shopping_cart_delete_confirm), view -> {
            deleteItem(item, view);
        });
    }

    private void deleteItem(final ShoppingCartItem item, View subject) {
        // Logged-in users delete through the cart API. Guests remove the entry from the local
        // repository by sku id.
        manageRxCall(UserSession2.getInstance().isLoggedIn() ?
                ServiceProvider.getDefaultClient()
                        .create(ShoppingCartApi.class)
                        .deleteFromCart(item.getSkuId(), item.getType()) :
                ShoppingCartRepository.getInstance(BaseApplication.getInstance())
                        .removeByKey(item.getSkuId()).toFlowable()
                        .map(integer -> integerToLong(integer)),
                new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onSuccess(Long object) {
                        onRemoved(object);
                    }

                    void onRemoved(Long cnt) {
                        removeItemFromBrand(item, cnt);
                    }

                    @Override
                    public void onFinish() { }
                }
        );
    }

    private static Long integerToLong(Integer integer) throws Exception {
        return integer.longValue();
    }

    private void removeItemFromBrand(final ShoppingCartItem item, long cnt) {
        // Broadcasts the count returned by the delete through an IdEvent before the local list is
        // changed.
        EventBus.getDefault().post(new IdEvent(cnt));
        List<ShoppingCartBrand> brandList = brandAdapter.getData2();
        for (int i = 0; i < brandList.size(); i++) {
            ShoppingCartBrand brand = brandList.get(i);
            if (TextUtils.equals(brand.getBrandContainerId(), item.getBrandContainerId())) {
                List<ShoppingCartItem> itemList = brand.getCarts();
                // If the brand has no items, or this was its only item, the whole brand row is
                // removed instead of the single item.
                if (itemList.size() < 1 ||
                        (itemList.size() == 1 && TextUtils.equals(itemList.get(0).getSkuId(), item.getSkuId()))) {
                    brandAdapter.removeAt(i);
                } else {
                    int position = -1;
                    for (int j = 0; j < itemList.size(); j++) {
                        // Tells the brand row view, through message 2 carrying the item index,
                        // which child to drop. The shared list entry is then removed after the
                        // loop.
                        if (TextUtils.equals(itemList.get(j).getSkuId(), item.getSkuId())) {
                            position = j;
                            ShoppingCartBrandItem brandItem =
                                    (ShoppingCartBrandItem) mListRecyclerView.findViewHolderForAdapterPosition(i).itemView;
                            Message message = brandItem.getMInternalHandler().obtainMessage(2, j);
                            brandItem.getMInternalHandler().sendMessage(message);
                        }
                    }
                    if (position >= 0){
                        itemList.remove(position);
                    }
                }
                // The checkout bar and pull-to-refresh follow whether any brands are left,
                // matching the rule in setBrandList.
                if (brandAdapter.getData2() == null || brandAdapter.getData2().size() == 0) {
                    mBottomLayout.setVisibility(View.GONE);
                    mRefreshLayout.setEnableRefresh(false);
                } else {
                    mBottomLayout.setVisibility(View.VISIBLE);
                    mRefreshLayout.setEnableRefresh(true);
                }
            }
        }
        updateSummary();
    }

    /**
     * Recomputes totals from scratch. Example for a non-member: selected lines at 12.50 × 2 and
     * 3.00 × 1 give a total of 28.0 and a count of 2. The count is the number of lines, not the
     * summed quantity.
     */
    private void updateSummary() {
        double totalPrice = 0;
        int totalCount = 0;
        boolean allSelected = true;
        // When there are no brands, the loop never runs, allSelected stays true and the select-all
        // icon shows as checked.
        for (ShoppingCartBrand brand : brandAdapter.getData2()) {
            for (ShoppingCartItem item : brand.getCarts()) {
                if (item.isSelected() && (TextUtils.isEmpty(item.getWarning()) ||
                        (getResources().getString(R.string.tight_stock)).equals(item.getWarning()))) {
                    ++totalCount;
                    // Members are charged getDpUserPrice and others getPrice. A null price counts
                    // as 0 rather than failing.
                    totalPrice += (UserSession2.getInstance().isMember() ?
                            (item.getDpUserPrice() != null ? item.getDpUserPrice() : new BigDecimal(0)).doubleValue()
                            : (item.getPrice() != null ? item.getPrice() : new BigDecimal(0)).doubleValue()) * item.getQty();
                }
            }
            // Select-all is checked only when every brand's own flag is set.
            if (!brand.isSelected()) {
                allSelected = false;
            }
        }
        this.allSelected = allSelected;
        if (allSelected) {
            mSelectAllView.setImageResource(R.drawable.icon_check);
        } else {
            mSelectAllView.setImageResource(R.drawable.icon_uncheck);
        }
        mTotalPriceView.setPrice(totalPrice);
        mSettleTextView.setText(getString(R.string.shopping_cart_settle, totalCount));
    }

    /**
     * Applies the opposite of the cached allSelected to every brand, while items with a blocking
     * warning keep their state. The whole list is then redrawn.
     */
    @OnClick(R.id.select_all_checkbox) void onClickAllSelected() {
        boolean select = !allSelected;
        for (ShoppingCartBrand brand : brandAdapter.getData2()) {
            brand.setSelected(select);
            for (ShoppingCartItem item : brand.getCarts()) {
                if (item.isCanSelected()) {
                    item.setSelected(select);
                }
            }
        }
        brandAdapter.notifyDataSetChanged();
        updateSummary();
    }

    /**
     * Gathers selectable, selected lines in the same way as updateSummary, so the order sent
     * matches the displayed count.
     */
    private static final void submitSettle(ShoppingCartFragment fragment, JoinPoint joinPoint) {
        final ShoppingCartRequestParam param = new ShoppingCartRequestParam();
        param.setType(3);
        final List<ShoppingCartRequestParamItem> itemParams = new ArrayList<>();
        for (ShoppingCartBrand brand : fragment.brandAdapter.getData2()) {
            for (ShoppingCartItem item : brand.getCarts()) {
                if (item.isSelected() && (TextUtils.isEmpty(item.getWarning()) ||
                        (fragment.getResources().getString(R.string.tight_stock)).equals(item.getWarning()))) {
                    itemParams.add(ShoppingCartRequestParamItem.convertCartRequestParamItem(item));
                }
            }
        }
        param.setCarts(itemParams);
        // An empty selection only shows a toast. Members go straight to order creation.
        if (itemParams.size() > 0) {
            if (UserSession2.getInstance().isMember()) {
                fragment.createOrder(param);
            } else {
                // Non-members see a membership prompt first.
                MemberTracker.showMemberBuyDialog(fragment.getView());
                ConfirmDialogFragment.newBuilder()
                        .setTitle(fragment.getString(R.string.tips))
                        .setContent(fragment.getString(R.string.shopping_cart_member_tip))
                        .setConfirmText(fragment.getString(R.string.get_to_know))
                        .setCloseVisible(true)
                        .setConfirmBackground(R.drawable.btn_green_selector)
                        .setCancelText(fragment.getString(R.string.do_not_become_member))
                        .setListener(new ConfirmDialogFragment.ButtonListener() {
                            // Declining membership still places the order. Accepting it opens the
                            // membership web page and places no order.
                            @Override
                            public void onCancel() {
                                fragment.createOrder(param);
                            }

                            @Override
                            public void onConfirm() {
                                fragment.openWebPage();
                            }
                        })
                        .build()
                        .show(fragment.getChildFragmentManager());
            }
        } else {
            fragment.showAbnormalToast(R.string.shopping_cart_no_item_select);
        }
    }

    private void createOrder(final ShoppingCartRequestParam param) {
        showLoading();
        // Validates the selection on the server. The loading indicator is dismissed in onFinish on
        // every outcome.
        manageRxCall(ServiceProvider.getDefaultClient()
                        .create(ShoppingCartApi.class)
                        .submitOrder(param),
                new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onSuccess(Object item) {
                        // The request parameters, not the server response, are serialized to JSON
                        // under "items" for PlaceOrderActivity.
                        final Intent intent = new Intent(getContext(), PlaceOrderActivity.class);
                        final Gson gson = new Gson();
                        intent.putExtra("items", gson.toJson(param));
                        startActivity(intent);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // After an API error, the cart is reloaded and the totals recomputed,
                        // because the server may have rejected stale items or prices.
                        super.onApiError(e);
                        cartViewModel.loadBrands();
                        updateSummary();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideEmptyViewEvent(RefreshEvent evnet) {
        // Hides the empty layout when a RefreshEvent arrives while the adapter has no brands.
        if (brandAdapter != null && brandAdapter.getData2() != null && brandAdapter.getData2().size() == 0) {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSuk(SkuQuantityEvent skuQuantityEvent) {
        // The quantity field carries the dialog tag set in showSkuDialog. An event with any other
        // value belongs to a different screen and is ignored.
        if (skuQuantityEvent.getQuantity() != hashCode()) return;
        if (currentItem == null) {
            return;
        }
        // Type 1 items are not changed here, and choosing the sku the item already has needs no
        // update.
        if (currentItem.getType() == 1) {
            return;
        }
        if (currentItem.getSkuId().equals(String.valueOf(skuQuantityEvent.getSku().getId()))) {
            return;
        }
        // Logged-in users swap the sku through the API, and the cart item is parsed from the
        // response. Guests add the new sku to the local repository using the product saved by
        // showSkuDialog.
        manageRxCall(UserSession2.getInstance().isLoggedIn() ?
                ServiceProvider.getDefaultClient().create(ShoppingCartApi.class)
                        .updateSku(currentItem.getSkuId(), skuQuantityEvent.getSku().getId())
                        .map(object -> parseCartItem(object)) :
                ShoppingCartRepository.getInstance(getActivity()).addSku(currentItem.getSkuId(),
                        product, skuQuantityEvent.getSku()).toFlowable(),
                new ErrorHandlingObserver<ShoppingCartItem>() {
            @Override
            public void onSuccess(ShoppingCartItem shoppingCartItem) {
                onCartItemReplaced(shoppingCartItem);
            }

            void onCartItemReplaced(ShoppingCartItem item) {
                replaceCartItem(item);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reads the "cart" object from the response and maps it to a ShoppingCartItem with Gson.
     */
    private static ShoppingCartItem parseCartItem(JsonObject object) throws Exception {
        return new Gson().fromJson(object.getAsJsonObject("cart"), ShoppingCartItem.class);
    }

    /**
     * Swaps the updated item into currentItem's slot, keeping its brand and selection state and
     * recomputing its warning.
     */
    private void replaceCartItem(ShoppingCartItem item) {
        List<ShoppingCartBrand> brandList = brandAdapter.getData2();
        item.setBrandContainerId(currentItem.getBrandContainerId());
        updateItemWarning(item);
        item.setSelected(currentItem.isSelected());
        int brandPosition = -1;
        int itemPosition = -1;
        for (int i = 0; i < brandList.size(); i++) {
            ShoppingCartBrand brand = brandList.get(i);
            if (TextUtils.equals(brand.getBrandContainerId(), item.getBrandContainerId())) {
                brandPosition = i;
                List<ShoppingCartItem> shoppingCartItems = brand.getCarts();
                // First removes any existing line that already has the new sku, so the same sku
                // does not appear twice. For example, [A, B] with A changed to B becomes [A], then
                // [B'].
                for (int k = 0; k < shoppingCartItems.size(); k++) {
                    ShoppingCartItem cartItem = shoppingCartItems.get(k);
                    if (TextUtils.equals(item.getSkuId(), cartItem.getSkuId())) {
                        shoppingCartItems.remove(cartItem);
                        break;
                    }
                }
                boolean isAllSelected = true;
                for (int j = 0; j < shoppingCartItems.size(); j++) {
                    ShoppingCartItem cartItem = shoppingCartItems.get(j);
                    // Looks for the slot of the old sku in the list after the removal, and
                    // recomputes the brand checkbox from that list.
                    if (TextUtils.equals(currentItem.getSkuId(), cartItem.getSkuId())) {
                        itemPosition = j;
                    }
                    if (cartItem.isCanSelected() && !cartItem.isSelected()) {
                        isAllSelected = false;
                    }
                }
                brand.setSelected(isAllSelected);
                break;
            }
        }

        // If the old line is not found, the list is left unchanged, but the totals are still
        // recomputed.
        if (brandPosition >= 0 && itemPosition >= 0) {
            brandList.get(brandPosition).getCarts().remove(itemPosition);
            brandList.get(brandPosition).getCarts().add(itemPosition, item);
            mListRecyclerView.setFocusable(false);
            brandAdapter.notifyItemChanged(brandPosition);
        }
        updateSummary();
        // Posts a DismissEvent once the replacement is done.
        EventBus.getDefault().post(new DismissEvent());
    }

    // Builds a single-sku product from the item's attributes so the sku picker can show it
    private Product buildProductFromItem(ShoppingCartItem item) {
        Product product = new Product();
        ArrayList<SaleAttributes> attributes = new ArrayList<>();
        StringBuilder values = new StringBuilder();
        StringBuilder names = new StringBuilder();
        List<SkuAttr> attrList = item.getAttrs();
        // Example: attributes Color=Red and Size=XL give sale attributes with ids 1000 and 1001,
        // attribute ids "1000:2000;1001:2001" and names "Red:XL".
        for (int i = 0; i < attrList.size(); i++) {
            SkuAttr attr = attrList.get(i);
            SaleAttributes sa = new SaleAttributes();
            sa.setId(1000l + i);
            sa.setName(attr.getName());
            attributes.add(sa);
            values.append(1000l + i)
                    .append(":")
                    .append(2000l + i);
            names.append(attr.getValue());
            if (i < attrList.size() - 1) {
                values.append(";");
                names.append(":");
            }
        }
        product.setSaleAttributes(attributes);
        Sku sku = new Sku();
        sku.setAttributeNames(names.toString());
        sku.setAttributeIds(values.toString());
        // Sku id 100 matches the preselection in showSkuDialog for type 1 items. Stock is set to
        // Integer.MAX_VALUE, so stock never limits the picker.
        sku.setId(100l);
        sku.setImages(new ArrayList<>(item.getImages()));
        sku.setPrice(item.getPrice());
        sku.setDpPrice(item.getDpUserPrice());
        sku.setStock(Integer.MAX_VALUE);
        List<Sku> skuList = new ArrayList<>();
        skuList.add(sku);
        product.setSkuList(skuList);
        product.setBackgrounds(new ArrayList<>());
        return product;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(AccountRefreshEvent logoutEvent) {
        // Does nothing before initViewModels has run. Otherwise it posts a DismissEvent.
        if (cartViewModel == null) {
            return;
        }
        EventBus.getDefault().post(new DismissEvent());
    }

    /**
     * Fetches a login token and opens the membership page in an external browser.
     */
    final void openWebPage() {
        // Requests a token from the secondary client on the io scheduler and delivers the result
        // on the main thread. It subscribes directly rather than through manageRxCall.
        ServiceProvider.getSecondaryClient()
                .create(LoginApi.class)
                .getSsoToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object>() {

                    @Override
                    public void onSuccess(Object object) {
                        try {
                            // The member page URL is URL-encoded as the redir parameter so that
                            // its own query characters do not break the outer URL. On an encoding
                            // failure, the stack trace is printed and no page opens.
                            Uri uri = Uri.parse(ServerUrls.getTokenLoginUrl() + "?token=" + object + "&redir=" + URLEncoder.encode(ServerUrls.getMemberPageUrl(), "UTF-8"));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // FLAG_ACTIVITY_NEW_TASK starts the viewer as a separate task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        Log.d("error", "onFinish: ");
                    }
                });
    }

    @Override
    protected String getModuleName() {
        return "detail";
    }
}
