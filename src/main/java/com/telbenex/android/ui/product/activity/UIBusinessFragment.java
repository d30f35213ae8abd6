/*
 * Drives a product or item detail screen. It builds a sectioned list of detail entries, a banner
 * header with a SKU switcher, a title bar that fades with scrolling and a bottom buy bar, and it
 * routes clicks to the SKU picker, sharing, supplier chat, brand collection and folder choice.
 * onViewCreated runs readArguments, initViewModels, initViews and loadData in that order, and
 * hooks such as initData, loadData and onProductLoaded are left empty here for overriding. Data
 * arrives through LiveData observers and main-thread EventBus subscriptions, which append to the
 * shared detailDataList through detailAdapter or replace one entry in place. Actions marked
 * LoginRequired pass through a static join point and an advice method that runs the body only for
 * a logged-in user and otherwise shows the login guide.
 */
package com.telbenex.android.ui.product.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.aop.LoginAspect;
import com.telbenex.android.base.util.CollectionUtils;
import com.telbenex.android.base.util.NotchUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.widget.ActionSheetDialog;
import com.telbenex.android.base.ui.recycler.view.SingleTypeAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.UrlConfig;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.SyInfo;
import com.telbenex.android.common.entity.folder.Folder;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.Info;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.ServiceInfo;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.product.SkuDialogData;
import com.telbenex.android.common.entity.product.SkuSwitchBean;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.event.share.GlobalMiniDialogEvent;
import com.telbenex.android.common.event.share.TaoShareEvent;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.statistics.BrandTracker;
import com.telbenex.android.common.statistics.ItemCartHelper;
import com.telbenex.android.common.statistics.ItemRouter;
import com.telbenex.android.common.user.ImageUrlBuilder;
import com.telbenex.android.common.user.UserSession;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;
import com.telbenex.android.event.IdMessage;
import com.telbenex.android.event.LoadMoreEvent;
import com.telbenex.android.event.StatusMessage;
import com.telbenex.android.event.CountedMessage;
import com.telbenex.android.event.ToggleMessage;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.cart.CartViewModel;
import com.telbenex.android.ui.cart.ShoppingCartActivity;
import com.telbenex.android.ui.collection.CollectionBrandDialogFragment;
import com.telbenex.android.ui.collection.CreateFolderActivity;
import com.telbenex.android.ui.collection.viewmodel.BrandViewModel;
import com.telbenex.android.ui.collection.viewmodel.CollectViewModel;
import com.telbenex.android.ui.collection.viewmodel.FolderViewModel;
import com.telbenex.android.ui.dialog.ItemShareDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationFailureDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationSuccessDialog;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.product.adapter.DetailAdapter;
import com.telbenex.android.ui.product.adapter.OffsetLinearLayoutManager;
import com.telbenex.android.ui.product.view.BottomBuyView;
import com.telbenex.android.ui.product.view.ProductServiceDialog;
import com.telbenex.android.ui.product.view.SkuPickerDialog;
import com.telbenex.android.ui.product.viewmodel.ProductListViewModel;
import com.telbenex.android.ui.product.viewmodel.ProductViewModel;
import com.telbenex.android.ui.web.AuthenticationWebViewActivity;
import com.telbenex.android.web.NormalWebViewActivity;
import com.telbenex.android.ui.widget.CustomBannerView;
import com.telbenex.android.ui.widget.ItemFunctionPopWindow;
import com.telbenex.android.ui.widget.MoneyRelativeSizeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UIBusinessFragment extends CommonFragment {
    // Static join points for the methods guarded by the login check.
    private static JoinPoint.StaticPart showShareTaoDialogPart;
    /**
     * Each part is paired with one guarded method below and is read by that method's advice to
     * find its LoginRequired annotation.
     */
    private static JoinPoint.StaticPart contactSupplierPart;
    private static JoinPoint.StaticPart onClickThreeBtnPart;
    private static JoinPoint.StaticPart onToCertificationPart;

    @BindView(R.id.bottom_buy_view)
    BottomBuyView mBottomBuyView;

    @BindView(R.id.iv_go_top)
    ImageView mGoTopIv;

    @BindView(R.id.rl_hint)
    RelativeLayout mHintLayout;

    @BindView(R.id.tv_hint)
    TextView mHintTv;

    @BindView(R.id.loading_view)
    View mLoadingView;

    @BindView(R.id.title_bar_right_btn)
    ImageView mMoreIv;

    @BindView(R.id.list)
    RecyclerView mRecyclerView;

    /**
     * Pull-to-refresh stays off. Load-more starts off and is switched on only by a result page
     * that reports more entries beyond it.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    /**
     * Shows the cart count from IdMessage events and is hidden whenever that count is zero or
     * less.
     */
    @BindView(R.id.tv_shop_cart_count)
    TextView mShopCartCountView;

    @BindView(R.id.image_item)
    ImageView mSkuImage;

    @BindView(R.id.image_item_layout)
    View mSkuImageLayout;

    @BindView(R.id.title_bar_right_three_btn)
    ImageView mThreeIv;

    @BindView(R.id.title_bar)
    NormalTitleBar mTitleBar;

    @BindView(R.id.rl_two_image)
    RelativeLayout mTwoButton;

    /**
     * Backs the horizontal switcher in the banner header; filled once per initSkuSwitcher call
     * from the beans it builds.
     */
    protected SingleTypeAdapter<SkuSwitchBean> skuSwitchAdapter;
    /**
     * Same-brand results in arrival order. Each entry's index and its position passed to the
     * detail screen both come from this list.
     */
    private List<ProductListItem> sameBrandItems;
    /**
     * Similar or recommended results in arrival order, shared by onSimilarLoaded and
     * onRecommendLoaded, so both continue one index sequence and one odd-count check.
     */
    private List<ProductListItem> similarItems;
    /**
     * Distinct values of the product's main sale attribute in first-seen order; initSkuSwitcher
     * builds one switcher entry per value.
     */
    private LinkedHashSet<String> skuAttrValues;

    protected String itemId;
    protected Item itemData;
    protected Product product;
    protected CustomBannerView bannerView;
    protected ActionSheetDialog actionSheetDialog;
    protected WrapperRecyclerView folderListView;
    protected SingleTypeAdapter<Folder> folderAdapter;
    protected DetailAdapter detailAdapter;
    protected List<MultiUiDetailData> detailDataList;
    /**
     * SKUs keyed by id and looked up with selectedSkuId; a missing key yields null, which
     * showSkuPicker treats like an out-of-stock SKU.
     */
    protected LongSparseArray<Sku> skuMap;
    protected String selectedFolderId;
    /**
     * Image lists gathered beside the switcher entries; cleared at the start of each
     * initSkuSwitcher call.
     */
    protected List<List<String>> skuImageLists;
    protected LinearLayout priceLayout;
    protected LinearLayout certificationLayout;
    protected LinearLayout commissionLayout;
    protected LinearLayout commissionNextLayout;
    protected LinearLayout offlinePriceLayout;
    protected ImageView commissionHintIv;
    protected ImageView commissionHintNextIv;
    protected TextView offerHintTv;
    protected TextView offerHintNextTv;
    protected LinearLayout dpLayout;
    protected TextView dpRebateTv;
    protected MoneyRelativeSizeView rightPriceView;
    protected MoneyRelativeSizeView textPriceView;
    protected MoneyRelativeSizeView bigPriceView;
    protected TextView pathTv;
    protected TextView productNameTv;
    protected TextView descTv;
    protected ProductViewModel productViewModel;
    protected ProductListViewModel detailViewModel;
    protected BrandViewModel collectItemViewModel;
    protected CollectViewModel collectViewModel;
    protected FolderViewModel folderViewModel;
    protected CartViewModel cartViewModel;
    protected BrandContainer brand;
    protected boolean taobaoAuthorized;
    protected String attributeIds;
    /**
     * Id of the SKU the screen shows; set from the checked switcher entry and used to look up
     * skuMap.
     */
    protected long selectedSkuId;
    protected SyInfo syInfo;
    protected TaobaoAuthorizationDialog taobaoAuthDialog;
    protected TaobaoAuthorizationSuccessDialog taobaoAuthSuccessDialog;
    protected TaobaoAuthorizationFailureDialog taobaoAuthFailureDialog;
    protected ItemShareDialog shareDialog;
    protected RecyclerView switchRecyclerView;
    /**
     * Read from the DATA argument. findTargetSku and isMainSkuSelected read it directly, so they
     * need it set; getSkuId alone returns 0 when it is null.
     */
    protected ChooseDetailObject chooseDetail;
    protected int pageIndex;

    /**
     * Updates the brand card only when the event names this screen's brand id. Does nothing
     * while the brand is not loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCollectBrandContainerEvent(ToggleMessage message) {
        // The event's text holds a brand id; only a match with the loaded brand updates the flag,
        // and the type-10 entry is rebuilt with the current product so replaceDetailData can swap
        // it in.
        if (UIBusinessFragment.this.brand != null && TextUtils.equals(UIBusinessFragment.this.brand.getId(), message.getText())) {
            brand.setCollect(message.getEnabled());
            replaceDetailData(new MultiUiDetailData<>(10, product, brand));
        }
    }

    public UIBusinessFragment() {
        // All collections start empty so the loaders and appenders below can add to them without
        // null checks.
        this.skuMap = new LongSparseArray();
        this.detailDataList = new ArrayList();
        this.taobaoAuthorized = false;
        this.sameBrandItems = new ArrayList();
        this.similarItems = new ArrayList();
        this.skuImageLists = new ArrayList();
        this.skuAttrValues = new LinkedHashSet();
        this.pageIndex = 0;
    }

    static {
        // The join points must exist before any guarded method builds its JoinPoint, so they are
        // made once when the class loads.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each static part records the guarded method's name, declaring class, parameter types and
        // modifiers; the advice later reads the method back from this signature.
        Factory factory = new Factory("UIBusinessFragment.java", UIBusinessFragment.class);
        showShareTaoDialogPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showShareTaoDialog", "com.telbenex.android.ui.product.activity.UIBusinessFragment", "com.telbenex.android.common.entity.product.ProductListItem", "productListItem", "", "void"), 400);
        contactSupplierPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "contactSupplier", "com.telbenex.android.ui.product.activity.UIBusinessFragment", "int", "type", "", "void"), 490);
        onClickThreeBtnPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickThreeBtn", "com.telbenex.android.ui.product.activity.UIBusinessFragment", "", "", "", "void"), 747);
        onToCertificationPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onToCertification", "com.telbenex.android.ui.product.activity.UIBusinessFragment", "", "", "", "void"), 759);
    }

    /**
     * Body of onClickThreeBtn, reached only after the login check passes; it does nothing here.
     */
    protected void onLoggedIn() {
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Dispatches adapter and dialog messages by code; codes not listed here fall straight
        // through to the superclass.
        switch (msg.what) {
            // 6 opens the detail screen over the same-brand list, 7 over the similar list; msg.obj
            // is the clicked entry.
            case 6:
            case 7:
                openSimilarChooser(msg.what, (ProductListItem) msg.obj);
                break;
            case 8:
                showSkuPicker(2);
                break;
            case 9:
                // Code 9 reads product directly, so it expects the product to be loaded.
                ProductServiceDialog.newInstance(this.product.getServiceInfo()).show(getFragmentManager());
                break;
            case 10:
                onCollectBrandClick();
                break;
            case 12:
                // Code 12 carries the demand type as an Integer; -1 means a plain contact without
                // a demand id.
                contactSupplier(((Integer) msg.obj).intValue());
                break;
            // Sharing goes through the login-guarded method, so a logged-out user gets the login
            // guide instead.
            case 16385:
                showShareTaoDialog((ProductListItem) msg.obj);
                break;
            case 16388:
                // Code 16388 starts an image search with the tapped image path and a full URL
                // built at the S700WH size, the same extras onBannerClick sends.
                String imagePath = (String) msg.obj;
                Intent intent = new Intent(getActivity(), ImageSearchResultActivity.class);
                intent.putExtra("isFromItem", true);
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("fullImagePath", ImageUrlBuilder.buildImageUrl(imagePath, ImageUrlBuilder.ImageType.ITEM, ImageUrlBuilder.ImageSize.S700WH));
                startActivity(intent);
                break;
        }
        // The superclass result is returned for every code, handled here or not.
        return super.handleMessage(msg);
    }

    @LoginRequired
    private void showShareTaoDialog(ProductListItem productListItem) {
        // Bundles this fragment and the argument into a join point and hands it to the advice,
        // which alone decides whether postProductEvent runs.
        JoinPoint makeJP = Factory.makeJP(showShareTaoDialogPart, this, this, productListItem);
        showShareTaoDialogAdvice(this, productListItem, makeJP, LoginAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final Object showShareTaoDialogAdvice(UIBusinessFragment fragment, ProductListItem productListItem, JoinPoint thisJoinPoint, LoginAspect aspect, ProceedingJoinPoint joinPoint) {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        // The annotation is read from the reflected method; if it is absent, neither the body nor
        // the login guide runs and null is returned.
        LoginRequired annotation = signature.getMethod().getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", signature.getName());
        if (annotation != null) {
            // A logged-in user gets the body, otherwise the login guide; in both cases the advice
            // returns null.
            if (UserSession.getInstance().isLoggedIn()) {
                postProductEvent(fragment, productListItem, joinPoint);
                return null;
            }
            Log.e("LoginAspect", "dealLogin: 哎呦我草这个吊");
            TelbenexApp.getInstance().showLoginGuide();
        }
        return null;
    }

    @LoginRequired
    protected void contactSupplier(int type) {
        // The int argument is boxed so it can sit in the join point's argument array.
        JoinPoint makeJP = Factory.makeJP(contactSupplierPart, this, this, Conversions.intObject(type));
        contactSupplierAdvice(this, type, makeJP, LoginAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final Object contactSupplierAdvice(UIBusinessFragment fragment, int type, JoinPoint thisJoinPoint, LoginAspect aspect, ProceedingJoinPoint joinPoint) {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        LoginRequired annotation = signature.getMethod().getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", signature.getName());
        // Same login check as the share advice; the body here is openSupplierChat.
        if (annotation != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                openSupplierChat(fragment, type, joinPoint);
                return null;
            }
            Log.e("LoginAspect", "dealLogin: 哎呦我草这个吊");
            TelbenexApp.getInstance().showLoginGuide();
        }
        return null;
    }

    /**
     * Null input does nothing. A list entry of type 2 carries a product: product type 1 posts
     * TaoShareEvent and type 0 posts GlobalMiniDialogEvent, while other types post nothing. An entry
     * of type 1 carries an item and always posts TaoShareEvent.
     */
    private static final void postProductEvent(UIBusinessFragment fragment, ProductListItem productListItem, JoinPoint joinPoint) {
        if (productListItem == null) {
            return;
        }
        if (productListItem.getType() == 2) {
            ProductShape product = productListItem.getProduct();
            if (product == null) {
                return;
            }
            if (product.getType() == 1) {
                // The event carries the product id together with mRecyclerView; an item entry
                // further down posts the same event with the item id.
                EventBus.getDefault().post(new TaoShareEvent(product.getId(), fragment.mRecyclerView));
            } else if (product.getType() == 0) {
                EventBus.getDefault().post(new GlobalMiniDialogEvent(product));
            }
        } else if (productListItem.getType() == 1) {
            ItemShape item = productListItem.getItem();
            if (item != null) {
                EventBus.getDefault().post(new TaoShareEvent(item.getId(), fragment.mRecyclerView));
            }
        }
    }

    private void openSimilarChooser(int message, ProductListItem productListItem) {
        ArrayList<ChooseDetailObject> productListItems;
        // Code 6 selects the same-brand list and any other code the similar list, for both the
        // converted entries and the position below.
        if (message == 6) {
            productListItems = ProductListItem.convertToChooseDetailObjectList(this.sameBrandItems);
        } else {
            productListItems = ProductListItem.convertToChooseDetailObjectList(this.similarItems);
        }
        ItemDetailIntents.Builder builder = new ItemDetailIntents.Builder(getActivity());
        // indexOf returns -1 when the clicked entry is not in the selected list, and that -1 is
        // passed as the position.
        builder.withPosition(message == 6 ? this.sameBrandItems.indexOf(productListItem) : this.similarItems.indexOf(productListItem)).withChooseDetailsAndShowMainSku(productListItems, false);
        // The similar path tags the intent with this fragment's hashCode, so a LoadMoreEvent
        // carrying that hash reaches onRecivedSwitchLoadMore here and loads the next page. The
        // same-brand path fixes the item number instead.
        if (message == 7) {
            ItemDetailIntents.Builder similarBuilder = builder.withHashCode(hashCode());
            hasProduct();
            similarBuilder.withItemHttpType("recommend/similar");
            startActivity(builder.build());
        } else {
            builder.withItemNumFixed();
            startActivity(builder.build());
        }
        // Navigation has already started; without a root view there are no tags to copy, so
        // tracking is skipped.
        if (getView() == null) {
            return;
        }
        // A detached View carries the tracking tags so the root view's own tags stay unchanged;
        // its first tag is copied from the root view.
        View v = new View(getContext());
        v.setTag(-16777198, getView().getTag(-16777198));
        if (productListItem.getType() == 2) {
            ProductShape product = productListItem.getProduct();
            if (product != null && product.getSku() != null) {
                if (message == 7) {
                    v.setTag(-16777199, "recommend");
                    ItemCartHelper.trackRecommendProduct(v, product.getId(), product.getSku().getId());
                }
                if (message == 6) {
                    v.setTag(-16777199, "sameBrand");
                    // With a product loaded the click counts as a same-brand product event;
                    // otherwise the tag is overwritten with "item" and it is tracked as an item
                    // product click.
                    if (this.product != null) {
                        ItemCartHelper.trackSameBrandProduct(v, product.getId(), product.getSku().getId());
                    } else {
                        v.setTag(-16777198, "item");
                        ItemRouter.trackItemProductClick(v, product.getId(), product.getSku().getId());
                    }
                }
            }
        } else if (productListItem.getType() == 1) {
            ItemShape item = productListItem.getItem();
            if (item != null) {
                if (message == 7) {
                    v.setTag(-16777199, "recommend");
                    ItemCartHelper.trackRecommendItem(v, item.getId());
                }
                if (message == 6) {
                    v.setTag(-16777199, "sameBrand");
                    // Same split as the product branch above, keyed only by the item id.
                    if (this.product != null) {
                        ItemCartHelper.trackSameBrandItem(v, item.getId());
                    } else {
                        v.setTag(-16777198, "item");
                        ItemRouter.trackItemClick(v, item.getId());
                    }
                }
            }
        }
    }

    private static final void openSupplierChat(UIBusinessFragment fragment, int type, JoinPoint joinPoint) {
        String url;
        // For example, type 3 with product id 42 gives
        // "?demandId=3&sourceType=2&sourceObjectId=42"; without a product, sourceType is 1 and the
        // object id is itemId.
        if (type >= 0) {
            url = UrlConfig.getContactSupplierUrl() + "?demandId=" + type + "&sourceType=" + (!fragment.hasProduct() ? 1 : 2) + "&sourceObjectId=" + (fragment.hasProduct() ? Long.valueOf(fragment.product.getId()) : fragment.itemId);
        } else {
            // Negative types drop demandId and keep only the source fields.
            url = UrlConfig.getContactSupplierUrl() + "?sourceType=" + (!fragment.hasProduct() ? 1 : 2) + "&sourceObjectId=" + (fragment.hasProduct() ? Long.valueOf(fragment.product.getId()) : fragment.itemId);
        }
        Intent intent = new Intent(fragment.getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShowBack", true);
        fragment.startActivity(intent);
        // Type -1 is tracked as a brand click with -1 for a missing product; this path reads
        // brand.getId() directly, so the brand must be loaded.
        if (type == -1) {
            View view = fragment.getView();
            String itemId = fragment.itemId;
            Product product = fragment.product;
            BrandTracker.trackBrandClick(view, itemId, product != null ? product.getId() : -1L, fragment.brand.getId());
            return;
        }
        // Demand contacts are tracked on a detached View that carries the root view's tag, with an
        // empty brand id when no brand is loaded.
        View trackedView = new View(fragment.getContext());
        trackedView.setTag(-16777198, fragment.getView().getTag(-16777198));
        String brandId;
        if (fragment.brand == null) {
            brandId = "";
        } else {
            brandId = fragment.brand.getId();
        }
        String itemId = fragment.itemId;
        Product product = fragment.product;
        BrandTracker.trackDemandContact(trackedView, brandId, itemId, product == null ? -1L : product.getId(), type);
    }

    private void onCollectBrandClick() {
        // An uncollected brand is collected only for a certified user; others are sent to the
        // certification flow, which is itself login-guarded.
        if (!this.brand.getCollect()) {
            if (UserSession.getInstance().isCertified()) {
                this.collectViewModel.collectBrand(this.brand.getId());
            } else {
                onToCertification();
            }
        } else {
            // Cancelling a collected brand needs confirmation; the lambda keeps this dialog so the
            // confirm handler can dismiss it.
            CollectionBrandDialogFragment dialog = CollectionBrandDialogFragment.newInstance();
            dialog.setOnConfirmClickListener(view -> onCancelCollectConfirmed(dialog, view));
            dialog.show(getFragmentManager());
        }
    }

    private void onCancelCollectConfirmed(CollectionBrandDialogFragment dialog, View view) {
        // Dismisses first, then asks the view model to cancel; the result comes back through
        // onFavoriteChanged and ToggleMessage events.
        dialog.dismissDialog();
        this.collectViewModel.cancelCollectBrand(this.brand.getId());
    }

    @LoginRequired
    protected void onToCertification() {
        // Guarded like the other annotated methods; the body is requestGuideCode.
        JoinPoint makeJP = Factory.makeJP(onToCertificationPart, this, this);
        onToCertificationAdvice(this, makeJP, LoginAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final Object onToCertificationAdvice(UIBusinessFragment fragment, JoinPoint thisJoinPoint, LoginAspect aspect, ProceedingJoinPoint joinPoint) {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        LoginRequired annotation = signature.getMethod().getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", signature.getName());
        if (annotation != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                requestGuideCode(fragment, joinPoint);
                return null;
            }
            Log.e("LoginAspect", "dealLogin: 哎呦我草这个吊");
            TelbenexApp.getInstance().showLoginGuide();
        }
        return null;
    }

    private static final void requestGuideCode(UIBusinessFragment fragment, JoinPoint joinPoint) {
        // Loading is shown before the request is handed to manageRxCall, and onFinally hides it
        // again.
        fragment.showLoading();
        fragment.manageRxCall(ApiServiceProvider.getService().create(UserApi.class).getAuthenticationCode(), new ApiSubscriber<JsonObject>() {
            @Override
            public void onSuccess(JsonObject object) {
                // Expects a "code" string field in the response object and opens the guide page
                // with it.
                fragment.openGuideWebView(object.get("code").getAsString());
            }

            @Override
            public void onFinally() {
                fragment.dismissLoading();
            }
        });
    }

    protected void openGuideWebView(String code) {
        User user = UserSession.getInstance().getUser();
        // Without a session user nothing opens, because the URL needs the user id.
        if (user != null) {
            // For example, user id 7 and code "abc" append
            // "guide/?id=7&c=abc&source=ItemDetail&platform=Android" to the authentication base
            // URL.
            String url = UrlConfig.getAuthenticationUrl() + "guide/?id=" + user.getId() + "&c=" + code + "&source=" + "ItemDetail" + "&platform=Android";
            Intent intent = new Intent(getContext(), AuthenticationWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: arguments first because chooseDetail is read later, view models before
        // views so observers exist, then loadData.
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initViewModels();
        initViews();
        loadData();
    }

    protected void initViewModels() {
        this.detailViewModel = (ProductListViewModel) new ViewModelProvider(this).get(ProductListViewModel.class);
        // Both lines ask the same provider for the same class, so they return one instance.
        this.detailViewModel = (ProductListViewModel) new ViewModelProvider(this).get(ProductListViewModel.class);
        this.productViewModel = (ProductViewModel) new ViewModelProvider(this).get(ProductViewModel.class);
        // Observers use the view lifecycle owner, so they stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        this.productViewModel.getProductLiveData().observe(getViewLifecycleOwner(), this::onProductLoaded);
        this.detailViewModel.getItem().observe(getViewLifecycleOwner(), this::onItemLoaded);
        this.productViewModel.getBrandContainerLiveData().observe(getViewLifecycleOwner(), this::updateBrand);
        this.collectItemViewModel = (BrandViewModel) new ViewModelProvider(this).get(BrandViewModel.class);
        this.collectItemViewModel.getBrandWithProducts().observe(getViewLifecycleOwner(), this::updateBrandWithItem);
        this.collectItemViewModel.getSyInfo().observe(getViewLifecycleOwner(), this::setSyInfo);
        this.cartViewModel = (CartViewModel) new ViewModelProvider(this).get(CartViewModel.class);
        this.cartViewModel.getCartCount().observe(getViewLifecycleOwner(), this::postShopCartCount);
        this.collectViewModel = (CollectViewModel) new ViewModelProvider(this).get(CollectViewModel.class);
        this.collectViewModel.getCollectResult().observe(getViewLifecycleOwner(), this::onFavoriteChanged);
        this.folderViewModel = (FolderViewModel) new ViewModelProvider(this).get(FolderViewModel.class);
        this.folderViewModel.getFolders().observe(getViewLifecycleOwner(), this::showFolders);
        // The product-list stream feeds onSimilarLoaded and the similar-products stream feeds
        // onSameBrandLoaded; the item stream feeds onRecommendLoaded.
        this.productViewModel.getProductListLiveData().observe(getViewLifecycleOwner(), this::onSimilarLoaded);
        this.productViewModel.getSimilarProductsLiveData().observe(getViewLifecycleOwner(), this::onSameBrandLoaded);
        this.detailViewModel.getProductList().observe(getViewLifecycleOwner(), this::onRecommendLoaded);
    }

    protected void onSimilarLoaded(ListWrapper<ProductListItem> value) {
        // An empty page ends paging and adds no header, filler or closing entry.
        if (CollectionUtils.isEmpty(value.getList())) {
            this.mRefreshLayout.setEnableLoadMore(false);
            return;
        }
        // The type-20 section header is added only with the first page (offset 0).
        if (value.getOffset() == 0) {
            this.detailAdapter.addData(new MultiUiDetailData(20, "相关推荐"));
        }
        List<MultiUiDetailData> temp = new ArrayList();
        // Indexes continue from the items already collected; with 20 stored and a page of 10, the
        // new items get 20 to 29.
        int size = this.similarItems.size();
        for (int i = 0; i < value.getList().size(); i++) {
            ProductListItem productListItem = (ProductListItem) value.getList().get(i);
            productListItem.setUiType(7);
            productListItem.setIndex(size + i);
            temp.add(new MultiUiDetailData(21, productListItem, Integer.valueOf(1)));
            this.similarItems.add(productListItem);
        }
        this.detailAdapter.addData(temp);
        this.mRefreshLayout.finishLoadMore();
        // Pages are taken as 20 long: offset 20 with total 45 gives 40 < 45 and keeps load-more
        // on; offset 40 gives 60, so paging ends.
        if (value.getOffset() + 20 < value.getTotal()) {
            this.mRefreshLayout.setEnableLoadMore(true);
            return;
        }
        this.mRefreshLayout.setEnableLoadMore(false);
        // On the last page an odd total adds one type-22 entry after the items, and type 19 closes
        // the section.
        if (this.similarItems.size() % 2 != 0) {
            detailAdapter.addData(new MultiUiDetailData(22, Integer.valueOf(1)));
        }
        this.detailAdapter.addData(new MultiUiDetailData(19));
    }

    protected void onSameBrandLoaded(ListWrapper<ProductListItem> value) {
        if (CollectionUtils.isEmpty(value.getList())) {
            return;
        }
        // A header is added on the first page or when no same-brand item has been stored yet.
        if (value.getOffset() == 0 || this.sameBrandItems.size() == 0) {
            this.detailAdapter.addData(new MultiUiDetailData(20, "同品牌产品"));
        }
        List<MultiUiDetailData> temp = new ArrayList();
        int size = this.sameBrandItems.size();
        for (int i = 0; i < value.getList().size(); i++) {
            ProductListItem productListItem = (ProductListItem) value.getList().get(i);
            productListItem.setUiType(6);
            productListItem.setIndex(size + i);
            temp.add(new MultiUiDetailData(21, productListItem, Integer.valueOf(1)));
            this.sameBrandItems.add(productListItem);
        }
        this.detailAdapter.addData(temp);
        // Same-brand results start the next section: the similar list for a product, or a reload
        // of recommendations for an item. An empty page returns earlier and starts neither.
        if (hasProduct()) {
            this.productViewModel.loadProductList(this.product.getId(), getSkuId());
        } else if (hasItem()) {
            this.detailViewModel.reloadProducts(this.itemId);
        }
    }

    private void adjustFolderListHeight(List<Folder> data) {
        // Lists of more than 10 folders are capped at half the screen height, for example 1000 px
        // on a 2000 px screen; shorter lists keep the layout height.
        if (data.size() > 10) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.folderListView.getLayoutParams();
            layoutParams.height = (int) (((float) DensityUtils.getScreenHeight(getActivity())) * 0.5f);
            this.folderListView.setLayoutParams(layoutParams);
        }
    }

    protected void addDescHeader() {
        // Inflated with the list as parent for layout params but not attached; the adapter adds it
        // as a header.
        View descView = LayoutInflater.from(getContext()).inflate(R.layout.product_desc_info_layout, this.mRecyclerView, false);
        // These views are cached in fields so later price and commission updates can reach them
        // after the header is built.
        this.priceLayout = (LinearLayout) descView.findViewById(R.id.ll_price);
        this.certificationLayout = (LinearLayout) descView.findViewById(R.id.ll_certification);
        this.commissionLayout = (LinearLayout) descView.findViewById(R.id.ll_commission);
        this.commissionHintIv = (ImageView) descView.findViewById(R.id.iv_commission_hint);
        this.offerHintTv = (TextView) descView.findViewById(R.id.text_offer_hint);
        this.commissionNextLayout = (LinearLayout) descView.findViewById(R.id.ll_commission_next);
        this.commissionHintNextIv = (ImageView) descView.findViewById(R.id.iv_commission_hint_next);
        this.offerHintNextTv = (TextView) descView.findViewById(R.id.text_offer_hint_next);
        this.dpLayout = (LinearLayout) descView.findViewById(R.id.ll_dp);
        this.dpRebateTv = (TextView) descView.findViewById(R.id.tv_dp_rebate);
        this.productNameTv = (TextView) descView.findViewById(R.id.text_product_name);
        this.descTv = (TextView) descView.findViewById(R.id.tv_desc);
        this.rightPriceView = (MoneyRelativeSizeView) descView.findViewById(R.id.price_right);
        this.textPriceView = (MoneyRelativeSizeView) descView.findViewById(R.id.price_text);
        this.pathTv = (TextView) descView.findViewById(R.id.tv_path);
        this.offlinePriceLayout = (LinearLayout) descView.findViewById(R.id.offline_price_layout);
        this.bigPriceView = (MoneyRelativeSizeView) descView.findViewById(R.id.big_price_text);
        this.detailAdapter.addHeaderView(descView);
    }

    protected void addSkuInfo() {
        // Status 1 is the on-sale state that isNotOnSale tests; other states get no SKU entry.
        if (this.product.getStatus() == 1) {
            this.detailAdapter.addData(new MultiUiDetailData(8, this.product, this.skuMap.get(this.selectedSkuId)));
        }
    }

    protected void addPromotionCard() {
        if (this.product.getStatus() == 1) {
            this.detailAdapter.addData(new MultiUiDetailData(18, this.product));
        }
    }

    protected void addServiceInfo() {
        // Commission-type products and products without service info get no service entry.
        if (this.product.getStatus() == 1 && !isCommissionType()) {
            ServiceInfo serviceInfo = this.product.getServiceInfo();
            if (serviceInfo != null && !serviceInfo.isEmpty()) {
                this.detailAdapter.addData(new MultiUiDetailData(9, this.product));
            }
        }
    }

    protected <T> void addBrandEntry(T data) {
        // Adds the type-10 brand entry, which updateBrand and updateBrandWithItem later replace in
        // place.
        this.detailAdapter.addData(new MultiUiDetailData(10, data));
    }

    protected <T> void addProductInfo(T data) {
        if (data instanceof Product) {
            // A product not on sale adds nothing. A group product always gets the type-3 entry,
            // others only when they have attributes.
            if (this.product.getStatus() == 1) {
                if (isGroupProduct()) {
                    this.detailAdapter.addData(new MultiUiDetailData(3, data));
                } else if (!CollectionUtils.isEmpty(((Product) data).getAttributes())) {
                    this.detailAdapter.addData(new MultiUiDetailData(3, data));
                }
            } else {
                return;
            }
        }
        if (data instanceof Item) {
            // An item always gets the type-3 entry.
            this.detailAdapter.addData(new MultiUiDetailData(3, data));
        }
    }

    protected <T> void addDetailFile(T data) {
        if (data instanceof Item) {
            // The item branch tests the file name on itemData, not on the data argument.
            if (!TextUtils.isEmpty(this.itemData.getDetailFileName())) {
                this.detailAdapter.addData(new MultiUiDetailData(5, data));
            }
        } else if (this.product.getStatus() == 1 && !TextUtils.isEmpty(UrlConfig.getProductDetailUrl() + this.product.getId() + "/" + this.product.getV())) {
            this.detailAdapter.addData(new MultiUiDetailData(5, data));
        }
    }

    protected <T> void addPriceRow(T data) {
        // Needs a positive commission rate and a positive item price; both are read from itemData.
        if (hasCommission() && this.itemData.getItemPrice().doubleValue() > 0.0d) {
            this.detailAdapter.addData(new MultiUiDetailData(17, data));
        }
    }

    protected void addDetailImages(Product data) {
        // Detail images need an on-sale product whose info has at least one detail image.
        if (this.product.getStatus() == 1) {
            Info info = this.product.getInfo();
            if (info != null && !CollectionUtils.isEmpty(info.getDetailImages())) {
                this.detailAdapter.addData(new MultiUiDetailData(16, data));
            }
        }
    }

    protected void addDimensionImages(Product data) {
        // Same rule as addDetailImages, applied to the dimension images and the type-14 entry.
        if (this.product.getStatus() == 1) {
            Info info = this.product.getInfo();
            if (info != null && !CollectionUtils.isEmpty(info.getDimensionImages())) {
                this.detailAdapter.addData(new MultiUiDetailData(14, data));
            }
        }
    }

    protected <T> void addAttributeBlock(T data) {
        this.detailAdapter.addData(new MultiUiDetailData(12, data));
    }

    protected void addMainSkuInfo() {
        // The main SKU supplies the title image at S200WH and the banner images; with no main SKU
        // only the type-8 entry is refreshed.
        Sku mainSku = this.product.getMainSku();
        if (mainSku != null) {
            this.mTitleBar.loadItemImage(ImageUrlBuilder.buildImageUrl(mainSku.getCoverImg(), ImageUrlBuilder.ImageType.ITEM, ImageUrlBuilder.ImageSize.S200WH));
            this.bannerView.setBanner(mainSku.getImages());
        }
        replaceDetailData(new MultiUiDetailData(8, this.product, this.skuMap.get(this.selectedSkuId)));
    }

    protected void refreshSku(Sku sku) {
        // Title image first, then the hint for the new selectedSkuId, then the type-8 entry
        // rebuilt for that SKU.
        this.mTitleBar.loadItemImage(ImageUrlBuilder.buildImageUrl(sku.getCoverImg(), ImageUrlBuilder.ImageType.ITEM, ImageUrlBuilder.ImageSize.S200WH));
        updateRecommendHint();
        replaceDetailData(new MultiUiDetailData(8, this.product, this.skuMap.get(this.selectedSkuId)));
    }

    protected <T> void replaceDetailData(MultiUiDetailData<T> data) {
        // indexOf matches through MultiUiDetailData.equals; when no equal entry exists, nothing
        // changes and no redraw happens.
        int index = this.detailDataList.indexOf(data);
        if (index != -1) {
            this.detailDataList.set(index, data);
            // The whole list is redrawn after one entry is replaced.
            this.detailAdapter.notifyDataSetChanged();
        }
    }

    protected void showSkuPicker(int type) {
        // Product and brand must both be loaded, since the dialog data needs the brand's
        // show-price flag.
        if (this.product == null) {
            return;
        }
        if (this.brand == null) {
            return;
        }
        SkuPickerDialog dialog;
        Sku sku = this.skuMap.get(this.selectedSkuId);
        // A missing or out-of-stock selected SKU is passed as -1 instead of its id; the fragment's
        // hashCode goes along with the dialog data.
        if (sku == null || sku.getStock() < 1) {
            dialog = SkuPickerDialog.newInstance(new SkuDialogData(-1, this.product, type, this.brand.isShowPrice(), SyInfo.isBindSy(this.syInfo), hashCode()));
        } else {
            dialog = SkuPickerDialog.newInstance(new SkuDialogData(this.selectedSkuId, this.product, type, this.brand.isShowPrice(), SyInfo.isBindSy(this.syInfo), hashCode()));
        }
        dialog.show(getFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopCartCountEvent(IdMessage ev) {
        long count = ev.getId();
        // 8 is GONE and 0 is VISIBLE, so a count of zero or less hides the badge.
        this.mShopCartCountView.setText(String.valueOf(count));
        this.mShopCartCountView.setVisibility(count <= 0 ? 8 : 0);
    }

    protected boolean hasCommission() {
        // A null rate counts as no commission.
        BigDecimal rate = this.itemData.getCommissionRate();
        return rate != null && rate.doubleValue() > 0.0d;
    }

    /**
     * For commission-type products the hint is price times rate. For example, 200.00 × 0.05 gives
     * 10.0000 before MoneyUtils formats it. A zero rate leaves the previous hint untouched.
     * For other products a null or negative SKU rebate hides the hint, and a rebate of 0 is still
     * shown. A SKU must be selected.
     */
    protected void updateRecommendHint() {
        // Runs only while the product is on sale and needs the selected SKU in skuMap.
        if (!isNotOnSale()) {
            BigDecimal rate = this.product.getCommissionRate();
            BigDecimal price = ((Sku) this.skuMap.get(this.selectedSkuId)).getPrice();
            if (this.product.getType() == 1) {
                if (isZeroCommission()) {
                    return;
                }
                this.mBottomBuyView.setRecommendHintText(MoneyUtils.format(price.multiply(rate)));
                return;
            }
            BigDecimal rebate = ((Sku) this.skuMap.get(this.selectedSkuId)).getRebate();
            if (rebate == null || rebate.doubleValue() < 0.0d) {
                this.mBottomBuyView.setRecommendLayoutVisible(8);
                return;
            }
            this.mBottomBuyView.setRecommendLayoutVisible(0);
            this.mBottomBuyView.setRecommendHintText(MoneyUtils.format(rebate));
        }
    }

    @OnClick(R.id.title_bar_right_btn)
    public void onClickRightButton(View view) {
        // The popup opens left of the button by one and a half button widths: a 40 px wide button
        // gives an x offset of -60.
        new ItemFunctionPopWindow(getContext(), this.product, this.selectedSkuId, getFragmentManager()).showAsDropDown(view, -((view.getWidth() * 3) / 2), 0);
    }

    @OnClick(R.id.title_bar_left_btn)
    public void onClickBack() {
        FragmentActivity activity = getActivity();
        // The activity may already be gone, in which case nothing happens.
        if (activity != null) {
            activity.finish();
        }
    }

    @OnClick(R.id.rl_two_image)
    public void onClickTwoBtn(View view) {
        // Tracks the click before opening the cart.
        ItemRouter.trackCartClick(view);
        startActivity(new Intent(getContext(), ShoppingCartActivity.class));
    }

    private static final Object onClickThreeBtnAdvice(UIBusinessFragment fragment, JoinPoint thisJoinPoint, LoginAspect aspect, ProceedingJoinPoint joinPoint) {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        LoginRequired annotation = signature.getMethod().getAnnotation(LoginRequired.class);
        Log.e("LoginAspect", signature.getName());
        // Same login check as the other advice methods; the body calls onLoggedIn.
        if (annotation != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                onClickThreeBtnBody(fragment, joinPoint);
                return null;
            }
            Log.e("LoginAspect", "dealLogin: 哎呦我草这个吊");
            TelbenexApp.getInstance().showLoginGuide();
        }
        return null;
    }

    private static final void onClickThreeBtnBody(UIBusinessFragment fragment, JoinPoint joinPoint) {
        fragment.onLoggedIn();
    }

    @OnClick(R.id.title_bar_right_three_btn)
    @LoginRequired
    public void onClickThreeBtn() {
        // The click handler only builds the join point; the advice decides whether onLoggedIn
        // runs.
        JoinPoint makeJP = Factory.makeJP(onClickThreeBtnPart, this, this);
        onClickThreeBtnAdvice(this, makeJP, LoginAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoBaoAuth(StatusMessage event) {
        // Only the screen the user can see reacts, and events with count 13 are ignored.
        if (getUserVisibleHint()) {
            if (event.count != 13) {
                if (event.enabled) {
                    this.taobaoAuthorized = true;
                    // The success dialog is created once; later events reuse it with fresh
                    // arguments that hold only bindType.
                    if (this.taobaoAuthSuccessDialog == null) {
                        this.taobaoAuthSuccessDialog = TaobaoAuthorizationSuccessDialog.newInstance(event.count, this.itemId);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bindType", event.count);
                        this.taobaoAuthSuccessDialog.setArguments(bundle);
                    }
                    this.taobaoAuthSuccessDialog.show(getFragmentManager());
                    return;
                }
                // The failure dialog is reused the same way, with bindType and the failure message
                // replaced on each event.
                if (this.taobaoAuthFailureDialog == null) {
                    this.taobaoAuthFailureDialog = TaobaoAuthorizationFailureDialog.newInstance(event.count, event.text);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindType", event.count);
                    bundle.putString("failureMessage", event.text);
                    this.taobaoAuthFailureDialog.setArguments(bundle);
                }
                this.taobaoAuthFailureDialog.show(getFragmentManager());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoBaoAuthContinue(CountedMessage event) {
        // Codes 10 and 14 call onAuthRequired, 11 and 12 open the share dialog, and 13 or a hidden
        // screen does nothing.
        if (getUserVisibleHint() && event.getCount() != 13) {
            if (event.getCount() == 10) {
                onAuthRequired();
            } else if (event.getCount() == 11 || event.getCount() == 12) {
                showShareDialog();
            }
            if (event.getCount() == 14) {
                onAuthRequired();
            }
        }
    }

    protected void readArguments() {
        // Reads the DATA parcelable from the fragment arguments, so the screen needs arguments
        // set.
        this.chooseDetail = (ChooseDetailObject) getArguments().getParcelable("DATA");
    }

    private void initViews() {
        // The folder dialog and title bar are set up before the initData hook runs.
        initFolderDialog();
        initTitleBar();
        initData();
    }

    protected void initData() {
    }

    private void initTitleBar() {
        this.mTitleBar.setDarkStyle();
    }

    protected void loadData() {
    }

    protected void addBannerHeader() {
        // Removing every header makes the banner the first one; calling this after addDescHeader
        // would remove that header too.
        this.detailAdapter.removeAllHeaderView();
        View bannerView = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_banner, this.mRecyclerView, false);
        this.bannerView = (CustomBannerView) bannerView.findViewById(R.id.bannerView);
        // Top padding equals the notch height so banner content sits below the cutout.
        this.bannerView.setPadding(0, NotchUtils.getNotchSize(getContext(), getView()).height, 0, 0);
        this.switchRecyclerView = (RecyclerView) bannerView.findViewById(R.id.switchRv);
        // The switcher is made visible only for on-sale products; initSkuSwitcher later hides it
        // again for one entry or fewer.
        if (!isNotOnSale()) {
            this.switchRecyclerView.setVisibility(View.VISIBLE);
        }
        bannerView.findViewById(R.id.detail_similar_recommend).setOnClickListener(this::onBannerClick);
        this.detailAdapter.addHeaderView(bannerView);
    }

    protected void addBannerHeaderNoSwitch() {
        this.detailAdapter.removeAllHeaderView();
        View bannerView = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_banner, this.mRecyclerView, false);
        this.bannerView = (CustomBannerView) bannerView.findViewById(R.id.bannerView);
        this.bannerView.setPadding(0, NotchUtils.getNotchSize(getContext(), getView()).height, 0, 0);
        this.switchRecyclerView = (RecyclerView) bannerView.findViewById(R.id.switchRv);
        bannerView.findViewById(R.id.detail_similar_recommend).setOnClickListener(this::onBannerClick);
        // Unlike addBannerHeader, the switcher is always hidden here.
        this.switchRecyclerView.setVisibility(View.GONE);
        this.detailAdapter.addHeaderView(bannerView);
    }

    protected void onAuthRequired() {
    }

    protected void showShareDialog() {
        // Created once from itemData serialized with Gson; later calls reuse that snapshot and
        // only refresh the brand.
        if (this.shareDialog == null) {
            this.shareDialog = ItemShareDialog.newInstance(new Gson().toJson(this.itemData), false);
        }
        if (this.brand != null) {
            this.shareDialog.setBrandContainer(this.brand);
        }
        this.shareDialog.show(getFragmentManager());
    }

    protected boolean hasItem() {
        return this.itemData != null;
    }

    protected boolean hasProduct() {
        return this.product != null;
    }

    private void initFolderDialog() {
        // A cancelable action sheet at 95 percent width, closed by touches outside it.
        this.actionSheetDialog = new ActionSheetDialog.Builder(getActivity(), R.style.ActionSheetDialogStyle).setCancelable(true).setLayoutRes(R.layout.file_choose_dialog).setCanceledOnTouchOutside(true).setWidthRatio(0.95f).build();
        View container = this.actionSheetDialog.findViewById(R.id.item_collect_dialog_container);
        // Tags on the container feed tracking for clicks inside the dialog.
        container.setTag(-16777199, "detail");
        container.setTag(-16777198, "product");
        this.folderListView = (WrapperRecyclerView) this.actionSheetDialog.findViewById(R.id.file_list);
        this.folderListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Folder rows share the fragment's handler, so their messages go through handleMessage.
        this.folderAdapter = new SingleTypeAdapter<>(getActivity(), getHandler(), R.layout.choose_file_item);
        this.folderListView.setAdapter(this.folderAdapter);
        this.actionSheetDialog.setViewClickListener(R.id.add_image, this::inflateContainer);
        this.actionSheetDialog.setViewClickListener(R.id.collect_btn, this::onViewClicked);
        this.folderAdapter.setOnItemClickListener(this::onFolderSelected);
    }

    protected void onViewClicked(View v) {
    }

    protected void showFolders(List<Folder> data) {
        // Old folders are cleared before the new list is added, so repeated loads do not pile up.
        if (this.folderAdapter.getDataList() != null && this.folderAdapter.getDataList().size() > 0) {
            this.folderAdapter.clear();
        }
        for (Folder folder : data) {
            // The default folder is preselected and renamed; with several defaults the last one
            // sets selectedFolderId.
            if (folder.isIsDefault()) {
                this.selectedFolderId = folder.getId();
                folder.setSelected(true);
                folder.setName("不分组");
            }
        }
        this.folderAdapter.addAll(data);
        adjustFolderListHeight(data);
    }

    private void onFolderSelected(View item, int position) {
        // After every folder is cleared the toggle always sets the clicked one, so exactly one
        // folder is selected.
        for (Folder folder : this.folderAdapter.getDataList()) {
            folder.setSelected(false);
        }
        Folder folder2 = (Folder) this.folderAdapter.getItem(position);
        this.selectedFolderId = folder2.getId();
        folder2.setSelected(!folder2.isSelected());
        this.folderAdapter.notifyDataSetChanged();
    }

    private void inflateContainer(View v) {
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(new Intent(getActivity(), CreateFolderActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 1 adds a folder; the FOLDER extra must then be present.
        if (requestCode == 1 && resultCode == 1) {
            Folder folder = (Folder) data.getParcelableExtra("FOLDER");
            List<Folder> folders = this.folderAdapter.getDataList();
            for (Folder folder2 : folders) {
                folder2.setSelected(false);
            }
            folder.setSelected(true);
            this.selectedFolderId = folder.getId();
            // The new folder is inserted at position 1 and becomes the only selected one, so the
            // list needs at least one entry already.
            folders.add(1, folder);
            this.folderAdapter.notifyDataSetChanged();
            adjustFolderListHeight(folders);
        }
    }

    public void onBannerClick(View v) {
        // Needs a banner with at least one URL; the current page picks the image to search with.
        if (this.bannerView != null && this.bannerView.getUrlList() != null && this.bannerView.getUrlList().size() != 0) {
            String imagePath = (String) this.bannerView.getUrlList().get(this.bannerView.getCurrentItem());
            if (!TextUtils.isEmpty(imagePath)) {
                Intent intent = new Intent(getContext(), ImageSearchResultActivity.class);
                intent.putExtra("isFromItem", true);
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("fullImagePath", ImageUrlBuilder.buildImageUrl(imagePath, ImageUrlBuilder.ImageType.ITEM, ImageUrlBuilder.ImageSize.S700WH));
                startActivity(intent);
                // Tracking sends 0 for the ids when no chooseDetail was read.
                long productId = 0;
                long skuId = 0;
                if (this.chooseDetail != null) {
                    productId = this.chooseDetail.getProductId();
                    skuId = this.chooseDetail.getSkuId();
                }
                ItemCartHelper.trackBannerClick(v, productId, skuId, imagePath);
            }
        }
    }

    protected void initSkuSwitcher() {
        // Horizontal list with 10 items prefetched at first layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 0, false);
        this.switchRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setInitialPrefetchItemCount(10);
        this.switchRecyclerView.setHasFixedSize(true);
        this.skuSwitchAdapter = new SingleTypeAdapter<>(getContext(), getHandler(), R.layout.item_sku_switch);
        this.switchRecyclerView.setAdapter(this.skuSwitchAdapter);
        List<Sku> skuList = this.product.getSkuList();
        // One SKU or none hides the switcher at once; the end of the method sets visibility again
        // from the entry count.
        if (skuList.size() <= 1) {
            this.switchRecyclerView.setVisibility(View.GONE);
        }
        List<SkuSwitchBean> beanList = new ArrayList();
        this.skuImageLists.clear();
        Integer mainAttrId = this.product.getMainSaleAttr();
        // A positive main sale attribute groups SKUs by its value; otherwise every SKU gets its
        // own entry.
        if (mainAttrId != null && mainAttrId.intValue() > 0) {
            String str = String.valueOf(mainAttrId);
            for (Sku sku : skuList) {
                String attrValue = (String) sku.getAttrsMap().get(str);
                if (!TextUtils.isEmpty(attrValue)) {
                    this.skuAttrValues.add(attrValue);
                }
            }
            if (this.skuAttrValues.isEmpty()) {
                buildSkuSwitchList(skuList, beanList);
            } else {
                // One entry per attribute value, using the first SKU with it. For example, SKUs
                // red-S, red-M and blue-S under a color attribute give entries red-S and blue-S.
                for (String value : this.skuAttrValues) {
                    for (Sku sku2 : skuList) {
                        if (TextUtils.equals((CharSequence) sku2.getAttrsMap().get(str), value)) {
                            this.skuImageLists.add(sku2.getImages());
                            beanList.add(new SkuSwitchBean(sku2, false));
                            break;
                        }
                    }
                }
                // Falls back to the one-entry-per-SKU list when no SKU has a value for the
                // attribute.
                checkAttrSku(beanList, str, findTargetSku(skuList, null));
            }
        } else {
            buildSkuSwitchList(skuList, beanList);
        }
        // When the main SKU is selected, no switcher entry stays checked and the main SKU fills
        // the banner and the type-8 entry.
        boolean mainSkuSelect = isMainSkuSelected();
        if (mainSkuSelect) {
            for (SkuSwitchBean bean : beanList) {
                bean.setChecked(false);
            }
            addMainSkuInfo();
        } else {
            // Otherwise the checked entry fills the banner and sets attributeIds and
            // selectedSkuId; group products skip refreshSku.
            for (SkuSwitchBean bean2 : beanList) {
                if (bean2.isChecked()) {
                    Sku checkedSku = bean2.getSku();
                    this.bannerView.setBanner(checkedSku.getImages());
                    this.attributeIds = checkedSku.getAttributeIds();
                    this.selectedSkuId = checkedSku.getId();
                    if (!isGroupProduct()) {
                        refreshSku(checkedSku);
                    }
                }
            }
        }
        // Group products show a single entry that holds the images of all entries, with its SKU's
        // banner and title image.
        if (isGroupProduct() && beanList.size() > 0) {
            if (beanList.size() > 1) {
                mergeCheckedImages(beanList);
            }
            this.bannerView.setBanner(((SkuSwitchBean) beanList.get(0)).getSku().getImages());
            this.mTitleBar.loadItemImage(ImageUrlBuilder.buildImageUrl(((SkuSwitchBean) beanList.get(0)).getSku().getCoverImg(), ImageUrlBuilder.ImageType.ITEM, ImageUrlBuilder.ImageSize.S200WH));
        }
        this.skuSwitchAdapter.addAll(beanList);
        // The final entry count decides visibility: more than one shows the switcher.
        if (beanList.size() <= 1) {
            this.switchRecyclerView.setVisibility(View.GONE);
        } else {
            this.switchRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void mergeCheckedImages(List<SkuSwitchBean> beanList) {
        // Keeps only the first checked entry and appends the other entries' images it lacks,
        // editing that SKU's image list. For example, checked [a, b] and other [b, c] give [a, b,
        // c]. Without a checked entry the list is left as is.
        SkuSwitchBean checkedBean = null;
        for (SkuSwitchBean bean : beanList) {
            if (bean.isChecked()) {
                checkedBean = bean;
                break;
            }
        }
        if (checkedBean != null) {
            beanList.remove(checkedBean);
            List<String> checkedImages = checkedBean.getSku().getImages();
            for (SkuSwitchBean bean2 : beanList) {
                for (String image : bean2.getSku().getImages()) {
                    if (!checkedImages.contains(image)) {
                        checkedImages.add(image);
                    }
                }
            }
            beanList.clear();
            beanList.add(checkedBean);
        }
    }

    protected boolean isNotOnSale() {
        // Status 1 means on sale; any other value counts as not on sale.
        return this.product.getStatus() != 1;
    }

    private void buildSkuSwitchList(List<Sku> list, List<SkuSwitchBean> beanList) {
        // Every SKU becomes an entry and its images are gathered in the same order.
        for (Sku sku : list) {
            beanList.add(new SkuSwitchBean(sku, false));
            this.skuImageLists.add(sku.getImages());
        }
        Sku target = findTargetSku(list, null);
        // A missing or out-of-stock target falls back to selectDefaultSku; otherwise the entry
        // with the target's id is checked.
        if (target == null || target.getStock() < 1) {
            selectDefaultSku(beanList);
            return;
        }
        for (SkuSwitchBean bean : beanList) {
            if (bean.getSku().getId() == target.getId()) {
                bean.setChecked(true);
                return;
            }
        }
    }

    private void checkAttrSku(List<SkuSwitchBean> beanList, String mainAttr, Sku targetSku) {
        // Checks the entry whose main attribute value matches the target, but only if that entry's
        // SKU has stock; otherwise the default choice applies.
        if (targetSku == null || targetSku.getStock() < 1) {
            selectDefaultSku(beanList);
            return;
        }
        for (SkuSwitchBean bean : beanList) {
            Sku compare = bean.getSku();
            // Expects every entry's SKU to have a value for the main attribute, because the value
            // is compared with equals directly.
            if (((String) compare.getAttrsMap().get(mainAttr)).equals(targetSku.getAttrsMap().get(mainAttr))) {
                if (compare.getStock() > 0) {
                    bean.setChecked(true);
                    return;
                }
                selectDefaultSku(beanList);
            }
        }
    }

    private void selectDefaultSku(List<SkuSwitchBean> beanList) {
        // First choice is the first SKU in stock, then the first main SKU; when neither exists no
        // entry is checked.
        for (SkuSwitchBean bean : beanList) {
            if (bean.getSku().getStock() > 0) {
                bean.setChecked(true);
                return;
            }
        }
        for (SkuSwitchBean bean2 : beanList) {
            if (bean2.getSku().getMain() == 1) {
                bean2.setChecked(true);
                return;
            }
        }
    }

    protected boolean isCommissionType() {
        // Type 1 is the commission type, 0 normal and 2 group, as the checks below read them.
        return this.product.getType() == 1;
    }

    protected boolean isMainSkuSelected() {
        // Needs a commission product with more than one SKU, and a request for the main SKU, a SKU
        // id equal to the main SKU's or a SKU id of 0.
        return isCommissionType() && (this.chooseDetail.isMainSku() || this.product.getMainSku().getId() == this.chooseDetail.getSkuId() || this.chooseDetail.getSkuId() == 0) && this.product.getSkuList().size() > 1;
    }

    protected boolean isZeroCommission() {
        // compareTo ignores scale, so a rate of 0.00 counts as zero where equals would not.
        return isCommissionType() && this.product.getCommissionRate().compareTo(new BigDecimal(0)) == 0;
    }

    protected boolean isNormalProduct() {
        return this.product.getType() == 0;
    }

    protected boolean isGroupProduct() {
        return this.product.getType() == 2;
    }

    protected boolean isPriceHidden() {
        // Prices are hidden only for non-commission products whose loaded brand turns prices off;
        // no brand means shown.
        return !isCommissionType() && this.brand != null && !this.brand.isShowPrice();
    }

    private Sku findTargetSku(List<Sku> list, Sku targetSku) {
        // Showing the main SKU, or a SKU id of 0, picks the first main SKU. Otherwise the
        // requested id wins unless it is missing or out of stock, in which case the main SKU is
        // used; null if none matches.
        if (this.chooseDetail.isShowMainSku() || this.chooseDetail.getSkuId() == 0) {
            for (Sku sku : list) {
                if (sku.getMain() == 1) {
                    targetSku = sku;
                    break;
                }
            }
        } else {
            for (Sku sku2 : list) {
                if (sku2.getId() == this.chooseDetail.getSkuId()) {
                    targetSku = sku2;
                    break;
                }
            }
            if (targetSku == null || targetSku.getStock() < 1) {
                for (Sku sku22 : list) {
                    if (sku22.getMain() == 1) {
                        targetSku = sku22;
                        break;
                    }
                }
            }
            return targetSku;
        }
        return targetSku;
    }

    protected void initRecyclerView() {
        // The span count of 2 is split per entry by the lookup below.
        this.mRecyclerView.setLayoutManager(new OffsetLinearLayoutManager(getContext(), 2));
        this.detailAdapter = new DetailAdapter(this.detailDataList, getHandler(), new Sku());
        this.detailAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Each entry supplies its own span size, so section headers and product cards can
                // take different widths.
                return ((MultiUiDetailData) UIBusinessFragment.this.detailAdapter.getData().get(i)).getSpanSize();
            }
        });
        this.mRecyclerView.setAdapter(this.detailAdapter);
        // Load-more is switched on later by a result page that reports more entries.
        this.mRefreshLayout.setEnableRefresh(false);
        this.mRefreshLayout.setEnableLoadMore(false);
        this.mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this::onRefresh);
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollY;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll position is summed from deltas as a negative value, then made positive in
                // updateTitleAlpha.
                this.scrollY -= dy;
                UIBusinessFragment.this.updateTitleAlpha(UIBusinessFragment.this.mRecyclerView, this.scrollY);
            }
        });
        // Called here with Boolean false, so it takes the product branch of addDetailFile.
        addDetailFile(Boolean.valueOf(false));
    }

    protected void onRefresh(RefreshLayout refreshlayout) {
    }

    public void updateTitleAlpha(View v, int scrollY) {
        if (this.bannerView != null) {
            // Scale is scroll over banner height: 300 px scrolled on a 600 px banner gives 0.5, a
            // title alpha of 0.5 and a background alpha of 127.
            float screenH = this.bannerView.getHeight();
            scrollY = Math.abs(scrollY);
            float scale = ((float) scrollY) / screenH;
            // Past 0.95 the bar switches to the light style at full opacity and scale is clamped
            // to 1.
            if (scale > 0.95f) {
                this.mSkuImage.setAlpha(1.0f);
                this.mSkuImageLayout.setAlpha(1.0f);
                this.mTitleBar.setLightStyle();
                this.mTitleBar.setViewsAlpha(1.0f);
                scale = 1.0f;
            } else {
                this.mTitleBar.setDarkStyle();
                this.mTitleBar.setViewsAlpha(1.0f - scale);
            }
            // Below 0.05 the SKU image is hidden and scale is clamped to 0, so the background is
            // fully clear.
            if (scale < 0.05f) {
                this.mSkuImage.setAlpha(0.0f);
                this.mSkuImageLayout.setAlpha(0.0f);
                scale = 0.0f;
            }
            this.mSkuImage.setAlpha(scale);
            this.mSkuImageLayout.setAlpha(scale);
            int alpha2 = (int) (255.0f * scale);
            Log.e("ALPHA", scale + "  percent");
            Log.e("ALPHA", alpha2 + "  alpha");
            Log.e("ALPHA", scrollY + "  scrollY");
            // White background whose alpha follows the scroll scale.
            this.mTitleBar.setBackgroundColor(Color.argb(alpha2, Color.red(-1), Color.green(-1), Color.blue(-1)));
            if (this.product != null) {
                this.product.getStatus();
            }
            // The go-top button shows after more than 150 dp of scrolling and hides below that;
            // each change animates only when the visibility actually differs.
            if (scrollY > DensityUtils.dp2px(getContext(), 150.0f) && scrollY > 0) {
                if (this.mGoTopIv.getVisibility() != View.VISIBLE) {
                    toggleGoTop(0);
                }
            } else if (this.mGoTopIv.getVisibility() == View.VISIBLE) {
                toggleGoTop(8);
            }
        }
    }

    private void toggleGoTop(int visibility) {
        ObjectAnimator anim;
        // The view is made visible first so a fade-out can be seen; 0 fades in and any other value
        // fades out.
        this.mGoTopIv.setVisibility(View.VISIBLE);
        if (visibility == 0) {
            anim = ObjectAnimator.ofFloat(this.mGoTopIv, "alpha", new float[]{0.0f, 1.0f});
            anim.setDuration(350);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            anim.start();
            return;
        }
        // The fade-out ends by setting GONE, so a hidden button takes no touches.
        anim = ObjectAnimator.ofFloat(this.mGoTopIv, "alpha", new float[]{1.0f, 0.0f});
        anim.setDuration(350);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                UIBusinessFragment.this.mGoTopIv.setVisibility(View.GONE);
            }
        });
        anim.start();
    }

    @OnClick(R.id.iv_go_top)
    public void onClickGoTop() {
        // Smooth-scrolls back to the first position, which also drives the title bar back through
        // the scroll listener.
        this.mRecyclerView.smoothScrollToPosition(0);
    }

    protected void postShopCartCount(Long data) {
        // Cart counts go out over EventBus and come back through onShopCartCountEvent, which
        // updates the badge.
        EventBus.getDefault().post(new IdMessage(data));
    }

    protected void onProductLoaded(Product data) {
    }

    protected void onFavoriteChanged(Boolean data) {
    }

    protected void onItemLoaded(Item value) {
    }

    protected void updateBrand(BrandContainer data) {
        // Stores the brand, then replaces the type-10 entry keyed with the current product.
        this.brand = data;
        replaceDetailData(new MultiUiDetailData(10, this.product, data));
    }

    protected void onRecommendLoaded(ListWrapper<ProductListItem> page) {
        // Like onSimilarLoaded, but an empty page also finishes the pending load-more before
        // paging is turned off.
        if (CollectionUtils.isEmpty(page.getList())) {
            this.mRefreshLayout.finishLoadMore();
            this.mRefreshLayout.setEnableLoadMore(false);
            return;
        }
        if (page.getOffset() == 0) {
            this.detailAdapter.addData(new MultiUiDetailData<>(20, "相关推荐"));
        }
        List<MultiUiDetailData> temp = new ArrayList();
        // Shares similarItems with onSimilarLoaded, so indexes continue across both sources.
        int size = this.similarItems.size();
        for (int i = 0; i < page.getList().size(); i++) {
            ProductListItem productListItem = (ProductListItem) page.getList().get(i);
            productListItem.setUiType(7);
            productListItem.setIndex(size + i);
            temp.add(new MultiUiDetailData(21, productListItem, Integer.valueOf(1)));
            this.similarItems.add(productListItem);
        }
        this.detailAdapter.addData(temp);
        this.mRefreshLayout.finishLoadMore();
        // Assumes pages of 20; load-more stays on while offset plus 20 is below the total.
        if (page.getOffset() + 20 < page.getTotal()) {
            this.mRefreshLayout.setEnableLoadMore(true);
            return;
        }
        this.mRefreshLayout.setEnableLoadMore(false);
        if (this.similarItems.size() % 2 != 0) {
            this.detailAdapter.addData(new MultiUiDetailData(22, Integer.valueOf(1)));
        }
        this.detailAdapter.addData(new MultiUiDetailData(19));
    }

    protected void setSyInfo(SyInfo data) {
        this.syInfo = data;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecivedSwitchLoadMore(LoadMoreEvent ev) {
        // Only the screen whose hashCode was set on the detail intent loads the next page;
        // products page by product id and SKU id, items by itemId.
        if (ev.getRequesterHash() == hashCode()) {
            if (hasProduct()) {
                this.productViewModel.loadProductListPage(this.product.getId(), getSkuId(), hashCode());
            } else {
                this.detailViewModel.loadProductPage(this.itemId, hashCode());
            }
        }
    }

    protected long getSkuId() {
        // No chooseDetail gives SKU id 0, which findTargetSku also treats as "use the main SKU".
        if (this.chooseDetail == null) {
            return 0;
        }
        return this.chooseDetail.getSkuId();
    }

    protected void updateBrandWithItem(BrandContainer data) {
        // Same as updateBrand, but the replacement type-10 entry is keyed with itemData instead of
        // the product.
        this.brand = data;
        replaceDetailData(new MultiUiDetailData(10, this.itemData, data));
    }
}
