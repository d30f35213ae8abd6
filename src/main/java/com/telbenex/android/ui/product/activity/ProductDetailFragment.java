/*
 * Shows one product's detail page in a fragment and drives its buy, add-to-cart, share, collect
 * and ask-seller actions. When the fragment becomes visible it reads product and SKU ids from the
 * parcelable "DATA" argument. loadData then requests the product, onProductLoaded indexes its SKUs
 * into skuMap and appends the detail blocks, and setSyInfo and updateBrand set up the bottom buy
 * bar and the price header. Five login-gated entry points each build an AspectJ join point and
 * pass it to a static checker, which runs the real handler only for a logged-in session and
 * otherwise shows the login guide. Bottom-bar actions arrive as EventBus messages that must carry
 * mBottomBuyView's hashCode, and selectedSkuId, shared by every handler, decides what is priced,
 * carted, shared and ordered.
 */
package com.telbenex.android.ui.product.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.udesk.UdeskSDKManager;

import com.google.gson.Gson;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.aop.LoginAspect;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.util.CollectionUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.api.MessageApi;
import com.telbenex.android.api.ProductApi;
import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.api.TbkApi;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.event.text.TextMarker;
import com.telbenex.android.common.event.parcel.ParcelableItem;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.SyInfo;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.SaleAttributes;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.product.SkuSwitchBean;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParam;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParamItem;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.statistics.ItemCartHelper;
import com.telbenex.android.common.statistics.PageTracker;
import com.telbenex.android.common.user.ErrorToast;
import com.telbenex.android.common.user.IconTextHelper;
import com.telbenex.android.common.user.SessionPrefs;
import com.telbenex.android.common.user.UserSession;
import com.telbenex.android.db.cart.ShoppingCartEntity;
import com.telbenex.android.db.repository.ShoppingCartRepository;
import com.telbenex.android.event.IdMessage;
import com.telbenex.android.event.LevelMessage;
import com.telbenex.android.event.LimitMessage;
import com.telbenex.android.event.ProgressMessage;
import com.telbenex.android.event.SkuQuantity;
import com.telbenex.android.event.SkuStockMessage;
import com.telbenex.android.event.StepMessage;
import com.telbenex.android.event.TimeMessage;
import com.telbenex.android.event.TimedFlagMessage;
import com.telbenex.android.event.TotalMessage;
import com.telbenex.android.helper.CustomerServiceConfig;
import com.telbenex.android.helper.TaobaoHelper;
import com.telbenex.android.ui.cart.ShoppingCartActivity;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationDialog;
import com.telbenex.android.ui.order.PlaceOrderActivity;
import com.telbenex.android.ui.product.view.ProductPosterDialog;
import com.telbenex.android.ui.widget.CommissionHintDialog;
import com.telbenex.android.ui.widget.ShopCartFullDialog;
import com.telbenex.android.ui.widget.SubscribeBrandDialog;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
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

/**
 * Extends UIBusinessFragment, which supplies the view fields, view models and state used below
 * (product, brand, skuMap, selectedSkuId, mBottomBuyView and others), along with the hooks this
 * class overrides, such as initData, loadData, onProductLoaded and onAuthRequired.
 */
public class ProductDetailFragment extends UIBusinessFragment {

    /**
     * Static join-point descriptions, one for each login-gated method. initJoinPoints fills them
     * once from the static initializer, and each gated method combines its part with this instance
     * and its arguments into a runtime JoinPoint.
     */
    private static JoinPoint.StaticPart onClickShareJoinPoint = null;
    private static JoinPoint.StaticPart onClickBuyJoinPoint = null;
    private static JoinPoint.StaticPart onBuyJoinPoint = null;
    private static JoinPoint.StaticPart onCollectJoinPoint = null;
    private static JoinPoint.StaticPart onClickAskJoinPoint = null;

    static { initJoinPoints(); }

    /**
     * Builds each static part from a method signature made of the modifier flag ("1" public, "2"
     * private, as in java.lang.reflect.Modifier), the method name, the declaring class, the
     * parameter types and the return type. The checkers later read the method's LoginRequired
     * annotation through this signature, so a name or parameter list that drifts from the real
     * method breaks the lookup.
     */
    private static void initJoinPoints() {
        Factory ajcFactory = new Factory("ProductDetailFragment.java", ProductDetailFragment.class);
        onCollectJoinPoint = ajcFactory.makeSJP("method-execution", ajcFactory.makeMethodSig("1", "onCollect", "com.telbenex.android.ui.product.activity.ProductDetailFragment", "", "", "", "void"), 351);
        onClickAskJoinPoint = ajcFactory.makeSJP("method-execution", ajcFactory.makeMethodSig("1", "onClickAskLayout", "com.telbenex.android.ui.product.activity.ProductDetailFragment", "", "", "", "void"), 936);
        onClickBuyJoinPoint = ajcFactory.makeSJP("method-execution", ajcFactory.makeMethodSig("1", "onClickBuyLayout", "com.telbenex.android.ui.product.activity.ProductDetailFragment", "android.view.View", "", "", "void"), 954);
        onBuyJoinPoint = ajcFactory.makeSJP("method-execution", ajcFactory.makeMethodSig("2", "onBuy", "com.telbenex.android.ui.product.activity.ProductDetailFragment", "", "", "", "void"), 976);
        onClickShareJoinPoint = ajcFactory.makeSJP("method-execution", ajcFactory.makeMethodSig("1", "onClickShareLayout", "com.telbenex.android.ui.product.activity.ProductDetailFragment", "android.view.View", "", "", "void"), 1011);
    }

    /**
     * Reached from handleBuyLayoutClick for commission-type products. It repeats the login gate
     * and, when that passes, goes on to checkSkuAndBuy, which starts the account-binding check.
     */
    @LoginRequired
    private void onBuy() {
        JoinPoint joinPoint;
        joinPoint = Factory.makeJP(onBuyJoinPoint, this, this);
        checkLoginForBuy(this, joinPoint, LoginAspect.getInstance(), (ProceedingJoinPoint)joinPoint);
    }
    /**
     * Opens the customer-service chat for this product once the login gate passes. The actual work
     * is done in handleAskClick.
     */
    @LoginRequired
    @SuppressLint("CheckResult")
    public void onClickAskLayout() {
        JoinPoint joinPoint;
        joinPoint = Factory.makeJP(onClickAskJoinPoint, this, this);
        checkLoginForAskLayout(this, joinPoint, LoginAspect.getInstance(), (ProceedingJoinPoint)joinPoint);
    }
    /**
     * Handles the bottom bar's buy button. The tapped view is passed on so that the handler can
     * record it for click tracking.
     */
    @LoginRequired
    public void onClickBuyLayout(View view) {
        JoinPoint joinPoint;
        joinPoint = Factory.makeJP(onClickBuyJoinPoint, this, this, view);
        checkLoginForBuyLayout(this, view, joinPoint, LoginAspect.getInstance(), (ProceedingJoinPoint)joinPoint);
    }
    /**
     * Handles the share or recommend button behind the login gate. The view is passed on for
     * tracking.
     */
    @LoginRequired
    public void onClickShareLayout(View view) {
        JoinPoint joinPoint;
        joinPoint = Factory.makeJP(onClickShareJoinPoint, this, this, view);
        checkLoginForShareLayout(this, view, joinPoint, LoginAspect.getInstance(), (ProceedingJoinPoint)joinPoint);
    }
    /**
     * Collects or uncollects the product behind the login gate. onLoggedIn also calls this, so the
     * collect flow resumes after a login.
     */
    @LoginRequired
    public void onCollect() {
        JoinPoint joinPoint;
        joinPoint = Factory.makeJP(onCollectJoinPoint, this, this);
        checkLoginForCollect(this, joinPoint, LoginAspect.getInstance(), (ProceedingJoinPoint)joinPoint);
    }

    /**
     * Gets the intercepted method from the join point's signature and reads its LoginRequired
     * annotation. The handler runs only when the annotation is present and the session is logged
     * in. Without a session it logs an error and asks the app to show its login guide, and without
     * the annotation nothing runs at all. It returns null in every case.
     */
    private static final Object checkLoginForBuyLayout(ProductDetailFragment product, View view,
                                                       JoinPoint joinpoint, LoginAspect loginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature)proceedingJoinPoint.getSignature();
        LoginRequired loginFree = methodSignature.getMethod().getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", methodSignature.getName());
        if (loginFree != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                handleBuyLayoutClick(product, view, proceedingJoinPoint);
                return null;
            } else {
                Log.e("LoginAspect", "dealLogin: \u54ce\u5466\u6211\u8349\u8fd9\u4e2a\u540a");
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }

    /**
     * The same gate as checkLoginForBuyLayout, running handleCollectClick when the session is
     * logged in.
     */
    private static final Object checkLoginForCollect(ProductDetailFragment detail, JoinPoint joinpoint,
                                                     LoginAspect loginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature)proceedingJoinPoint.getSignature();
        LoginRequired loginFree = methodSignature.getMethod().getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", methodSignature.getName());
        if (loginFree != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                handleCollectClick(detail, proceedingJoinPoint);
                return null;
            } else {
                Log.e("LoginAspect", "dealLogin: \u54ce\u5466\u6211\u8349\u8fd9\u4e2a\u540a");
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }
    /**
     * The same gate, running handleShareClick with the tapped view when the session is logged in.
     */
    private static final Object checkLoginForShareLayout(ProductDetailFragment product, View view,
                                                         JoinPoint joinpoint, LoginAspect loginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature)proceedingJoinPoint.getSignature();
        LoginRequired loginFree = methodSignature.getMethod().getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", methodSignature.getName());
        if (loginFree != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                handleShareClick(product, view, proceedingJoinPoint);
                return null;
            } else {
                Log.e("LoginAspect", "dealLogin: \u54ce\u5466\u6211\u8349\u8fd9\u4e2a\u540a");
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }

    /**
     * The same gate, running handleAskClick when the session is logged in.
     */
    private static final Object checkLoginForAskLayout(ProductDetailFragment detail, JoinPoint joinpoint,
                                                       LoginAspect loginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature)proceedingJoinPoint.getSignature();
        LoginRequired loginFree = methodSignature.getMethod().getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", methodSignature.getName());
        if (loginFree != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                handleAskClick(detail, proceedingJoinPoint);
                return null;
            } else {
                Log.e("LoginAspect", "dealLogin: \u54ce\u5466\u6211\u8349\u8fd9\u4e2a\u540a");
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }

    /**
     * The same gate, running checkSkuAndBuy when the session is logged in.
     */
    private static final Object checkLoginForBuy(ProductDetailFragment detail, JoinPoint joinpoint,
                                                 LoginAspect loginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature)proceedingJoinPoint.getSignature();
        LoginRequired loginFree = methodSignature.getMethod().getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", methodSignature.getName());
        if (loginFree != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                checkSkuAndBuy(detail, proceedingJoinPoint);
                return null;
            } else {
                Log.e("LoginAspect", "dealLogin: \u54ce\u5466\u6211\u8349\u8fd9\u4e2a\u540a");
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }
    /**
     * Inflates the product detail layout and binds the ButterKnife fields to it. attachToRoot is
     * false, so the fragment framework attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_product_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Adds nothing to the base behaviour. The product and SKU ids are read from the arguments in
     * setUserVisibleHint instead.
     */
    @Override
    protected void readArguments() {
        super.readArguments();
    }

    /**
     * Only prepares the recycler view. The detail blocks are appended later, in onProductLoaded,
     * once a product has arrived.
     */
    @Override
    protected void initData() {
        initRecyclerView();
    }

    /**
     * Records a page view each time the fragment becomes visible, and at the same moment reassigns
     * chooseDetail from the "DATA" argument. loadData dereferences chooseDetail, so it must hold a
     * value before a load starts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both ids stay 0 when the arguments or the parcel are missing.
        long productId = 0, skuId = 0;
        if (isVisibleToUser) {
            if (getArguments() != null) {
                chooseDetail = getArguments().getParcelable("DATA");
                if (chooseDetail != null) {
                    productId = chooseDetail.getProductId();
                    skuId = chooseDetail.getSkuId();
                }
            }
            // With no product id, only the SKU id is sent. For example, product 0 and SKU 55 send
            // one parameter, while product 12 and SKU 55 send two.
            if (productId == 0) {
                PageTracker.trackPage(getTrackingId(), getTrackingName(),
                        TrackParam.of("", skuId));
            } else {
                PageTracker.trackPage(getTrackingId(), getTrackingName(),
                        TrackParam.of("", productId),
                        TrackParam.of("", skuId));
            }
        }
    }


    @Override
    protected void loadData() {
        // Loading prefers the product id. An id of 0 or less falls back to loading by SKU id, so a
        // caller may supply either one.
        if (chooseDetail.getProductId() > 0) {
            productViewModel.loadProduct(String.valueOf(chooseDetail.getProductId()));
        } else {
            productViewModel.loadProductBySku(String.valueOf(chooseDetail.getSkuId()));
        }
    }

    @Override
    protected void onProductLoaded(Product product) {
        // skuMap is cleared and rebuilt from scratch on every load, so SKU ids from an earlier
        // product or refresh cannot linger.
        this.product = product;
        skuMap.clear();
        // When the SKU list is null or empty, only the hint layout is shown. The buttons, list and
        // buy bar are hidden and no detail blocks are added.
        if (CollectionUtils.isEmpty(product.getSkuList())) {
            mHintLayout.setVisibility(View.VISIBLE);
            mTwoButton.setVisibility(View.INVISIBLE);
            mMoreIv.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
            mBottomBuyView.setVisibility(View.INVISIBLE);
            return;
        } else {
            mHintLayout.setVisibility(View.INVISIBLE);
            mTwoButton.setVisibility(View.VISIBLE);
            mMoreIv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // Indexes the SKUs by id. Later lookups go through selectedSkuId, which is 0 while no
        // specific SKU is chosen.
        for (Sku sku : product.getSkuList()) {
            skuMap.put(sku.getId(), sku);
        }

        // A brand container is requested only when the product carries its id. Without one, no
        // brand load is started from here.
        if (!TextUtils.isEmpty(this.product.getBrandContainerId())) {
            productViewModel.loadBrandContainer(this.product.getBrandContainerId(),
                    this.product.getId());
        }

        productViewModel.loadProductInfo(String.valueOf(this.product.getId()));

        // add layout
        addBannerHeader();
        addDescHeader();
        if (isGroupProduct()) {
            addPromotionCard();
        } else {
            addSkuInfo();
        }
        addServiceInfo();

        addBrandEntry(product);
        if (isGroupProduct() || isNormalProduct()) {
            addAttributeBlock(false);
        }
        addProductInfo(product);

        addDimensionImages(product);
        addDetailImages(product);

        addDetailFile(product);
    }

    @Override
    protected void setSyInfo(SyInfo syInfo) {
        super.setSyInfo(syInfo);
        if (isCommissionType()) {
            mBottomBuyView.setVisibility(View.VISIBLE);
        } else {
            if (!isNotOnSale() &&
                    ((isNormalProduct() && isPriceHidden()) ||
                    isGroupProduct())) {
                if (SyInfo.isBindSy(syInfo)) {
                    // The item's flag is true when no SKU has a positive price or when the price
                    // is hidden, and false otherwise.
                    boolean folderAndPrice = initFolderDialog();
                    if (folderAndPrice || isPriceHidden()) {
                        replaceDetailData(new MultiUiDetailData(12, true));
                    } else {
                        replaceDetailData(new MultiUiDetailData(12, false));
                    }

                    if (isNormalProduct()) {
                        mBottomBuyView.updateForNormalProduct();
                    }

                    mBottomBuyView.setVisibility(View.VISIBLE);
                } else {
                    detailDataList.remove(new MultiUiDetailData(12, false));
                    detailAdapter.notifyDataSetChanged();
                    mBottomBuyView.setVisibility(View.GONE);
                }
            } else {
                detailDataList.remove(new MultiUiDetailData(12, false));
                detailAdapter.notifyDataSetChanged();
                mBottomBuyView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void updateBrand(BrandContainer brandContainer) {
        super.updateBrand(brandContainer);

        initViews();

        // init sku switcher
        initSkuSwitcher();

        initAspectJoinPoints();

        isGroupProduct();

        // get folder info
        collectItemViewModel.loadFolders(product.getBrandContainerId());

    }

    /**
     * Picks the bottom bar type from the first product state that matches, checked in this order:
     * not on sale (5), normal (0), commission (1, or 11 when the commission is zero), group (7).
     * If none matches, pageIndex keeps its previous value.
     */
    private void initViews() {
        if (isNotOnSale()) {
            pageIndex = 5;
        } else if (isNormalProduct()) {
            pageIndex = 0;
        } else if (isCommissionType()) {
            pageIndex = 1;
            if (isZeroCommission()) {
                pageIndex = 11;
            }
        } else if (isGroupProduct()) {
            pageIndex = 7;
        }
        mBottomBuyView.setType(pageIndex);
    }

    @Override
    protected void onLoggedIn() {
        super.onLoggedIn();
        onCollect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassSecurityEvent(TextMarker e) {
        if (product == null) {
            loadData();
        }
    }

    /**
     * Shows a small hint popup just below the tapped commission icon. The text depends on whether
     * the commission row on the first line is visible: the standard hint when it is, the dp
     * variant when it is not. The popup is focusable and closes on a touch outside it.
     */
    public void inflateContainer(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        PopupWindow pop = new PopupWindow(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_commission_hint, null);
        contentView.measure(0, 0);
        TextView tv = (TextView) contentView.findViewById(R.id.tv);
        if (commissionLayout.getVisibility() == View.VISIBLE) {
            tv.setText(getString(R.string.item_commission_hint_text));
        } else {
            tv.setText(getString(R.string.item_commission_hint_text_dp));
        }
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setContentView(contentView);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.showAsDropDown(view);
    }
    //***************CLICKS******************//
    private static final void handleCollectClick(ProductDetailFragment detail, JoinPoint joinPoint) {
        detail.folderViewModel.myItemFolders();
        if (detail.mTitleBar.isCollect()) {
            detail.showConfirmDialog(detail.getString(R.string.uncollection_item_confirm),
                    v -> detail.unCollectItem(v));
        } else {

            if (!UserSession.getInstance().hasAccess()) {
                detail.onToCertification();
                return;
            }

            if (detail.brand.getCollect()) {
                detail.actionSheetDialog.show();
            } else {
                boolean isSubscribe = SessionPrefs.isSubscribeBrand();
                if (isSubscribe) {
                    SubscribeBrandDialog subscribeBrandDialog = SubscribeBrandDialog.newInstance();
                    subscribeBrandDialog.setConfirmListener(v -> detail.onSubscribeConfirm(subscribeBrandDialog, v));
                    subscribeBrandDialog.show(detail.getFragmentManager());

                } else {
                    detail.actionSheetDialog.show();
                }
            }
        }
    }

    /**
     * Uncollects by product id. The view is the confirm dialog's clicked button.
     */
    private void unCollectItem(View view) {
        productViewModel.unCollect(product.getId());
    }

    /**
     * Closes the dialog and stores its subscribe setting before opening the folder sheet, so the
     * user still picks a folder after confirming.
     */
    private void onSubscribeConfirm(SubscribeBrandDialog subscribeBrandDialog, View view) {
        subscribeBrandDialog.dismissDialog();
        subscribeBrandDialog.updateSubscribeSetting();
        actionSheetDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeChooseSku(SkuQuantity event) {
        if (event.getSku() == null) {
            if (isMainSkuSelected()) {
                selectedSkuId = 0;
                List<SkuSwitchBean> mSkuSwitchBeans = skuSwitchAdapter.getItems();
                for (SkuSwitchBean s : mSkuSwitchBeans) {
                    s.setChecked(false);
                }
                skuSwitchAdapter.notifyDataSetChanged();

                bannerView.setBanner(product.getMainSku().getImages());
                initTitleBar();
                replaceDetailData(new
                        MultiUiDetailData(8, product, skuMap.get(selectedSkuId)));
            }
            return;
        }
        if (getUserVisibleHint()) {
            Sku sku = event.getSku();
            // The new id must be set before refreshSku and initAspectJoinPoints, because both
            // price the SKU that selectedSkuId points to.
            selectedSkuId = sku.getId();
            refreshSku(sku);
            initAspectJoinPoints();
            List<SkuSwitchBean> skuSwitch = skuSwitchAdapter.getItems();

            // When the product has a main sale attribute above 0, chips are matched on that
            // attribute's value instead of the SKU id. For example, if the chosen SKU has "red"
            // under key "5", every chip whose SKU also has "red" there is checked, and the banner
            // ends with the images of the last match. The chosen SKU must have a value for that
            // key, because equals is called on it.
            Integer mainSaleAttrId = product.getMainSaleAttr();
            if (mainSaleAttrId != null && mainSaleAttrId > 0) {
                String mainSale = String.valueOf(mainSaleAttrId);

                for (SkuSwitchBean s : skuSwitch) {
                    if (((String) sku.getAttrsMap().get(mainSale))
                            .equals(s.getSku().getAttrsMap().get(mainSale))) {
                        s.setChecked(true);
                        bannerView.setBanner(s.getSku().getImages());
                    } else {
                        s.setChecked(false);
                    }
                }
            } else {
                // Without a main attribute, only the chip with the chosen SKU's id is checked, and
                // the banner uses the chosen SKU's own images.
                for (SkuSwitchBean s : skuSwitch) {
                    if (s.getSku().getId() == sku.getId()) {
                        s.setChecked(true);
                    } else {
                        s.setChecked(false);
                    }
                }
                bannerView.setBanner(sku.getImages());
            }

            skuSwitchAdapter.notifyDataSetChanged();
            // Only a positive quantity goes on to add to the cart. A quantity of zero just updates
            // the selection.
            if (event.getQuantity() > 0) {
                toggleGoTop(event.getQuantity());
            }
        }
    }

    /**
     * Adds the given quantity of selectedSkuId to the cart. Logged-out users get a local row built
     * by buildCartItem in ShoppingCartRepository, while logged-in users send a request of type 2
     * to the cart API. On success, the numeric result is posted as an IdMessage and a success
     * toast is shown.
     */
    public void toggleGoTop(final int quantity) {
        ItemCartHelper.trackAddToCart(mBottomBuyView.findChildView(R.id.ll_add_shop_cart), product.getId(), selectedSkuId);
        // add to cart: stored locally when logged out, sent to the server otherwise
        manageRxCall(!UserSession.getInstance().isLoggedIn()
                        ? ShoppingCartRepository.getInstance(getActivity()).addToCart(buildCartItem(quantity)).toObservable()
                        : ApiServiceProvider.getService().create(ShoppingCartApi.class)
                                .createItem(String.valueOf(selectedSkuId), 2, quantity),
                new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object addCartResult) {
                        // The result must be an Integer or a Double, since numbers parsed by Gson
                        // into Object arrive as Double. For example, 3.0 becomes 3.
                        int stockNum = addCartResult instanceof Integer ? ((Integer) addCartResult).intValue()
                                : ((Double) addCartResult).intValue();
                        EventBus.getDefault().post(new IdMessage(stockNum));
                        showMessage(R.string.toast_add_success, ErrorToast.ToastType.NORMAL);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        int code = e.getCode();
                        // Code 802001 opens the cart-full dialog, where the user can order this
                        // quantity at once or open the cart. Codes 802002 to 802004 show the
                        // default error and reload the product by SKU, so that the displayed SKU
                        // data is refreshed.
                        if (code == 802001) {
                            ShopCartFullDialog shopCartFullDialog = ShopCartFullDialog.newInstance();
                            shopCartFullDialog.show(getFragmentManager());
                            shopCartFullDialog.setClickListeners(v -> confirmWithQuantity(quantity, shopCartFullDialog, v),
                                    v -> goToShoppingCart(shopCartFullDialog, v));
                        } else if (code == 802004 ||
                                code == 802003 || code == 802002) {
                            super.onApiError(e);
                            // need load sku
                            productViewModel.loadProductBySku(String.valueOf(selectedSkuId));
                        }
                    }

                    // Orders the quantity the user tried to add, skipping the full cart, then
                    // closes the dialog.
                    private void confirmWithQuantity(int quantity, ShopCartFullDialog shopCartFullDialog, View view) {
                        startPlaceOrder(quantity);
                        shopCartFullDialog.dismissDialog();
                    }

                    private void goToShoppingCart(ShopCartFullDialog shopCartFullDialog, View view) {
                        startActivity(new Intent(getContext(), ShoppingCartActivity.class));
                        shopCartFullDialog.dismissDialog();
                    }

                    @Override
                    public void onFinally() {
                    }
                });
    }

    /**
     * Builds the local cart row used when there is no session. The brand name prefers the Chinese
     * name and falls back to the English one when that is empty. If selectedSkuId matches no SKU
     * of the product, the row is returned without price, image or attributes. The usable stock is
     * recorded as Integer.MAX_VALUE.
     */
    private ShoppingCartEntity buildCartItem(int qty) {
        ShoppingCartEntity item = new ShoppingCartEntity();
        item.setType(2);
        item.setBrandContainerId(brand.getId());
        item.setBrandContainerName(TextUtils.isEmpty(brand.getZhName()) ?
                brand.getEnName() : brand.getZhName());
        item.setSkuId(String.valueOf(selectedSkuId));

        item.setSkuName(product.getName());
        item.setProductId(String.valueOf(product.getId()));
        item.setQty(qty);
        Sku sku = null;
        for (Sku s : product.getSkuList()) {
            if (s.getId() == selectedSkuId) {
                sku = s;
                break;
            }
        }
        if (sku == null) {
            return item;
        }
        item.setPrice(sku.getPrice());
        item.setDpUserPrice(sku.getDpPrice());
        item.setImage(sku.getCoverImg());
        item.setCanUseStock(Integer.MAX_VALUE);

        // Writes every sale attribute as name:value;, trailing semicolon included. For example,
        // Colour (id 1) and Size (id 2) with values Red and M give "Colour:Red;Size:M;". An
        // attribute missing from the SKU's name table appends "null".
        StringBuilder sb = new StringBuilder();
        Hashtable<String, String> attrsNameMap = sku.getAttrsNameMap();
        for (SaleAttributes s : product.getSaleAttributes()) {
            sb.append(s.getName());
            sb.append(":");
            sb.append(attrsNameMap.get(String.valueOf(s.getId())));
            sb.append(";");
        }
        item.setAttrs(sb.toString());
        return item;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeBuySkuEvent(SkuStockMessage message) {
        if (getUserVisibleHint()) {
            selectedSkuId = message.getSku().getId();
            ItemCartHelper.trackBuyNow(mBottomBuyView.findChildView(R.id.ll_add_shop_cart),
                    product.getId(), selectedSkuId);
            ShoppingCartRequestParam requestParam = new ShoppingCartRequestParam();
            requestParam.setType(2);
            List<ShoppingCartRequestParamItem> items = new ArrayList<>();
            items.add(new ShoppingCartRequestParamItem(String.valueOf(selectedSkuId),
                    2, 1));
            requestParam.setCarts(items);

            manageRxCall(ApiServiceProvider.getService()
                    .create(ShoppingCartApi.class).toSubmit(requestParam), new ApiSubscriber<Object>() {

                @Override
                public void onSuccess(Object result) {
                    startPlaceOrder(message.getCount());
                    EventBus.getDefault().post(new SkuQuantity(message.getSku()));
                }

                @Override
                public void onApiError(ApiException e) {
                    super.onApiError(e);
                    int code = e.getCode();
                    // Codes 802002 to 802004 reload the product by SKU so that the shown SKU data
                    // is refreshed.
                    if (code == 802004 ||
                            code == 802003 || code == 802002) {
                        // need load sku
                        super.onApiError(e);
                        productViewModel.loadProductBySku(String.valueOf(selectedSkuId));
                    }
                }

                @Override
                public void onFinally() {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Passes a one-item cart request for selectedSkuId as JSON under the "items" extra, so
     * PlaceOrderActivity must parse that same ShoppingCartRequestParam shape. For example, SKU 88
     * with count 2 becomes one item with skuId "88", qty 2 and type 2.
     */
    private void startPlaceOrder(int count) {
        ShoppingCartRequestParam requestParam = new ShoppingCartRequestParam();
        requestParam.setType(2);
        List<ShoppingCartRequestParamItem> items = new ArrayList<>();
        ShoppingCartRequestParamItem param = new ShoppingCartRequestParamItem();
        param.setSkuId(String.valueOf(selectedSkuId));
        param.setQty(count);
        param.setType(2);
        items.add(param);
        requestParam.setCarts(items);

        Intent intent = new Intent(getContext(), PlaceOrderActivity.class);
        intent.putExtra("items", new Gson().toJson(requestParam));
        startActivity(intent);
    }

    /**
     * Shows the price range of a group product.
     */
    private void onCollectBrandClick() {
        // Used for group products from initAspectJoinPoints. Only positive prices count, and an
        // empty SKU list returns before the title is refreshed. Equal minimum and maximum show one
        // price, while 5 and 20 show 5 in the first view and 20 in the second. Whenever a price is
        // shown, both commission views are hidden.
        List<Sku> skuList = product.getSkuList();
        if (skuList.size() == 0)
            return;
        List<BigDecimal> limitList = new ArrayList<>();
        for (Sku sku : skuList) {
            if (sku.getPrice().doubleValue() > 0) {
                limitList.add(sku.getPrice());
            }
        }
        if (limitList.size() == 0) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            BigDecimal min = Collections.min(limitList);
            BigDecimal max = Collections.max(limitList);
            if (min.compareTo(max) == 0) {
                offlinePriceLayout.setVisibility(View.GONE);
                textPriceView.setChinaProductMoney(MoneyUtils.formatPrice(min));
            } else {
                offlinePriceLayout.setVisibility(View.VISIBLE);
                textPriceView.setChinaProductMoney(MoneyUtils.formatPrice(min));
                bigPriceView.setChinaProductMoney(MoneyUtils.formatPrice(max));
            }
            commissionLayout.setVisibility(View.GONE);
            commissionHintIv.setVisibility(View.GONE);
        }

        updateHeaderInfo();
    }

    /**
     * Builds the header for the main-SKU state, where no single SKU is chosen. It shows the range
     * of positive SKU prices together with the commission rate hint. If no SKU has a positive
     * price, the whole price row is hidden.
     */
    private void initTitleBar() {
        List<Sku> skuList = product.getSkuList();
        List<BigDecimal> limitList = new ArrayList<>();
        for (Sku sku : skuList) {
            if (sku.getPrice().doubleValue() > 0) {
                limitList.add(sku.getPrice());
            }
        }
        if (limitList.size() == 0) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            dpLayout.setVisibility(View.GONE);
            String commission = MoneyUtils.formatRate(product.getCommissionRate());
            commissionLayout.setVisibility(View.VISIBLE);
            commissionHintIv.setVisibility(View.VISIBLE);
            commissionHintIv.setOnClickListener(this::inflateContainer);
            offerHintTv.setText(getString(R.string.offer_number_hint, commission));

            BigDecimal min = Collections.min(limitList);
            BigDecimal max = Collections.max(limitList);
            if (min.compareTo(max) == 0) {
                offlinePriceLayout.setVisibility(View.GONE);
                textPriceView.setChinaProductMoney(MoneyUtils.formatPrice(min));
            } else {
                offlinePriceLayout.setVisibility(View.VISIBLE);
                textPriceView.setChinaProductMoney(MoneyUtils.formatPrice(min));
                textPriceView.measure(0, 0);
                bigPriceView.setChinaProductMoney(MoneyUtils.formatPrice(max));

                // Both price views are measured off-screen. If the width left over is less than
                // the screen width divided by 2.5, the commission hint moves to the second line.
                // For example, a 1080 px screen with 300 px for the price and 500 px for the range
                // leaves 280, which is below 432, so the second-line row is used.
                offlinePriceLayout.measure(0, 0);
                int deviceWidth = DensityUtils.getScreenWidth(getContext());
                if (deviceWidth - textPriceView.getMeasuredWidth() -
                        offlinePriceLayout.getMeasuredWidth() < (deviceWidth / 2.5)) {
                    commissionLayout.setVisibility(View.GONE);
                    commissionHintIv.setVisibility(View.GONE);

                    commissionNextLayout.setVisibility(View.VISIBLE);
                    offerHintNextTv.setText(getString(R.string.offer_number_hint,
                            commission));
                    commissionHintNextIv.setOnClickListener(this::inflateContainer);
                    commissionHintNextIv.setVisibility(View.VISIBLE);
                }
            }
            // For products on sale with a commission, the buy and recommend hints show the maximum
            // price times the commission rate. For example, a maximum of 100 at a rate of 0.05
            // gives 5.
            if (!isNotOnSale()) {
                if (!isZeroCommission()) {
                    mBottomBuyView.setBuyHintText(MoneyUtils.formatAmount(max.multiply(product.getCommissionRate())));
                    mBottomBuyView.setRecommendHintText(MoneyUtils.formatAmount(max.multiply(product.getCommissionRate())));
                }
            }
            // A zero commission hides both commission rows last, overriding whichever line was
            // chosen above.
            if (isZeroCommission()) {
                commissionLayout.setVisibility(View.GONE);
                commissionHintIv.setVisibility(View.GONE);
                commissionNextLayout.setVisibility(View.GONE);
                commissionHintNextIv.setVisibility(View.GONE);
            }
        }
        //设置商品信息
        updateHeaderInfo();
    }

    /**
     * @return true when no SKU has a positive price
     */
    private boolean initFolderDialog() {
        List<Sku> skuList = product.getSkuList();
        if (skuList.size() == 0) {
            return true;
        }
        List<BigDecimal> limitList = new ArrayList<>();
        for (Sku sku : skuList) {
            if (sku.getPrice().doubleValue() > 0) {
                limitList.add(sku.getPrice());
            }
        }
        return limitList.size() == 0;
    }

    /**
     * Refreshes the collect icon and the price header for the current selection, using the first
     * rule that applies. A hidden price shows the ask-price text and stops. A selectedSkuId of 0
     * with the main SKU selected uses the range header. An id missing from skuMap leaves the
     * header as it is. Group products use onCollectBrandClick's range. All other products show the
     * chosen SKU's own price.
     */
    private void initAspectJoinPoints() {
        mTitleBar.setIsCollect(product.isCollected());
        mTitleBar.refreshCollectState();
        if (isPriceHidden()) {
            //都不展示价格
            priceLayout.setVisibility(View.VISIBLE);
            textPriceView.setStringText(getString(R.string.need_ask_price));
            textPriceView.setVisibility(View.VISIBLE);
            offlinePriceLayout.setVisibility(View.GONE);
            commissionLayout.setVisibility(View.GONE);
            commissionHintIv.setVisibility(View.GONE);
            dpLayout.setVisibility(View.GONE);
            updateHeaderInfo();
            return;
        }
        if (selectedSkuId == 0 && isMainSkuSelected()) {
            initTitleBar();
            return;
        }
        Sku selected = skuMap.get(selectedSkuId);
        if (selected == null) {
            return;
        }

        BigDecimal fee = product.getCommissionRate();
        BigDecimal dpPrice = selected.getDpPrice();
        BigDecimal price = selected.getPrice();

        if (isGroupProduct()) {
            //分组商品
            onCollectBrandClick();
            return;
        }

        priceLayout.setVisibility(View.VISIBLE);
        rightPriceView.setVisibility(View.VISIBLE);
        if (price != null) {
            price = new BigDecimal(String.valueOf(selected.getPrice()));
            textPriceView.setVisibility(View.VISIBLE);
            textPriceView.setChinaProductMoney(MoneyUtils.formatPrice(price));
        } else {
            textPriceView.setVisibility(View.GONE);
        }
        // For type 1 products on sale, the commission rate hint is shown, and the buy hint is
        // price times rate. For example, a price of 200 at a rate of 0.1 gives 20. A zero
        // commission hides both commission views instead.
        if (product.getType() == 1 && !isNotOnSale()) {
            offlinePriceLayout.setVisibility(View.GONE);
            commissionNextLayout.setVisibility(View.GONE);
            dpLayout.setVisibility(View.GONE);
            if (isZeroCommission()) {
                commissionLayout.setVisibility(View.GONE);
                commissionHintIv.setVisibility(View.GONE);
            } else {
                String fees = MoneyUtils.formatRate(fee);
                commissionLayout.setVisibility(View.VISIBLE);
                commissionHintIv.setVisibility(View.VISIBLE);
                commissionHintIv.setOnClickListener(this::inflateContainer);
                offerHintTv.setText(getString(R.string.offer_number_hint, fees));
                mBottomBuyView.setBuyHintText(MoneyUtils.formatAmount(price.multiply(fee)));
            }
        } else if (product.getType() == 0 && !isNotOnSale()) {
            if (dpPrice != null) {
                dpLayout.setVisibility(View.VISIBLE);
                commissionLayout.setVisibility(View.GONE);
                commissionHintIv.setVisibility(View.GONE);
                dpPrice = new BigDecimal(String.valueOf(selected.getDpPrice()));
                rightPriceView.setVisibility(View.VISIBLE);
                rightPriceView.setChinaProductMoney(MoneyUtils.formatPrice(dpPrice));
            } else {
                rightPriceView.setVisibility(View.GONE);
                commissionLayout.setVisibility(View.GONE);
                commissionHintIv.setVisibility(View.GONE);
            }

            if (price != null && dpPrice != null) {
                dpLayout.setVisibility(View.VISIBLE);
                // The rebate ratio is the dp price divided by the price to 5 places, rounded half
                // up. For example, 80 over 100 gives 0.80000, and the buy hint shows the
                // difference, 20. An empty formatted ratio hides the rebate label, and a price of
                // zero makes divide throw ArithmeticException.
                String dpRebate = MoneyUtils.formatRebate(dpPrice.divide(price,
                        5, RoundingMode.HALF_UP));
                if (dpRebate.equals("")) {
                    dpRebateTv.setVisibility(View.GONE);
                } else {
                    dpRebateTv.setVisibility(View.VISIBLE);
                    dpRebateTv.setText(getString(R.string.dp_rebate_vip, dpRebate));
                }
                mBottomBuyView.setBuyHintText(MoneyUtils.formatAmount(price.subtract(dpPrice)));
            } else {
                dpRebateTv.setVisibility(View.GONE);
                mBottomBuyView.setBuyHintVisible(View.GONE);
            }
        }
        updateHeaderInfo();
        updateRecommendHint();
    }

    /**
     * Fills the title, subtitle and category path from product. Commission-type and normal
     * products get an icon prefix on the title through IconTextHelper. Products that are not on
     * sale then hide the path and subtitle, and hide the price row unless the price is hidden, so
     * that the ask-price text stays visible.
     */
    private void updateHeaderInfo() {
        if (!TextUtils.isEmpty(product.getName())) {
            if (isCommissionType()) {
                IconTextHelper.setTaobaoIconText(getContext(), titleTv, product.getName());
            } else if (isNormalProduct()) {
                IconTextHelper.setPgzgIconText(getContext(), titleTv, product.getName());
            } else {
                titleTv.setText(product.getName());
            }
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(product.getSubName())) {
            descTv.setText(product.getSubName());
            descTv.setVisibility(View.VISIBLE);
        } else {
            descTv.setVisibility(View.GONE);
        }

        List<String> categoryFullNameList = product.getCategoryFullname();
        pathTv.setText("");
        if (!CollectionUtils.isEmpty(categoryFullNameList)) {
            // Joins the categories with "-" and breaks before the last separator. For example,
            // [Home, Kitchen, Pots] becomes "Home-Kitchen-Pots".
            for (int i = 0; i < categoryFullNameList.size(); i++) {
                pathTv.append(categoryFullNameList.get(i));
                if ((i + 1) == categoryFullNameList.size()) {
                    break;
                }
                pathTv.append("-");
            }
            pathTv.setVisibility(View.VISIBLE);
        } else {
            pathTv.setVisibility(View.GONE);
        }

        if (isNotOnSale()) {
            if (!isPriceHidden()) {
                priceLayout.setVisibility(View.GONE);
            }
            pathTv.setVisibility(View.GONE);
            descTv.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDpProductBuyEvent(TotalMessage message) {
        if (getUserVisibleHint() && message.getTotal() == mBottomBuyView.hashCode()) {
            onClickBuyLayout(mBottomBuyView.findChildView(R.id.ll_caigou));
        }
    }

    /**
     * Updates the title bar when the collect state of this product changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductCollectEvent(TimedFlagMessage event) {
        // The event's timestamp field carries a product id here. On a match, the collect icon is
        // updated and the title alpha is recomputed from the current scroll offset, so the icon
        // matches the bar's scrolled state.
        if (product.getId() == event.getTimestamp()) {

            mTitleBar.setIsCollect(event.getFlag());
            updateTitleAlpha(mRecyclerView,
                    mRecyclerView.computeVerticalScrollOffset());
            if (event.getFlag()) {
                showMessage("", ErrorToast.ToastType.NORMAL);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAskEvent(StepMessage message) {
        if (getUserVisibleHint() && message.getStep() == mBottomBuyView.hashCode()) {
            onClickAskLayout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addToCartShowSkuPickerDialogEvent(LevelMessage message) {
        if (getUserVisibleHint() && message.getLevel() == mBottomBuyView.hashCode()) {
            showSkuPicker(4);
        }
    }

    /**
     * Fetches the product attachments keyed by product id. It then opens the customer-service chat
     * with a config built from this product's entry and the logged-in user's id. If the map has no
     * entry for the product, buildProductConfig receives null.
     */
    private static final void handleAskClick(ProductDetailFragment detail, JoinPoint joinPoint) {
        detail.manageRxCall(ApiServiceProvider.getService().create(MessageApi.class)
                .getProductAttachments("" + detail.product.getId()), new ApiSubscriber<Map<Long, ProductShape>>() {
            @Override
            public void onSuccess(Map<Long, ProductShape> result) {
                User user = UserSession.getInstance().getUser();
                UdeskSDKManager.getInstance().entryChat(BaseApplication.getInstance(),
                        CustomerServiceConfig.buildProductConfig(result.get(detail.product.getId())), user.getId());
            }

            @Override
            public void onFinally() {
            }
        });
    }

    /**
     * Commission-type products go through onBuy and its own login gate, and the click is tracked
     * with the value 1 as soon as onBuy returns. Other products open the SKU picker with the value
     * 3.
     */
    private static final void handleBuyLayoutClick(ProductDetailFragment detail, View view, JoinPoint joinPoint) {
        if (detail.isCommissionType()) {
            detail.onBuy();
            ItemCartHelper.trackBuyClick(view, detail.product.getId(), detail.selectedSkuId, 1);
        } else {
            detail.showSkuPicker(3);
        }
    }

    /**
     * Action 14 makes checkTaobaoAuth go on to onAuthRequired once the account is confirmed bound.
     */
    private static final void checkSkuAndBuy(ProductDetailFragment detail, JoinPoint joinPoint) {
        detail.checkTaobaoAuth(14);
    }

    @Override
    protected void onViewClicked(View view) {
        if (product == null) {
            return;
        }
        ItemCartHelper.trackCollect(view, product.getId(), selectedSkuId);
        if (!TextUtils.isEmpty(brand.getId())) {
            collectViewModel.collectBrand(brand.getId());
        }

        productViewModel.collect(product.getId(), selectedFolderId);
        actionSheetDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendEvent(LimitMessage message) {
        if (getUserVisibleHint() && message.getLimit() == mBottomBuyView.hashCode()) {
            onClickShareLayout(mBottomBuyView.findChildView(R.id.ll_tuijian));
        }
    }

    /**
     * Commission-type products post a ParcelableItem with the product, the SKU and the view,
     * leaving the sharing to whatever subscribes to that event. Other products open a poster
     * dialog for the selected SKU, with the brand when one is loaded. sku is null when
     * selectedSkuId has no entry in skuMap, and the dialog receives that null.
     */
    private static final void handleShareClick(ProductDetailFragment detail, View view, JoinPoint joinPoint) {
        ItemCartHelper.trackShare(view, detail.product.getId(), detail.selectedSkuId);
        Sku sku = detail.skuMap.get(detail.selectedSkuId);
        if (detail.isCommissionType()) {
            EventBus.getDefault().post(new ParcelableItem(detail.product.getId(), detail.selectedSkuId, view));
        } else {
            ProductPosterDialog dialog;
            if (detail.brand != null) {
                dialog = ProductPosterDialog.newInstance(sku, detail.product, detail.brand);
            } else {
                dialog = ProductPosterDialog.newInstanceWithoutBrand(sku, detail.product);
            }
            dialog.show(detail.getFragmentManager());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyTaoProductEvent(TimeMessage event) {
        if (event.getTime() == product.getId()) {
            checkTaobaoAuth(14);
        }
    }

    /**
     * Shows loading and asks whether the account is bound. Success sets taobaoAuthorized and, for
     * action 14, requests the link. Error code -1000 means not bound, so the authorization dialog
     * opens with the action and product id, which lets the flow resume afterwards. Loading is
     * dismissed in onFinally on both paths.
     */
    private void checkTaobaoAuth(final int action) {
        showLoading();
        manageRxCall(ApiServiceProvider.getService().create(TbkApi.class).isTbkBound(), new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object ob) {
                taobaoAuthorized = true;
                if (action == 14) {
                    onAuthRequired();
                }
            }

            @Override
            public void onApiError(ApiException e) {
                if (e.getCode() == -1000) {
                    //not auth
                    taobaoAuthDialog = TaobaoAuthorizationDialog.newInstance(action, product.getId());
                    ItemCartHelper.trackTaobaoAuth(getView());
                    taobaoAuthDialog.show(getFragmentManager());
                }
            }

            @Override
            public void onFinally() {
                dismissLoading();
            }
        });
    }

    @Override
    protected void onAuthRequired() {
        showLoading();
        manageRxCall(ApiServiceProvider.getService().create(ProductApi.class)
                .createProductTaoLink(product.getId() + "", product.getLink(), 1, ""), new ApiSubscriber<ELink>() {
            @Override
            public void onSuccess(ELink eLink) {
                if (eLink == null || TextUtils.isEmpty(eLink.getLink())) {
                    return;
                }
                if (eLink.getType() == 1) {
                    TaobaoHelper.openTaobaoPage(getActivity(), eLink.getLink());
                } else {
                    String url = eLink.getLink().trim();
                    if (!UrlUtils.isValidUrl(url)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                }

                if (SessionPrefs.isTaobaoCommissionHint() && taobaoAuthorized) {
                    CommissionHintDialog.newInstance().show(getFragmentManager());
                }
            }

            @Override
            public void onApiError(ApiException e) {
                BigDecimal fee = product.getCommissionRate();

                // Some errors still carry a usable link in the response body: code -87 while the
                // account is not confirmed bound, or any error for a product with a null or zero
                // commission. The body is parsed as ELink and opened the same way, and every other
                // error gets the default handling.
                if ((e.getCode() == -87 && !taobaoAuthorized) ||
                        fee == null || fee.doubleValue() == 0) {
                    ELink eLink = new Gson().fromJson(e.getResponse().toString(), ELink.class);
                    if (eLink.getType() == 1) {
                        TaobaoHelper.openTaobaoPage(getActivity(), eLink.getLink());
                    } else {
                        String url = eLink.getLink().trim();
                        if (!UrlUtils.isValidUrl(url)) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                } else {
                    super.onApiError(e);
                }
            }

            @Override
            public void onFinally() {
                dismissLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactSellerEvent(ProgressMessage message) {
        if (getUserVisibleHint() && (message.getProgress() == mBottomBuyView.hashCode() ||
                message.getProgress() == hashCode())) {
            contactSupplier(-1);
        }
    }

    @Override
    protected void onRefresh(RefreshLayout refreshLayout) {
        productViewModel.refreshProduct(product.getId(), getSkuId());
    }

    @Override
    protected String getTrackingName() {
        return "detail";
    }

    @Override
    protected String getTrackingId() {
        return "product";
    }

}
