/*
 * Shows one product's detail page and drives its sku choice, cart and purchase actions. When a
 * detail load arrives, the fragment rebuilds an id-to-sku map, builds a banner header with a row
 * of sku switches, and binds price and bottom bar to the current sku id kept in sourceId; once
 * design data arrives it appends the remaining list items in a fixed order. Sku picks, buy, share,
 * ask and add-to-cart actions reach it as EventBus events, filtered by isResumed and by a match
 * against the hashCode of the fragment or of its bottom bar. Buy, share and ask go through
 * wrappers that check login before the real work runs against the shared sourceId, product and
 * brand fields.
 */
package com.telbenex.android.ui.product.activity2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.api.MessageApi;
import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.brand.SyInfo;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.Info;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.SaleAttributes;
import com.telbenex.android.common.entity.product.ServiceInfo;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.product.SkuDialogData;
import com.telbenex.android.common.entity.product.SkuSwitchBean;
import com.telbenex.android.common.entity.search.SearchDesignListItem;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParam;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParamItem;
import com.telbenex.android.common.event.value.TypedValueEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.ProductTracker;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.db.cart.ShoppingCartEntity;
import com.telbenex.android.db.repository.ShoppingCartRepository;
import com.telbenex.android.event.IdEvent;
import com.telbenex.android.event.IndexEvent;
import com.telbenex.android.event.ProgressEvent;
import com.telbenex.android.event.SelectionEvent;
import com.telbenex.android.event.SkuCountEvent;
import com.telbenex.android.event.SkuTimedEvent;
import com.telbenex.android.event.StepEvent;
import com.telbenex.android.event.TabEvent;
import com.telbenex.android.event.share.OpenAppEvent;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.helper.CustomerServiceLauncher;
import com.telbenex.android.ui.cart.ShoppingCartActivity;
import com.telbenex.android.ui.order.PlaceOrderActivity;
import com.telbenex.android.ui.product.view.ProductPosterDialog;
import com.telbenex.android.ui.product.view.SkuPickerDialog;
import com.telbenex.android.ui.widget.ShopCartFullDialog;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailFragment extends BaseProductFragment {

    /**
     * Sku lookup keyed by sku id, cleared and refilled on every detail load. A lookup for an id
     * that is not present, such as sourceId 0, gives null, and callers pass that null on to the
     * price, bottom bar and detail item bindings.
     */
    private LongSparseArray<Sku> skuMap = new LongSparseArray<>();
    /**
     * Stays null until a product with more than one sku switch is shown, so every handler that
     * touches it checks for null first.
     */
    private SingleTypeRecyclerAdapter<SkuSwitchBean> skuSwitchAdapter;

    /**
     * The choice object is stored in the arguments under the "DATA" key, so the fragment can be
     * recreated from its Bundle alone.
     */
    public static ProductDetailFragment newInstance(ChooseDetailObject detail) {
        Bundle b = new Bundle();
        b.putParcelable("DATA", detail);
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Rebuilds the page from a fresh detail load. The order matters: initTitleBarAndLists picks
     * sourceId and creates bannerView, and both addPriceHeader and onRefreshData then read them.
     * With an empty sku list, only the hint is shown and no list items or design request follow.
     */
    @Override
    protected void onDetailLoaded(ProductDataHolder h) {
        super.onDetailLoaded(h);
        // An invalid detail leaves the previous map and list untouched.
        if (detailInfoHelper.isInvalid()) return;
        skuMap.clear();
        if (ListUtils.isEmpty(product.getSkuList())) {
            //加入隐藏提示
            mHintLayout.setVisibility(View.VISIBLE);
            mHintTextView.setText(getResources().getString( R.string.hint_delete));
        } else {
            mHintLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            for (Sku sku : product.getSkuList()) {
                skuMap.put(sku.getId(), sku);
            }
            // Old list items are dropped before new ones are added, so a reload does not append a
            // second copy of every item.
            if (adapter.getData() != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            initTitleBarAndLists();
            addPriceHeader();
            onRefreshData();
            // Main sku mode gets an item of type 18, other modes get a type 8 item tied to the
            // current sku.
            if (detailInfoHelper.isMainSkuMode()) {
                initRecyclerView();
            } else {
                initJoinPoints();
            }
            // 加载物品补充数据
            productViewModel.loadDesignsForId(product.getId(), sourceId);
        }
    }

    /**
     * Appends the lower list items after design data arrives. Because each call adds to the end of
     * the adapter, the order of the calls below is the order on screen: designs, service info, the
     * view-type refresh in main sku mode, detail, dimensions, detail images and share. The related
     * products request is sent last.
     */
    @Override
    protected void onDesignListLoaded(ListWrapper<SearchDesignListItem> listWrapper) {
        super.onDesignListLoaded(listWrapper);
        // The design item of type 27 is added only when the list has entries, so an empty result
        // just skips it.
        if (!ListUtils.isEmpty(listWrapper.getList())) {
            adapter.addData(new MultiUiDetailData(27, listWrapper.getList()));
        }
        addServiceInfoItem();
        if (detailInfoHelper.isMainSkuMode()) {
            refreshViewType(product);
        }
        appendDetailItem(product);
        addDimensionItem(product);
        addDetailImagesItem(product);
        addShareItem(product);
        productViewModel.loadRelatedProducts(String.valueOf(product.getId()));
    }

    /**
     * Builds the single list header holding the banner, the collect, more and similar buttons and
     * the sku switch row, and sets sourceId for the current mode. Existing headers are removed
     * first, so repeated loads do not stack headers.
     */
    protected void initTitleBarAndLists() {
        adapter.removeAllHeaderView();
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_banner,
                mRecyclerView, false);
        bannerView = footView.findViewById(R.id.bannerView);
        bannerView.setCollect(product.isCollected());
        View similarView = footView.findViewById(R.id.detail_similar_recommend);
        footView.findViewById(R.id.detail_product_collect)
                .setOnClickListener(this::onTitleBarSearchClick);
        footView.findViewById(R.id.detail_product_more)
                .setOnClickListener(this::onClickRightButton);
        RecyclerView switchRv = footView.findViewById(R.id.switchRv);
        similarView.setOnClickListener(this::onSimilarRecommend);
        List<SkuSwitchBean> beans = SkuSwitchHelper.buildSkuSwitches(product, chooseDetail);
        // With switching disabled, no switch is checked and the banner shows the main sku.
        // sourceId is left as it was.
        if (detailInfoHelper.isSkuSwitchDisabled()) {
            for (SkuSwitchBean bean : beans) bean.setChecked(false);
            showSkuBanner(product.getMainSku());
        } else if (detailInfoHelper.isMainSkuMode()) {
            // In main sku mode the switch list is collapsed when it has more than one entry. The
            // banner takes the first remaining switch's images and sourceId becomes the main sku
            // id.
            if (beans.size() > 1) SkuSwitchHelper.collapseToChecked(beans);
            if (beans.size() > 0) bannerView.setBanner(beans.get(0).getSku().getImages());
            if (!ListUtils.isEmpty(product.getSkuList())) sourceId = product.getMainSkuId();
        } else {
            // In other modes each checked switch sets sourceId and the banner. If several are
            // checked, the last one in the list wins.
            for (SkuSwitchBean bean : beans) {
                if (bean.isChecked()) {
                    Sku sku = bean.getSku();
                    sourceId = sku.getId();
                    showSkuBanner(sku);
                }
            }
        }
        // The horizontal switch row appears only with two or more switches. With zero or one
        // switch, the row keeps its layout visibility and no switch adapter is built here.
        if (beans.size() > 1) {
            switchRv.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                    RecyclerView.HORIZONTAL, false);
            switchRv.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setInitialPrefetchItemCount(10);
            switchRv.setHasFixedSize(true);
            skuSwitchAdapter = new SingleTypeRecyclerAdapter<>(getContext(),
                    getInternalHandler(), R.layout.item_sku_switch);
            switchRv.setAdapter(skuSwitchAdapter);
            skuSwitchAdapter.addAll(beans);
        }
        adapter.addHeaderView(footView);
    }

    /**
     * Routes the header's collect button to the shared collect handling.
     */
    private void onTitleBarSearchClick(View view) {
        onCollectClick();
    }

    /**
     * Changes the banner to the given sku's images but builds the type 8 detail item from
     * skuMap.get(sourceId), so callers set sourceId first when the two should match.
     */
    private void showSkuBanner(Sku sku) {
        bannerView.setBanner(sku.getImages());
        replaceDetailItem(new MultiUiDetailData(8, product, skuMap.get(sourceId)));
    }

    /**
     * Fills the price header from the current product, brand and sku. It relies on bannerView and
     * sourceId already being set by initTitleBarAndLists.
     */
    @Override
    protected void addPriceHeader() {
        super.addPriceHeader();

        productTitleBarView.setIsCollect(product.isCollected());
        bannerView.setCollect(product.isCollected());

        // A null sku is passed through when sourceId is not in the map, for example 0.
        priceInfoHelper.bindPrice(priceFlowLayout, skuMap.get(sourceId), sourceId);

        if (TextUtils.isEmpty(brand.getName())) {
            brandNameContainer.setVisibility(View.GONE);
        } else {
            brandNameContainer.setVisibility(View.VISIBLE);
            brandNameTextView.setText(brand.getName());
            // Without a country, the brand name gets its own background and the country label is
            // hidden. Otherwise the country text is the country followed by the suffix "品牌".
            if (TextUtils.isEmpty(brand.getCountry())) {
                brandNameTextView.setBackgroundResource(R.drawable.bg_product_detail_brand_name);
                brandCountryTextView.setVisibility(View.GONE);
            } else {
                brandCountryTextView.setText(brand.getCountry() + "品牌");
            }
        }

        if (!TextUtils.isEmpty(product.getName())) {
            productNameTextView.setText(product.getName());
            productNameTextView.setVisibility(View.VISIBLE);
        } else {
            productNameTextView.setVisibility(View.GONE);
        }

        // Simple mode stops here and hides path and subtitle, so neither is filled.
        if (detailInfoHelper.isSimpleMode()) {
            pathTextView.setVisibility(View.GONE);
            descTextView.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(product.getSubName())) {
            descTextView.setText(product.getSubName());
            descTextView.setVisibility(View.VISIBLE);
        } else {
            descTextView.setVisibility(View.GONE);
        }

        // Joins the category names with "-" and places a separator only between names. For ["A",
        // "B", "C"], the loop appends A, then "-", then B, then "-", then C, and breaks once i
        // reaches 3, giving "A-B-C". A single name gives just that name.
        List<String> categoryNames = product.getCategoryFullname();
        pathTextView.setText("");
        if (!ListUtils.isEmpty(categoryNames)) {
            int i = 0;
            while (true) {
                pathTextView.append(categoryNames.get(i));
                if (++i == categoryNames.size()) break;
                pathTextView.append("-");
            }
            pathTextView.setVisibility(View.VISIBLE);
        } else {
            pathTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new bottom bar on every refresh. Several event handlers compare against this bar's
     * hashCode, so after a refresh only events carrying the new bar's hash are acted on.
     */
    @Override
    protected void onRefreshData() {
        detailHelper = new BottomBuyBar.ProductBottomBar(product, detailInfoHelper);
        detailHelper.bindSku(mBottomLayout, skuMap.get(sourceId), sourceId);
    }

    /**
     * Skipped in simple mode. Otherwise adds the main sku mode item of type 18.
     */
    private void initRecyclerView() {
        if (detailInfoHelper.isSimpleMode()) return;
        adapter.addData(new MultiUiDetailData(18, product));
    }

    /**
     * Skipped in simple mode. Otherwise adds the type 8 item for the sku under sourceId, which may
     * be null.
     */
    private void initJoinPoints() {
        if (detailInfoHelper.isSimpleMode()) return;
        adapter.addData(new MultiUiDetailData(8, product, skuMap.get(sourceId)));
    }

    /**
     * Adds the type 9 service item only when not in simple mode, not a Taobao-type product, and
     * the service info exists and is not empty.
     */
    private void addServiceInfoItem() {
        if (detailInfoHelper.isSimpleMode()) return;
        if (detailInfoHelper.isTaobaoType()) return;
        ServiceInfo serviceInfo = product.getServiceInfo();
        if (serviceInfo == null) return;
        if (!serviceInfo.isEmpty()) {
            adapter.addData(new MultiUiDetailData(9, product));
        }
    }

    /**
     * The check reads this.product's info while the item is built from the parameter.
     * onDesignListLoaded passes the same product, so both match there.
     */
    private void addDimensionItem(Product product) {
        if (detailInfoHelper.isSimpleMode()) return;
        Info info = this.product.getInfo();
        if (info == null) return;
        if (ListUtils.isEmpty(info.getDimensionImages())) return;
        adapter.addData(new MultiUiDetailData(14, product));
    }

    /**
     * Adds the type 16 item only when the product info has at least one detail image, and never in
     * simple mode.
     */
    private void addDetailImagesItem(Product product) {
        if (detailInfoHelper.isSimpleMode()) return;
        Info info = this.product.getInfo();
        if (info == null) return;
        if (ListUtils.isEmpty(info.getDetailImages())) return;
        adapter.addData(new MultiUiDetailData(16, product));
    }

    /**
     * The share URL is the product detail base URL followed by the product id, a slash and getV().
     */
    private void addShareItem(Product product) {
        if (detailInfoHelper.isSimpleMode()) return;
        String shareUrl = ServerUrls.getProductDetailUrl() + this.product.getId() + "/" + this.product
                .getV();
        if (TextUtils.isEmpty(shareUrl)) return;
        adapter.addData(new MultiUiDetailData(5, product));
    }

    /**
     * Requests more products for this product and the chosen sku id. The fragment's hashCode is
     * passed only when success is true, and 0 otherwise.
     */
    @Override
    protected void setHasMore(boolean success) {
        productViewModel.loadMoreProducts(product.getId(), initEmptyHook(), success ? hashCode() : 0);
    }

    /**
     * Sku id from the choice passed at creation, or 0 when there is none.
     */
    protected long initEmptyHook() {
        if (chooseDetail == null) return 0L;
        return chooseDetail.getSkuId();
    }

    /**
     * Buy click from the bottom bar. It is acted on only while resumed and only when the event
     * value equals the current bar's hashCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductBuyEvent(ProgressEvent event) {
        if (!isResumed()) return;
        if (event.getProgress() == detailHelper.hashCode()) {
            onClickBuyLayout();
        }
    }

    /**
     * Buy request tagged with this fragment's hashCode. It goes to the Taobao or JD path by
     * product type, and other types do nothing. No isResumed check is made here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuBuyProductEvent(SelectionEvent event) {
        if (event.getSelection() != hashCode()) return;

        if (detailInfoHelper.isTaobaoType()) {
            onTaoBaoBuy();
        } else if (detailInfoHelper.isJdType()) {
            onJdBuy();
        }
    }

    /**
     * Share request matched against the bottom bar's hashCode while resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendEvent(IndexEvent event) {
        if (!isResumed()) return;
        if (event.getIndex() == detailHelper.hashCode()) {
            onClickShareLayout(getView());
        }
    }

    /**
     * Ask request matched against the bottom bar's hashCode while resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAskEvent(TabEvent event) {
        if (!isResumed()) return;
        if (event.getTab() == detailHelper.hashCode()) {
            onClickAskLayout();
        }
    }

    /**
     * Add-to-cart click matched against the bottom bar's hashCode. It opens the sku picker with
     * type 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addToCartShowSkuPickerDialogEvent(StepEvent event) {
        if (!isResumed()) return;
        if (event.getStep() == detailHelper.hashCode()) {
            onTabSwitched(4);
        }
    }

    /**
     * Applies a sku picked elsewhere. A null sku resets the choice, but only when switching is
     * disabled, and this reset path runs even when the fragment is not resumed. A non-null sku is
     * applied only while resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeChooseSku(SkuCountEvent event) {
        Sku sku = event.getSku();
        if (sku == null) {
            if (detailInfoHelper.isSkuSwitchDisabled()) {
                // Reset: sourceId 0 has no map entry, so price, bottom bar and detail item are all
                // bound with no sku.
                sourceId = 0L;
                bannerView.setBanner(product.getMainSku().getImages());
                if (skuSwitchAdapter != null) {
                    for (SkuSwitchBean bean : skuSwitchAdapter.getData2()) {
                        bean.setChecked(false);
                    }
                    skuSwitchAdapter.notifyDataSetChanged();
                }
                priceInfoHelper.bindPrice(priceFlowLayout, null, sourceId);
                detailHelper.bindSku(mBottomLayout, null, sourceId);
                replaceDetailItem(new MultiUiDetailData(8, product, skuMap.get(sourceId)));
            }
        } else {
            if (!isResumed()) return;
            sourceId = sku.getId();
            if (skuSwitchAdapter != null) {
                List<SkuSwitchBean> beans = skuSwitchAdapter.getData2();
                // With a positive main sale attribute, every switch whose sku has the same value
                // for that attribute is checked. For example, with main attribute 3 and a chosen
                // sku whose key "3" maps to "red", all switches mapped to "red" are checked.
                // Without one, only the switch with the same sku id is checked.
                Integer main = product.getMainSaleAttr();
                if (main != null && main > 0) {
                    String attrName = String.valueOf(main);
                    for (SkuSwitchBean bean : beans) {
                        if (TextUtils.equals(sku.getAttrsMap().get(attrName),
                                bean.getSku().getAttrsMap().get(attrName))) {
                            bean.setChecked(true);
                            bannerView.setBanner(bean.getSku().getImages());
                        } else {
                            bean.setChecked(false);
                        }
                    }
                } else {
                    for (SkuSwitchBean bean : beans) {
                        if (bean.getSku().getId() == sku.getId()) {
                            bean.setChecked(true);
                        } else {
                            bean.setChecked(false);
                        }
                    }
                    bannerView.setBanner(sku.getImages());
                }
                skuSwitchAdapter.notifyDataSetChanged();
            }
            priceInfoHelper.bindPrice(priceFlowLayout, sku, sourceId);
            detailHelper.bindSku(mBottomLayout, sku, sourceId);
            // showSkuBanner runs after the switch loop, so the banner always ends on the chosen
            // sku's images, whichever switch was matched above.
            showSkuBanner(sku);
            // A positive count also adds that many units of the chosen sku to the cart.
            if (event.getCount() > 0) {
                setGoTopVisible(event.getCount());
            }
        }
    }

    /**
     * Buy-now from the sku picker, matched by this fragment's hashCode, which onTabSwitched passes
     * in SkuDialogData. sourceId is set before the request so that placeOrderNow and the reload
     * use the picked sku.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeBuySkuEvent(SkuTimedEvent event) {
        if (!isResumed()) return;
        if (event.getTime() != hashCode()) return;

        sourceId = event.getSku().getId();

        //埋点
        ProductTracker.trackSkuBuy(getView(), product.getId(), sourceId);
        // The check request always carries one item, the picked sku with quantity 1, whatever
        // quantity the event holds.
        ShoppingCartRequestParam param = new ShoppingCartRequestParam();
        param.setType(2);
        List<ShoppingCartRequestParamItem> carts = new ArrayList<>();
        carts.add(new ShoppingCartRequestParamItem(String.valueOf(sourceId), 2, 1));
        param.setCarts(carts);
        manageRxCall(ServiceProvider.getDefaultClient().create(ShoppingCartApi.class)
                .submitOrder(param), new ErrorHandlingObserver<Object>() {
            // On success, the order screen opens with the event's quantity, and the sku is posted
            // again as a SkuCountEvent so that onSubscribeChooseSku updates the page to it.
            @Override
            public void onSuccess(Object result) {
                placeOrderNow(event.getQuantity());
                EventBus.getDefault().post(new SkuCountEvent(event.getSku()));
            }

            @Override
            public void onApiError(ApiException e) {
                super.onApiError(e);
                int errCode = e.getCode();
                // For these three codes, the product is reloaded by the sku id to refresh the
                // cached sku data.
                if (errCode == 802004 || errCode == 802003 || errCode == 802002) {
                    super.onApiError(e);
                    // 刷新SKU缓存
                    productViewModel.loadProductByCode(String.valueOf(sourceId));
                }
            }

            // The loading state is cleared whether the request succeeded or failed.
            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Builds a join point for this method and hands it to aspectJdBuy, which runs performJdBuy
     * only for a logged-in user.
     */
    @LoginRequired
    private void onJdBuy() {
        JoinPoint joinPoint = Factory.makeJP(onJdBuyPoint, this, this);
        aspectJdBuy(this, joinPoint, AspectHolder.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same login-gated path as onJdBuy, ending in performTaoBaoBuy.
     */
    @LoginRequired
    private void onTaoBaoBuy() {
        JoinPoint joinPoint = Factory.makeJP(onTaoBaoBuyPoint, this, this);
        aspectTaoBaoBuy(this, joinPoint, AspectHolder.getInstance(), (ProceedingJoinPoint) joinPoint);
    }


    /**
     * Login-gated entry for asking about the product. The work is done in performAsk.
     */
    @LoginRequired
    public void onClickAskLayout() {
        JoinPoint joinPoint = Factory.makeJP(onClickAskLayoutPoint, this, this);
        aspectAsk(this, joinPoint, AspectHolder.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Login-gated entry for the bottom bar's buy button. The work is done in performBuyLayout.
     */
    @LoginRequired
    public void onClickBuyLayout() {
        JoinPoint joinPoint = Factory.makeJP(onClickBuyLayoutPoint, this, this);
        aspectBuyLayout(this, joinPoint, AspectHolder.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Login-gated share entry. The view is passed through to performShare for tracking.
     */
    @LoginRequired
    public void onClickShareLayout(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickShareLayoutPoint, this, this, v);
        aspectShareWithView(this, v, joinPoint, AspectHolder.getInstance(), (ProceedingJoinPoint) joinPoint);
    }


    /**
     * Static join point descriptions, one per gated method. They are filled once in the static
     * initializer below and read by each call to Factory.makeJP.
     */
    private static JoinPoint.StaticPart onClickShareLayoutPoint;

    private static JoinPoint.StaticPart onClickBuyLayoutPoint;

    private static JoinPoint.StaticPart onTaoBaoBuyPoint;

    private static JoinPoint.StaticPart onJdBuyPoint;

    private static JoinPoint.StaticPart onClickAskLayoutPoint;

    /**
     * Creates the method signature descriptions used by the gated methods. It must run before any
     * gated method is called, which the static block ensures.
     */
    private static void initJoinPoints2() {
        Factory factory = new Factory("ProductDetailFragment.java", ProductDetailFragment.class);

        onClickShareLayoutPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClickShareLayout", "com.telbenex.android.ui.product.activity2" +
                        ".ProductDetailFragment", "android.view.View", "v", "",
                "void"), 686);

        onClickBuyLayoutPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClickBuyLayout", "com.telbenex.android.ui.product.activity2.ProductDetailFragment",
                "", "", "", "void"), 609);

        onTaoBaoBuyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2",
                "onTaoBaoBuy", "com.telbenex.android.ui.product.activity2.ProductDetailFragment", "",
                "", "", "void"), 626);

        onJdBuyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2",
                "onJdBuy", "com.telbenex.android.ui.product.activity2.ProductDetailFragment",
                "", "", "", "void"), 643);

        onClickAskLayoutPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClickAskLayout", "com.telbenex.android.ui.product.activity2" +
                        ".ProductDetailFragment", "", "", "", "void"), 718);
    }

    static {
        initJoinPoints2();
    }

    // Around advice: the annotated body only runs for a logged-in user.
    private static final Object aspectShareWithView(ProductDetailFragment fragment, View view, JoinPoint joinPoint,
                                             AspectHolder aspectHolder,
                                             ProceedingJoinPoint pjp) {
        Method method = ((MethodSignature) pjp.getSignature()).getMethod();
        LoginRequired annotation = method.getAnnotation(LoginRequired.class);
        if (annotation != null) {
            boolean hasLogin = UserSession2.getInstance().isLoggedIn();
            //检测是否登录  没有登录直接返回
            if (!hasLogin) {
                TelbenexApp.getInstance().showLoginGuide();
                return null;
            }
            performShare(fragment, view, pjp);
        }
        return null;
    }

    /**
     * Login gate for the buy button. A logged-out user gets the login guide, and a logged-in user
     * gets performBuyLayout. It always returns null.
     */
    private static final Object aspectBuyLayout(ProductDetailFragment fragment, JoinPoint joinPoint,
                                                AspectHolder aspectHolder,
                                                ProceedingJoinPoint pjp) {
        // The LoginRequired annotation is read from the method in the join point's signature. If
        // it is missing, nothing runs at all.
        Method method = ((MethodSignature) pjp.getSignature()).getMethod();
        LoginRequired annotation = method.getAnnotation(LoginRequired.class);
        if (annotation != null) {
            boolean hasLogin = UserSession2.getInstance().isLoggedIn();
            //检测是否登录  没有登录直接返回
            if (!hasLogin) {
                TelbenexApp.getInstance().showLoginGuide();
                return null;
            }
            performBuyLayout(fragment, pjp);
        }
        return null;
    }

    /**
     * Login gate for the Taobao purchase. It behaves the same as the other gates and runs
     * performTaoBaoBuy.
     */
    private static final Object aspectTaoBaoBuy(ProductDetailFragment fragment, JoinPoint joinPoint,
                                                AspectHolder aspectHolder,
                                                ProceedingJoinPoint pjp) {
        Method method = ((MethodSignature) pjp.getSignature()).getMethod();
        LoginRequired annotation = method.getAnnotation(LoginRequired.class);
        if (annotation != null) {
            boolean hasLogin = UserSession2.getInstance().isLoggedIn();
            //检测是否登录  没有登录直接返回
            if (!hasLogin) {
                TelbenexApp.getInstance().showLoginGuide();
                return null;
            }
            performTaoBaoBuy(fragment, pjp);
        }
        return null;
    }

    /**
     * Login gate for the JD purchase. It runs performJdBuy.
     */
    private static final Object aspectJdBuy(ProductDetailFragment fragment, JoinPoint joinPoint,
                                     AspectHolder aspectHolder,
                                     ProceedingJoinPoint pjp) {
        Method method = ((MethodSignature) pjp.getSignature()).getMethod();
        LoginRequired annotation = method.getAnnotation(LoginRequired.class);
        if (annotation != null) {
            boolean hasLogin = UserSession2.getInstance().isLoggedIn();
            //检测是否登录  没有登录直接返回
            if (!hasLogin) {
                TelbenexApp.getInstance().showLoginGuide();
                return null;
            }
            performJdBuy(fragment, pjp);
        }
        return null;
    }

    /**
     * Login gate for the ask action. It runs performAsk.
     */
    private static final Object aspectAsk(ProductDetailFragment fragment, JoinPoint joinPoint,
                                   AspectHolder aspectHolder,
                                   ProceedingJoinPoint pjp) {
        Method method = ((MethodSignature) pjp.getSignature()).getMethod();
        LoginRequired annotation = method.getAnnotation(LoginRequired.class);
        if (annotation != null) {
            boolean hasLogin = UserSession2.getInstance().isLoggedIn();
            //检测是否登录  没有登录直接返回
            if (!hasLogin) {
                TelbenexApp.getInstance().showLoginGuide();
                return null;
            }
            performAsk(fragment, pjp);
        }
        return null;
    }


    /**
     * Posts an open-app event for the JD purchase. It uses sourceId or, when that is 0, the main
     * sku id, which is itself 0 without a main sku.
     */
    private static final void performJdBuy(ProductDetailFragment fragment, JoinPoint joinPoint) {
        long skuId = fragment.sourceId == 0 ? fragment.getMainSkuId() : fragment.sourceId;
        ProductTracker.trackJdBuyClick(fragment.getView(),fragment.product.getId(),skuId);
        String skuLink = "";
        // The link comes from the first sku with the matching id. It stays an empty string when no
        // sku matches.
        for (Sku sku : fragment.product.getSkuList()) {
            if (sku.getId() == skuId) {
                skuLink = sku.getLink();
                break;
            }
        }
        EventBus.getDefault().post(OpenAppEvent.createEndEventAlt(skuId,
                fragment.product.getJDCommissionRate(skuId),
                fragment.product.getPriceBySkuId(skuId),
                skuLink));
    }

    private static final void performTaoBaoBuy(ProductDetailFragment fragment, JoinPoint joinPoint) {
        // With no chosen sku, the highest sku price is used, or 0 when no sku has a positive
        // price.
        BigDecimal p = fragment.sourceId == 0 ?
                (fragment.product.getSkuPriceList().isEmpty() ? BigDecimal.ZERO : Collections.max(fragment.product.getSkuPriceList()))
                : fragment.product.getPriceBySkuId(fragment.sourceId);
        // The Taobao link comes from the product info, or is an empty string when there is no
        // info.
        String skuLink = "";
        if (fragment.product.getInfo() != null) {
            skuLink = fragment.product.getInfo().getLink();
        }
        // The last argument is true only when the Taobao commission rate is above zero.
        EventBus.getDefault().post(OpenAppEvent.createByTime(fragment.product.getId(), skuLink,
                fragment.product.getTaoBaoCommissionRate(), p,
                fragment.product.getTaoBaoCommissionRate().doubleValue() > 0 ? true : false));
    }

    /**
     * Opens the sku picker with the given type. It does nothing until both product and brand are
     * loaded.
     */
    @Override
    protected void onTabSwitched(int type) {
        // check data is valid to show dialog
        if (product == null) {
            return;
        }

        if (brand == null) {
            return;
        }

        // 检查库存
        Sku sku = skuMap.get(sourceId);
        SkuPickerDialog dialog;
        // The current sku is preselected only if it is in the map with stock of at least 1. A
        // missing or out-of-stock sku sends -1 instead of its id.
        if ((sku != null) && (sku.getStock( ) >= 1)) {
            dialog = SkuPickerDialog.newInstance(new SkuDialogData(sourceId, product, type,
                    SyInfo.isBindSy(syInfo), hashCode()));
        } else {
            dialog = SkuPickerDialog.newInstance(new SkuDialogData(-1L, product, type,
                    SyInfo.isBindSy(syInfo), hashCode()));
        }
        dialog.show(getChildFragmentManager());
    }

    /**
     * Buy button behaviour by product type. Taobao goes through the login-gated onTaoBaoBuy again
     * and is then tracked, poster types open the sku picker with type 2, and JD goes to onJdBuy.
     * Other types do nothing.
     */
    private static final void performBuyLayout(ProductDetailFragment fragment, JoinPoint joinPoint) {
        if (fragment.detailInfoHelper.isTaobaoType()) {
            fragment.onTaoBaoBuy();
            ProductTracker.trackBuyClick(fragment.getView(),
                    fragment.product.getId(), fragment.sourceId,1);
        } else if (fragment.detailInfoHelper.isPosterType()) {
            fragment.onTabSwitched(2);
        } else if (fragment.detailInfoHelper.isJdType()) {
            fragment.onJdBuy();
        }
    }

    /**
     * Shares by product type. The sku id is sourceId when positive, else the main sku id. Taobao
     * and JD post share requests, while poster types open a poster dialog with the matching sku
     * from the map, which may be null. The dialog omits the brand when none is loaded.
     */
    private static final void performShare(ProductDetailFragment fragment, View view, JoinPoint joinPoint) {
        long skuId = fragment.getMainSkuId();
        if (fragment.sourceId > 0) {
            skuId = fragment.sourceId;
        }

        ProductTracker.trackShare(view, fragment.product.getId(), skuId);
        if (fragment.detailInfoHelper.isTaobaoType()) {
            ProductTracker.trackShareTaobao(view, fragment.product.getId(),
                    skuId);
            EventBus.getDefault().post(ShareRequest.createRangeType(fragment.product.getId(),
                    skuId, -1));
        } else if (fragment.detailInfoHelper.isJdType()) {
            ProductTracker.trackShareJd(view,
                    fragment.product.getId(), skuId);
            EventBus.getDefault().post(ShareRequest.createTimeRange(fragment.product.getId(),
                    skuId));
        } else if (fragment.detailInfoHelper.isPosterType()) {
            Sku chooseSku = fragment.skuMap.get(skuId);
            ProductPosterDialog dialog = fragment.brand != null ?
                    ProductPosterDialog.newInstance(chooseSku, fragment.product, fragment.brand) :
                    ProductPosterDialog.newInstanceWithoutBrand(chooseSku,
                            fragment.product);
            dialog.show(fragment.getChildFragmentManager());
        }
    }

    /**
     * Requests the product's message data and opens customer service for the host activity when
     * the request succeeds. On failure it only does the observer's default error handling.
     */
    private static final void performAsk(ProductDetailFragment fragment, JoinPoint joinPoint) {
        fragment.manageRxCall(ServiceProvider.getDefaultClient()
                        .create(MessageApi.class).getMessageProducts("" + fragment.product.getId()),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        showProductShapes((Map) o);
                    }

                    void showProductShapes(Map<Long, ProductShape> shapes) {
                        CustomerServiceLauncher.openCustomerService(fragment.getActivity());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Adds count units of the current sku to the cart. Logged-out users go to the local cart
     * repository, and logged-in users go to the server API. On success, the resulting quantity is
     * posted as an IdEvent and a toast is shown.
     */
    public void setGoTopVisible(int count) {
        ProductTracker.trackAddToCart(getView(), product.getId(), sourceId);
        boolean isLoggedIn = UserSession2.getInstance().isLoggedIn();
        manageRxCall(!isLoggedIn
                ? ShoppingCartRepository.getInstance(getActivity()).addItem(buildCartEntity(count)).toFlowable().cast(Object.class)
                : ServiceProvider.getDefaultClient().create(ShoppingCartApi.class).addToCart(
                        String.valueOf(sourceId), 2, count), new ErrorHandlingObserver() {
            @Override
            public void onSuccess(Object o) {
                int quantity;
                // An Integer result is used as is. Any other result is cast to Double and
                // truncated, so 3.0 becomes 3.
                if (o instanceof Integer) {
                    quantity = (Integer) o;
                } else {
                    quantity = ((Double) o).intValue();
                }
                EventBus.getDefault().post(new IdEvent(quantity));
                showToast(R.string.toast_add_success, ToastUtils.ToastType.NORMAL);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onApiError(ApiException apiError) {
                int code = apiError.getCode();
                // A full cart opens a dialog that offers buying the same count right away or
                // opening the cart page. Both choices dismiss the dialog.
                if (code == 802001) {
                    ShopCartFullDialog dialog = ShopCartFullDialog.newInstance();
                    dialog.show(getFragmentManager());
                    dialog.setButtonListeners(view -> placeOrderFromDialog(count, dialog, view),
                            view -> openCartFromDialog(dialog, view));
                } else if (code == 802004 || code == 802003 || code == 802002) {
                    super.onApiError(apiError);
                    // 刷新SKU缓存
                    productViewModel.loadProductByCode(String.valueOf(sourceId));
                }
            }

            private void openCartFromDialog(ShopCartFullDialog dialog, View view) {
                Intent intent = new Intent(getContext(), ShoppingCartActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            private void placeOrderFromDialog(int quantity, ShopCartFullDialog dialog, View view) {
                placeOrderNow(quantity);
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the local cart row for a logged-out add. The brand name falls back to the English
     * name when the Chinese one is empty.
     */
    private ShoppingCartEntity buildCartEntity(int count) {
        ShoppingCartEntity cartEntity = new ShoppingCartEntity();
        cartEntity.setType(2);
        cartEntity.setBrandContainerId(brand.getId());
        cartEntity.setBrandContainerName(TextUtils.isEmpty(brand.getZhName()) ? brand
                .getEnName() : brand.getZhName());
        cartEntity.setSkuId(String.valueOf(sourceId));
        cartEntity.setSkuName(product.getName());
        cartEntity.setProductId(String.valueOf(product.getId()));
        cartEntity.setQty(count);

        // select chosen sku
        Sku currentSku = null;
        for (Sku sku : product.getSkuList()) {
            if (sku.getId() == sourceId) {
                currentSku = sku;
                break;
            }
        }

        // If sourceId matches no sku, the row is returned with identity and quantity only, and no
        // price, image or attributes.
        if (currentSku == null) {
            return cartEntity;
        }

        cartEntity.setPrice(currentSku.getPrice());
        cartEntity.setDpUserPrice(currentSku.getDpPrice());
        cartEntity.setImage(currentSku.getCoverImg());
        // Stock is set to Integer.MAX_VALUE, so the local row is never limited by a stock count.
        cartEntity.setCanUseStock(Integer.MAX_VALUE);

        // Attribute text lists each sale attribute as name:value;, where the value is looked up by
        // attribute id in the sku's name map. For example, Color and Size with values Red and L
        // give "Color:Red;Size:L;".
        StringBuilder sb = new StringBuilder();
        Hashtable<String, String> skuAttrs = currentSku.getAttrsNameMap();
        for (SaleAttributes sa : product.getSaleAttributes()) {
            sb.append(sa.getName());
            sb.append(":");
            sb.append(skuAttrs.get(String.valueOf(sa.getId())));
            sb.append(";");
        }
        cartEntity.setAttrs(sb.toString());
        return cartEntity;
    }

    /**
     * Opens the order screen for a single line of the current sku with the given count. The
     * request is passed as a Gson JSON string under the "items" extra.
     */
    private void placeOrderNow(int count) {
        ShoppingCartRequestParam param = new ShoppingCartRequestParam();
        param.setType(2);
        List<ShoppingCartRequestParamItem> carts = new ArrayList<>();
        ShoppingCartRequestParamItem nowItem = new ShoppingCartRequestParamItem();
        nowItem.setSkuId(String.valueOf(sourceId));
        nowItem.setQty(count);
        nowItem.setType(2);
        carts.add(nowItem);
        param.setCarts(carts);

        Intent intent = new Intent(getContext(), PlaceOrderActivity.class);
        intent.putExtra("items", new Gson().toJson(param));
        startActivity(intent);
    }


    /**
     * After the base collect handling, posts the product id and the title bar's collected state
     * tagged with the activity's hashCode. It is skipped when the fragment is detached.
     */
    @Override
    public void onCollectClick() {
        super.onCollectClick();
        if (getActivity() == null) {
            return;
        }
        EventBus.getDefault().post(new TypedValueEvent(
                2,
                Long.valueOf(product.getId()), productTitleBarView.isCollected(),
                getActivity().hashCode()));
    }

    /**
     * Updates the title bar and banner icons only when the change is for the product shown here.
     */
    @Override
    protected void updateProductCollected(long productId, boolean collect) {
        super.updateProductCollected(productId, collect);
        if (product.getId() == productId) {
            productTitleBarView.setIsCollect(collect);
            bannerView.setCollect(collect);
        }
    }

    /**
     * Returns 0 when there is no product or no main sku, so callers get 0 instead of a null
     * dereference.
     */
    private long getMainSkuId() {
        if (product == null) return 0L;
        if (product.getMainSku() == null) return 0L;
        return product.getMainSku().getId();
    }

    /**
     * Fixed module name "detail" returned to the base class.
     */
    @Override
    protected String getModuleName() {
        return "detail";
    }

    /**
     * Fixed router name "product" returned to the base class.
     */
    @Override
    protected String getRouterName() {
        return "product";
    }
    
}
