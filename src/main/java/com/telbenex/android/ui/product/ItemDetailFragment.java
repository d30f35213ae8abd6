package com.telbenex.android.ui.product;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.udesk.UdeskSDKManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.api.ItemApi;
import com.telbenex.android.api.ProductApi;
import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.api.TbkApi;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.base.util.CollectionUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.base.util.NotchUtils;
import com.telbenex.android.base.ui.recycler.view.SingleTypeAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.widget.ActionSheetDialog;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.UrlConfig;
import com.telbenex.android.common.event.general.UserHolder;
import com.telbenex.android.common.event.signal.StubMarker;
import com.telbenex.android.common.event.text.TextMarker;
import com.telbenex.android.common.event.parcel.ParcelableItem;
import com.telbenex.android.common.event.parcel.ProductShapeParcel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.elink.TaoStr;
import com.telbenex.android.common.entity.folder.Folder;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.item.Tag;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.SaleAttributes;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.shop.Shop;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParam;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRequestParamItem;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartResponseData;
import com.telbenex.android.common.entity.user.AuthInfo;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.statistics.BoardTrack;
import com.telbenex.android.common.statistics.BrandTrack;
import com.telbenex.android.common.statistics.ItemCartHelper;
import com.telbenex.android.common.statistics.ItemRouter;
import com.telbenex.android.common.statistics.PageTracker;
import com.telbenex.android.common.track.util.ShopTracker;
import com.telbenex.android.common.user.ColorPalette;
import com.telbenex.android.common.user.ErrorToast;
import com.telbenex.android.common.user.IconTextHelper;
import com.telbenex.android.common.user.ImageUrlBuilder;
import com.telbenex.android.common.user.SessionPrefs;
import com.telbenex.android.common.user.UserSession;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;
import com.telbenex.android.common.ui.web.BaseWebViewFragment;
import com.telbenex.android.common.ui.widget.BrandOverviewView;
import com.telbenex.android.db.cart.ShoppingCartEntity;
import com.telbenex.android.db.repository.ShoppingCartRepository;
import com.telbenex.android.event.CountedMessage;
import com.telbenex.android.event.FollowStatusEvent;
import com.telbenex.android.event.IdMessage;
import com.telbenex.android.event.KeywordMessage;
import com.telbenex.android.event.ResetMessage;
import com.telbenex.android.event.StatusMessage;
import com.telbenex.android.event.TextFlagMessage;
import com.telbenex.android.event.TextMessage;
import com.telbenex.android.event.TimedFlagMessage;
import com.telbenex.android.event.TitleMessage;
import com.telbenex.android.event.ToggleMessage;
import com.telbenex.android.event.UrlMessage;
import com.telbenex.android.helper.AppRouter;
import com.telbenex.android.helper.CustomerServiceConfig;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.helper.ItemTrackUtils;
import com.telbenex.android.helper.ShareModeMapper;
import com.telbenex.android.helper.TaobaoHelper;
import com.telbenex.android.ui.cart.CartViewModel;
import com.telbenex.android.ui.cart.ShoppingCartActivity;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.collection.CollectionBrandDialogFragment;
import com.telbenex.android.ui.collection.CreateFolderActivity;
import com.telbenex.android.ui.collection.viewmodel.BrandViewModel;
import com.telbenex.android.ui.collection.viewmodel.CollectViewModel;
import com.telbenex.android.ui.collection.viewmodel.FolderViewModel;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.design.viewmodel.HomeDesignViewModel;
import com.telbenex.android.ui.data.ColorConfigViewModel;
import com.telbenex.android.ui.dialog.ItemShareDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationFailureDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationSuccessDialog;
import com.telbenex.android.ui.discover.HomeDiscoverFragment;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.product.viewmodel.ProductListViewModel;
import com.telbenex.android.ui.product.viewmodel.ProductViewModel;
import com.telbenex.android.ui.profile.viewmodel.RelationshipViewModel;
import com.telbenex.android.ui.shop.ShopListActivity;
import com.telbenex.android.ui.shop.viewmodel.ShopViewModel;
import com.telbenex.android.ui.userpage.UserPublicActivity;
import com.telbenex.android.ui.web.AuthenticationWebViewActivity;
import com.telbenex.android.ui.widget.CommissionHintDialog;
import com.telbenex.android.ui.widget.CustomBannerView;
import com.telbenex.android.ui.widget.ItemFunctionPopWindow;
import com.telbenex.android.ui.widget.ItemPicShareDialog;
import com.telbenex.android.ui.widget.MoneyRelativeSizeView;
import com.telbenex.android.ui.widget.ShopCartFullDialog;
import com.telbenex.android.ui.widget.SubscribeBrandDialog;
import com.telbenex.android.ui.widget.TaoKeyShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;

public class ItemDetailFragment extends BaseWebViewFragment implements NestedScrollView.OnScrollChangeListener {


    @BindView(R.id.product_name)
    TextView mProductName;

    @BindView(R.id.banner_view)
    CustomBannerView mBannerView;

    @BindView(R.id.title_bar)
    NormalTitleBar mTitleBar;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.recommend_text)
    TextView mRecommendText;

    @BindView(R.id.city_text)
    TextView mCityText;

    @BindView(R.id.similar_layout)
    LinearLayout mSimilarLayout;

    @BindView(R.id.similar_recycler_view)
    WrapperRecyclerView mSimilarRecyclerView;

    @BindView(R.id.collect_user_layout)
    LinearLayout mCollectUserLayout;

    @BindView(R.id.use_design_layout)
    LinearLayout mUseDesignLayout;

    @BindView(R.id.use_design_recycler_view)
    WrapperRecyclerView mUseDesignRecyclerView;

    @BindView(R.id.user_recycler_view)
    WrapperRecyclerView mUserRecyclerView;

    @BindView(R.id.hot_recycler_view)
    WrapperRecyclerView mHotRecyclerView;

    /**
     * Bound to ask_text; the click handler for ask_text opens the customer service chat.
     */
    @BindView(R.id.ask_text)
    TextView mHintTv;

    @BindView(R.id.loading_view)
    View mLoadingView;

    /**
     * Overlay shown for old items, and removed again when the owner's brand is cached.
     */
    @BindView(R.id.unsale_view)
    View mUnSaleView;

    /**
     * Divider shown under the similar list once its last page has been loaded.
     */
    @BindView(R.id.bottom_view)
    View mBottomView;

    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    @BindView(R.id.buy_layout)
    LinearLayout mBuyLayout;

    @BindView(R.id.buy_text)
    TextView mBuyText;

    @BindView(R.id.add_cart_layout)
    ViewGroup mAddCartLayout;

    @BindView(R.id.add_cart)
    TextView mAddCartTv;

    @BindView(R.id.add_cart_iv)
    ImageView mAddCartIv;

    @BindView(R.id.ask_layout)
    ViewGroup mAskLayout;

    @BindView(R.id.item_image_layout)
    View mItemImageLayout;

    @BindView(R.id.item_img)
    ImageView mItemImage;

    /**
     * right_price_layout holds the second price shown in ITEM_DP mode.
     */
    @BindView(R.id.right_price_layout)
    LinearLayout mDpLayout;

    @BindView(R.id.text)
    TextView mAuthorDescText;

    @BindView(R.id.text2)
    TextView mSeriesDescText;

    @BindView(R.id.text3)
    TextView mYearDescText;

    @BindView(R.id.text4)
    TextView mModelDescText;

    @BindView(R.id.text5)
    TextView mStyleDescText;

    @BindView(R.id.text6)
    TextView mColorDescText;

    @BindView(R.id.text7)
    TextView mSortDescText;

    @BindView(R.id.text8)
    TextView mSizeDescText;

    @BindView(R.id.text9)
    TextView mMaterialsDescText;

    @BindView(R.id.text10)
    TextView mCustomDescText;

    @BindView(R.id.text11)
    TextView mLightDescText;

    @BindView(R.id.text12)
    TextView mFrameDescText;

    @BindView(R.id.offer_text)
    TextView mOfferHintText;

    @BindView(R.id.recommend_hint_text)
    TextView mRecommendHintText;

    @BindView(R.id.buy_hint_text)
    TextView mBuyHintText;

    @BindView(R.id.recommend_layout)
    LinearLayout mRecommendLayout;

    @BindView(R.id.commission_layout)
    LinearLayout mCommissionLayout;

    @BindView(R.id.certification_layout)
    LinearLayout mCertificationLayout;

    @BindView(R.id.top_layout)
    LinearLayout mTopInfoLl;

    /**
     * author_text shows the from-line with the owner's name, in brand or user wording.
     */
    @BindView(R.id.author_text)
    TextView mBrandFromText;

    @BindView(R.id.dp_rebate_tv)
    TextView mDpRebateTv;

    @BindView(R.id.fanli_mark_tv)
    TextView mFanliMarkTv;

    @BindView(R.id.price_tv)
    MoneyRelativeSizeView mPriceText;

    @BindView(R.id.right_price_tv)
    MoneyRelativeSizeView mRightPriceTv;

    @BindView(R.id.brand_overview)
    BrandOverviewView mBrandOverView;

    @BindView(R.id.more_iv)
    View mMoreIv;

    /**
     * Hint shown in place of the content when the item id is empty or the item is reported
     * deleted.
     */
    @BindView(R.id.hint_rl)
    RelativeLayout mHintLayout;

    @BindView(R.id.top_item_more_layout)
    LinearLayout mBrandLayout;

    @BindView(R.id.detail_item_shop_layout)
    LinearLayout mShopLayout;

    @BindView(R.id.rl_root_layout)
    RelativeLayout mRootLayout;

    @BindView(R.id.brand_text)
    TextView mBrandDescText;

    /**
     * Cart badge, updated only by onShopCartCountEvent.
     */
    @BindView(R.id.count_tv)
    TextView mShopCartCountView;

    @BindView(R.id.icon_add_image_iv)
    ImageView mTwoIv;

    @BindView(R.id.iv_more)
    ImageView mThreeIv;

    @BindView(R.id.commission_hint_tv)
    ImageView mCommissionHintIv;

    @BindView(R.id.shop_address_text)
    TextView mShopAddressText;

    @BindView(R.id.shop_look_btn)
    Button mShopLookBtn;

    @BindView(R.id.similar_refresh_layout)
    SmartRefreshLayout mSimilarRefreshLayout;

    /**
     * All view models come from ViewModelProvider scoped to this fragment. initViewModels creates
     * the list, product, cart, folder and collect models. observeViewModels creates the
     * relationship, design, brand and shop models on the first item delivery, so any handler that
     * uses those four depends on an item having been bound.
     */
    private RelationshipViewModel relationshipViewModel;
    ProductListViewModel itemDetailViewModel;
    private ProductViewModel productViewModel;
    private CartViewModel cartViewModel;
    private FolderViewModel folderViewModel;
    private CollectViewModel collectViewModel;
    private HomeDesignViewModel homeDesignViewModel;
    private BrandViewModel brandCollectViewModel;
    private ShopViewModel shopViewModel;


    /**
     * Read from the ITEM_ID argument in onViewCreated, and again whenever setUserVisibleHint
     * reports the page visible. Every load, collect, cart and link request uses it, and so do most
     * EventBus filters.
     */
    String itemId;
    /**
     * Last Item delivered by the load LiveData. It is null until the first delivery and is
     * replaced on each reload, such as after login, certification or certain cart errors.
     */
    private Item item;

    /**
     * Owner user id as text, set from item.getUserId() in bindItem. For brand items (user type 5)
     * it also serves as the brand container id for brand collect, subscribe and cache checks.
     */
    private String ownerUserId;

    private SingleTypeAdapter<ProductListItem> similarItemAdapter;
    private SingleTypeAdapter<User> userAdapter;
    private SingleTypeAdapter<ProductListItem> hotItemAdapter;
    private SingleTypeAdapter<Folder> folderAdapter;
    private HomeDiscoverFragment.BoardAdapter designAdapter;


    /**
     * Folder that a collect goes into. bindFolders presets it to the default folder;
     * onFolderSelected or a folder created through CreateFolderActivity changes it.
     */
    private String selectedFolderId;
    private ActionSheetDialog actionSheetDialog;
    /**
     * Pricing mode decided in bindItem: ITEM_DP, ITEM_COMMISSION or ITEM_NORMAL. It is empty until
     * the first bind, and onClickBuy, onBuy and onResume branch on it.
     */
    private String itemPriceType = "";
    /**
     * Brand container delivered for brand items. It stays null for other items and until the load
     * returns, and setupWebView treats a null value like an already collected brand.
     */
    private BrandContainer brandContainer;

    /**
     * Set by onLoginRefresh; onResume reloads the item whenever this is true.
     */
    private boolean needRefreshOnLogin = false;

    private TaobaoAuthorizationDialog taobaoAuthDialog;
    private TaobaoAuthorizationSuccessDialog taobaoAuthSuccessDialog;
    private TaobaoAuthorizationFailureDialog taobaoAuthFailureDialog;
    /**
     * Becomes true once the bound check succeeds or an authorization success message arrives.
     * fetchAndOpenLink reads it to decide on the commission hint dialog and on the -87 error
     * fallback.
     */
    private boolean taoAuthorized = false;
    /**
     * Created on the first share from the item's JSON at that moment. Later shares reuse this
     * instance and only refresh its brand container.
     */
    private ItemShareDialog shareDialog;

    /**
     * Folder list inside the collect action sheet; adjustFolderListHeight caps its height.
     */
    private WrapperRecyclerView fileListView;

    /**
     * Share card dialog, built by whichever of bindItem or bindBrand runs first, then rebound with
     * the latest item and brand.
     */
    private ItemPicShareDialog itemCardView;
    /**
     * Cached result of getTaoToken. Once it holds a non-empty token, later requests copy it again
     * without another network call.
     */
    private TaoStr taoStr;

    /**
     * Inflates item_detail_fragment and binds the ButterKnife fields; every later step that
     * touches a bound view needs this to have run.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_detail_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Reads ITEM_ID before initViewModels, because that method branches on an empty id and starts
     * the load with it; getArguments must not be null here. clearHistory then wires the lists, the
     * action sheet, the scroll listener and the URL callback.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        itemId = args.getString("ITEM_ID");
        initViewModels();
        clearHistory();
    }

    /**
     * After the base class finishes loading a page, this fragment is exposed to the page's scripts
     * as TelbenexApp. A script then runs that passes the body's bounding height back into resize.
     */
    @Override
    protected void onPageLoaded() {
        super.onPageLoaded();
        webView.addJavascriptInterface(this, "TelbenexApp");
        webView.loadUrl("javascript:TelbenexApp.resize(document.body.getBoundingClientRect().height)");
    }

    /**
     * Called from page script. JavascriptInterface methods run off the main thread, so the resize
     * is posted to the WebView's thread before any layout params change.
     */
    @JavascriptInterface
    public void resize(final float height) {
        webView.post(() -> {
            setDetailHeight(height);
        });
    }

    /**
     * Sizes the WebView to the page content. The reported height is in CSS pixels and is
     * multiplied by the display density, for example 600 × 3.0 = 1800 pixels, and the width is set
     * to the full screen width. The work is skipped when the fragment is detached, because
     * getResources needs an attached fragment.
     */
    private void setDetailHeight(float height) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels,
                (int) (height * getResources().getDisplayMetrics().density));
        webView.setLayoutParams(lp);
    }

    /**
     * Runs the view setup once the models exist: title style, the four lists, the collect action
     * sheet, tracking tags, the scroll listener, notch padding, the brand view's handler, a color
     * config load and the page URL callback.
     */
    private void clearHistory() {
        mTitleBar.setDarkStyle();

        initRecyclerViews();
        initActionSheet();

        // tracking tag keys
        mBrandLayout.setTag(-16777199, "brand");
        mShopLayout.setTag(-16777199, "stores");

        mScrollView.setOnScrollChangeListener(this);
        // Top padding equals the notch height, so the content starts below a display cutout.
        mScrollView.setPadding(0, NotchUtils.getNotchSize(getContext(), getView()).height, 0, 0);
        mBrandOverView.setHandler(getHandler());
        ViewModelProvider provider = new ViewModelProvider(this);
        ColorConfigViewModel colorConfigViewModel = provider.get(ColorConfigViewModel.class);
        colorConfigViewModel.getColors();
        setUrlCallback(new UrlCallback() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                if (url.startsWith("telbenex://")) {
                    String expr = url.substring("telbenex://".length());
                    if (TextUtils.isEmpty(expr)) {
                        return true;
                    }
                    resize(Float.parseFloat(expr));
                    return true;
                }
                // Any other URL is left to the WebView to load.
                return false;
            }

            @Override
            public void onUrlChanged(String url) {

            }
        });
    }

    /**
     * Tags each list with a tracking name under the same key used on the brand and shop layouts.
     * Each list then gets its adapter and layout: similar and hot items in two-column grids,
     * collecting users and designs as horizontal rows.
     */
    private void initRecyclerViews() {
        mHotRecyclerView.setTag(-16777199, "hotInDesign");
        mSimilarRecyclerView.setTag(-16777199, "similarItems");
        mUseDesignRecyclerView.setTag(-16777199, "designsUsingIt");
        mUserRecyclerView.setTag(-16777199, "collectedUsers");
        similarItemAdapter = new SingleTypeAdapter<>(getActivity(), getHandler(), R.layout.product_normal_item);

        // The similar list only pages forward: pull-to-refresh is off, and load-more asks the
        // model for the next page.
        mSimilarRefreshLayout.setEnableRefresh(false);

        mSimilarRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMoreSimilar(refreshLayout));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        mSimilarRecyclerView.setLayoutManager(layoutManager);
        mSimilarRecyclerView.setAdapter(similarItemAdapter);
        similarItemAdapter.setOnItemClickListener((view, position) -> onSimilarItemClick(view, position));


        userAdapter = new SingleTypeAdapter<>(getActivity(), getHandler(), R.layout.user_vertical_no_info_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mUserRecyclerView.setLayoutManager(linearLayoutManager);
        mUserRecyclerView.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener((view, position) -> onUserClick(view, position));


        hotItemAdapter = new SingleTypeAdapter<>(getActivity(), getHandler(), R.layout.product_normal_item);
        GridLayoutManager layoutManager3 = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        mHotRecyclerView.setLayoutManager(layoutManager3);
        mHotRecyclerView.setAdapter(hotItemAdapter);


        hotItemAdapter.setOnItemClickListener((view, position) -> onHotItemClick(view, position));

        mUseDesignRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        designAdapter = new HomeDiscoverFragment.BoardAdapter(getActivity(), getHandler(), R.layout.design_normal_item);
        // Nested scrolling is off for the design row, leaving vertical scrolling to the outer
        // NestedScrollView.
        mUseDesignRecyclerView.setNestedScrollingEnabled(false);
        mUseDesignRecyclerView.setAdapter(designAdapter);

        // LinearSnapHelper settles the horizontal design row on the card nearest the center after
        // a fling.
        new LinearSnapHelper().attachToRecyclerView(mUseDesignRecyclerView);


        designAdapter.setOnItemClickListener((view, position) -> openDesignDetail(view, position));


    }

    /**
     * Opens DesignDetailActivity for a tapped design. SUBJECT designs go in as PAGE_TYPE 2 with
     * PROJECT_ID, and any other type as PAGE_TYPE 1 with BOARD_ID, each with its own tracking
     * call. A null entry at the position opens nothing.
     */
    private void openDesignDetail(View view, int position) {
        Intent intent = new Intent(getActivity(), DesignDetailActivity.class);
        Design design = designAdapter.getItem(position);
        if (design == null) {
            return;
        }
        if (TextUtils.equals(design.getDesignType(), "SUBJECT")) {
            intent.putExtra("PAGE_TYPE", 2);
            intent.putExtra("PROJECT_ID", design.getId());
            BoardTrack.showSubject(view, design.getId(), position);
        } else {
            intent.putExtra("PAGE_TYPE", 1);
            intent.putExtra("BOARD_ID", design.getId());
            BoardTrack.showBoard(view, design.getId(), position);
        }
        startActivity(intent);
    }

    /**
     * Builds the bottom sheet used to pick a collect folder, sized to 95% of the width and
     * cancelable by a touch outside. The add button opens folder creation, the collect button runs
     * inflateContainer, and tapping a row selects that folder.
     */
    private void initActionSheet() {
        actionSheetDialog = new ActionSheetDialog.Builder(getActivity(), R.style.ActionSheetDialogStyle)
                .setCancelable(true)
                .setLayout(R.layout.file_choose_dialog)
                .setCanceledOnTouchOutside(true)
                .setWidthRatio(0.95f)
                .create();
        View container = actionSheetDialog.findViewById(R.id.item_collect_dialog_container);
        // Page and module tags under two keys, used to track taps inside the sheet.
        container.setTag(-16777199, "detail");
        container.setTag(-16777198, "item");
        fileListView = actionSheetDialog.findViewById(R.id.file_list);
        fileListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        folderAdapter = new SingleTypeAdapter<>(getActivity(), getHandler(), R.layout.choose_file_item);
        fileListView.setAdapter(folderAdapter);
        actionSheetDialog.setOnClickListener(R.id.add_image, (view) -> onCreateFolderClick(view));
        actionSheetDialog.setOnClickListener(R.id.collect_btn, (view) -> inflateContainer(view));

        folderAdapter.setOnItemClickListener((view, position) -> onFolderSelected(view, position));
    }

    /**
     * Keeps a single selection. Every folder is cleared first, so the toggle that follows always
     * leaves the tapped folder selected and its id in selectedFolderId.
     */
    private void onFolderSelected(View view, int position) {
        List<Folder> files = folderAdapter.getData2();
        for (Folder folder : files) {
            folder.setSelected(false);
        }
        Folder file = folderAdapter.getItem(position);
        selectedFolderId = file.getId();
        file.setSelected(!file.isSelected());
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * Runs when the collect button in the sheet is tapped. Items with a product id are collected
     * as products and others as items, into selectedFolderId. Brand items (user type 5) with a
     * known owner also collect the brand in the same tap. Does nothing before an item is bound.
     */
    private void inflateContainer(View view) {
        if (item == null) {
            return;
        }
        ItemRouter.trackCollectItem(view, itemId, item.getSkuId());
        if (isProductItem()) {
            productViewModel.collect(item.getProductId(), selectedFolderId);
        } else {
            collectViewModel.collectItem(itemId, selectedFolderId);
        }
        // user type 5 is a brand
        if (item.getUserType() == 5 && !TextUtils.isEmpty(ownerUserId)) {
            collectViewModel.collectBrand(ownerUserId);
        }
        actionSheetDialog.dismiss();
    }

    /**
     * Request code 1 pairs with onActivityResult, which inserts the created folder into the sheet.
     */
    private void onCreateFolderClick(View view) {
        Intent intent = new Intent(getActivity(), CreateFolderActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the detail pager for a tapped similar item. It passes the whole loaded list, converted
     * by convertToChooseDetailObjectList, together with the tapped position. A null entry is
     * ignored.
     */
    private void onSimilarItemClick(View view, int position) {
        List<ProductListItem> productListItems = similarItemAdapter.getData2();
        ProductListItem item = productListItems.get(position);
        if (item == null) {
            return;
        }

        ItemTrackUtils.trackItemClick(view, position, item);
        Intent intent = new ItemDetailIntents.Builder(getActivity())
                .withItemNumFixed()
                .withPosition(position)
                .withChooseDetails(ProductListItem.convertToChooseDetailObjectList(productListItems))
                .build();
        startActivity(intent);
    }

    /**
     * Same flow as onSimilarItemClick, but for the hot list and using hotItemAdapter's data.
     */
    private void onHotItemClick(View view, int position) {
        List<ProductListItem> productListItems = hotItemAdapter.getData2();
        ProductListItem productListItem = productListItems.get(position);
        if (productListItem == null) {
            return;
        }
        ItemTrackUtils.trackItemClick(view, position, productListItem);
        Intent intent = new ItemDetailIntents.Builder(getActivity())
                .withItemNumFixed()
                .withPosition(position)
                .withChooseDetails(ProductListItem.convertToChooseDetailObjectList(productListItems))
                .build();
        startActivity(intent);
    }

    /**
     * Tracks the tap, then opens the public page of a collecting user with USER_ID and userType.
     */
    private void onUserClick(View view, int position) {
        User user = userAdapter.getItem(position);
        if (user != null) {
            ShopTracker.trackUserClick(view, user.getId(), position, user.getType());
            Intent intent = new Intent(getActivity(), UserPublicActivity.class);
            intent.putExtra("USER_ID", user.getId());
            intent.putExtra("userType", user.getType());
            startActivity(intent);
        }
    }


    /**
     * With no item id, shows the hint layout, hides the content and the title-bar actions, and
     * returns before the item, cart, folder and collect models exist. Otherwise it starts the item
     * load, whose deliveries run bindItem while the view lives. It also observes the cart count
     * and the folders with the fragment itself as owner.
     */
    private void initViewModels() {
        itemDetailViewModel = new ViewModelProvider(this).get(ProductListViewModel.class);
        productViewModel = new ViewModelProvider(this).get(ProductViewModel.class);
        if (TextUtils.isEmpty(itemId)) {
            mScrollView.setVisibility(View.INVISIBLE);
            mBottomLayout.setVisibility(View.INVISIBLE);
            mLoadingView.setVisibility(View.INVISIBLE);
            mHintLayout.setVisibility(View.VISIBLE);
            mMoreIv.setVisibility(View.INVISIBLE);
            mTwoIv.setVisibility(View.INVISIBLE);
            mThreeIv.setVisibility(View.INVISIBLE);
            return;
        }
        itemDetailViewModel.getItemOrLoad(itemId).observe(getViewLifecycleOwner(), item -> bindItem(item));
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        // The cart count is forwarded through EventBus rather than set directly;
        // onShopCartCountEvent in this class receives it and updates the badge.
        cartViewModel.getCartCount().observe(this, count -> postShopCartCount(count));
        folderViewModel = new ViewModelProvider(this).get(FolderViewModel.class);
        folderViewModel.getFolders().observe(this, items -> bindFolders(items));
        collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);

    }

    /**
     * Wraps the count in an IdMessage and posts it, so the badge updates through the same path as
     * an add-to-cart success.
     */
    private void postShopCartCount(long count) {
        IdMessage message = new IdMessage(count);
        EventBus.getDefault().post(message);
    }

    /**
     * Another screen reports a deleted item by its id. When that id is this item's, the content is
     * hidden and the hint layout shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemDeleteEvent(TextMessage message) {
        if (message.getText().equals(itemId)) {
            mScrollView.setVisibility(View.INVISIBLE);
            mBottomLayout.setVisibility(View.INVISIBLE);
            mLoadingView.setVisibility(View.INVISIBLE);
            mHintLayout.setVisibility(View.VISIBLE);
            mMoreIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The badge shows the count and hides at zero or below; for example, 0 gives GONE and 3 shows
     * "3".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopCartCountEvent(IdMessage message) {
        long count = message.getId();
        mShopCartCountView.setText(String.valueOf(count));
        mShopCartCountView.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Needs item to be set, because isProductItem chooses between the product and item data
     * sources.
     */
    private void observeViewModels() {
        // bindItem runs again on each reload of the item; the lists are observed once for each view.
        if (itemDetailViewModel.getProductList().hasObservers()) {
            return;
        }
        itemDetailViewModel.getProductList().observe(getViewLifecycleOwner(), items -> bindSimilarItems(items));
        // Requests the first page of similar items; later pages come through onLoadMoreSimilar.
        itemDetailViewModel.reloadProducts(itemId);

        // Products read their collecting users from the product model. Plain items read them from
        // the list model and also observe the item collect result, which updates the title bar.
        if (isProductItem()) {
            productViewModel.getUsersLiveData(item.getProductId()).observe(getViewLifecycleOwner(), users -> bindCollectUsers(users));
        } else {
            collectViewModel.getCollectResult().observe(getViewLifecycleOwner(), result -> updateCollectState(result));
            itemDetailViewModel.getUserList(itemId).observe(getViewLifecycleOwner(), users -> bindCollectUsers(users));
        }
        itemDetailViewModel.getShapeProductList(itemId).observe(getViewLifecycleOwner(), items -> bindHotItems(items));
        itemDetailViewModel.getBoardList(itemId).observe(getViewLifecycleOwner(), boards -> bindUseDesigns(boards));
        // These four models are created here rather than in initViewModels, so they exist only
        // after an item has been delivered.
        relationshipViewModel = new ViewModelProvider(this).get(RelationshipViewModel.class);
        homeDesignViewModel = new ViewModelProvider(this).get(HomeDesignViewModel.class);
        brandCollectViewModel = new ViewModelProvider(this).get(BrandViewModel.class);
        shopViewModel = new ViewModelProvider(this).get(ShopViewModel.class);
    }

    /**
     * Reloads only when no item has been shown yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassSecurityEvent(TextMarker marker) {
        if (item == null) {
            itemDetailViewModel.loadItem(itemId);
        }
    }

    /**
     * Certification changes always reload the item; the new delivery runs bindItem and rebinds
     * prices and buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationEvent(StubMarker marker) {
        itemDetailViewModel.loadItem(itemId);
    }


    /**
     * An empty or null list hides the whole design section; otherwise the boards are appended to
     * the adapter.
     */
    private void bindUseDesigns(List<Board> boards) {
        if (CollectionUtils.isEmpty(boards)) {
            mUseDesignLayout.setVisibility(View.GONE);
            return;
        }
        designAdapter.addAll(boards);
    }

    /**
     * Shows the first shop's city and address, and a button labelled with the total shop count
     * that opens the shop list. Empty input leaves the shop layout as it was.
     */
    private void bindShops(List<Shop> shops) {
        if (CollectionUtils.isEmpty(shops)) {
            return;
        } else {
            List<Shop> shopList = new ArrayList<>();
            shopList.addAll(shops);
            Shop shop = shops.get(0);
            mShopLayout.setVisibility(View.VISIBLE);
            mCityText.setText(shop.getCityName());
            mShopAddressText.setText(shop.getAddress());
            mShopLookBtn.setText(getString(R.string.look_all_shop, shops.size()));
            mShopLookBtn.setOnClickListener(view -> openShopList(view));
        }
    }

    /**
     * Lists the shops for the item's brand id, with shopBelongType 1.
     */
    private void openShopList(View view) {
        Intent intent = new Intent(getActivity(), ShopListActivity.class);
        intent.putExtra("BRAND_ID", item.getBrandId());
        intent.putExtra("shopBelongType", 1);
        startActivity(intent);
    }

    /**
     * Replaces the folder list, marks the default folder as selected and stores its id as the
     * collect target, then caps the list height. A list with no default folder leaves
     * selectedFolderId as it was.
     */
    private void bindFolders(List<Folder> list) {

        if (folderAdapter.getData2() != null && folderAdapter.getData2().size() > 0) {
            folderAdapter.clear();
        }
        for (Folder folder : list) {
            if (folder.isIsDefault()) {
                selectedFolderId = folder.getId();
                folder.setSelected(true);
                folder.setName("");
            }
        }
        folderAdapter.addAll(list);
        adjustFolderListHeight(list);
    }

    /**
     * More than ten folders caps the list at half the screen height; for example, 11 folders on a
     * 2000-pixel screen gives 1000 pixels. Ten or fewer keep the layout's own height.
     */
    private void adjustFolderListHeight(List<Folder> folders) {
        if (folders.size() > 10) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) fileListView.getLayoutParams();
            lp.height = (int) (DensityUtils.getScreenHeight(getActivity()) * 0.5f);
            fileListView.setLayoutParams(lp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCollectBrandContainerEvent(FollowStatusEvent event) {
        updateUserFollowStatus(event);
    }

    /**
     * Updates the follow state in place for every row whose user id matches the event, and redraws
     * only those rows.
     */
    private void updateUserFollowStatus(FollowStatusEvent event) {
        List<User> users = userAdapter.getData2();
        for (int position = 0; position < users.size(); position++) {
            User user = users.get(position);
            if (TextUtils.equals(user.getId(), event.getUserId())) {
                user.setFollowStatus(event.getFollowStatus());
                userAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Applies the item collect result. The title bar's collect icon changes, and onScrollChange is
     * replayed at the current offset so the title bar's style and alpha are reapplied. A toast
     * shows after a successful collect.
     */
    private void updateCollectState(Boolean isCollect) {
        mTitleBar.setIsCollect(isCollect);
        onScrollChange(mScrollView, mScrollView.getScrollX(), mScrollView.getScrollY(), mScrollView.getScrollX(), mScrollView.getScrollY());
        if (isCollect) {
            showMessage("", ErrorToast.ToastType.NORMAL);
        }
    }

    /**
     * Product collect changes arrive with the product id in the timestamp field. A match updates
     * the title bar the same way as updateCollectState. Reads item, so an item must have been
     * bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductCollectEvent(TimedFlagMessage message) {
        if (item.getProductId() == message.getTimestamp()) {
            mTitleBar.setIsCollect(message.getFlag());
            onScrollChange(mScrollView, mScrollView.getScrollX(), mScrollView.getScrollY(), mScrollView.getScrollX(), mScrollView.getScrollY());
            if (message.getFlag()) {
                showMessage("", ErrorToast.ToastType.NORMAL);
            }
        }
    }

    /**
     * Numbers every hot item by its position, then shows at most the first four. For example,
     * seven items get indexes 0 to 6, and only 0 to 3 are added.
     */
    private void bindHotItems(List<ProductListItem> items) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setIndex(i);
            }
        }
        List<ProductListItem> subList;
        if (items == null || items.size() <= 4) {
            subList = items;
        } else {
            subList = items.subList(0, 4);
        }

        hotItemAdapter.addAll(subList);
    }

    /**
     * An empty or null list hides the collecting users section.
     */
    private void bindCollectUsers(List<User> users) {
        if (CollectionUtils.isEmpty(users)) {
            mCollectUserLayout.setVisibility(View.GONE);
            return;
        }
        userAdapter.addAll(users);
    }

    /**
     * Appends one page of similar items. Indexes continue from what the adapter already holds, so
     * a second page of 20 after 20 loaded items gets 20 to 39. Load-more stays on while offset +
     * 20 is below total: offset 0 of 45 continues, while offset 40 of 45 stops and shows the
     * divider. A null wrapper or an empty page hides the whole section.
     */
    private void bindSimilarItems(ListWrapper<ProductListItem> items) {
        if (items == null) {
            mSimilarLayout.setVisibility(View.GONE);
            return;
        }
        if (CollectionUtils.isEmpty(items.getList())) {
            mSimilarLayout.setVisibility(View.GONE);
            return;
        }
        int offset = 0;
        if (similarItemAdapter.getData2() == null) {
            offset = 0;
        } else {
            offset = similarItemAdapter.getData2().size();
        }
        List<ProductListItem> list = items.getList();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIndex(i + offset);
        }
        similarItemAdapter.addAll(list);
        mSimilarRefreshLayout.finishLoadMore();
        if (items.getOffset() + 20 < items.getTotal()) {
            mSimilarRefreshLayout.setEnableLoadMore(true);
        } else {
            mSimilarRefreshLayout.setEnableLoadMore(false);
            mBottomView.setBackgroundColor(getResources().getColor(R.color.dividing_color));
            mBottomView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Calls the same reloadProducts used for the first page; bindSimilarItems appends the result.
     */
    private void onLoadMoreSimilar(RefreshLayout refreshLayout) {
        itemDetailViewModel.reloadProducts(itemId);
    }

    /**
     * Each time the page becomes visible, re-reads ITEM_ID and records a page view under the names
     * from getTrackingId and getTrackingName.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Bundle args = getArguments();
            if (args != null) {
                itemId = args.getString("ITEM_ID");
            }
            PageTracker.trackPage(getTrackingId(), getTrackingName(), TrackParam.of("", itemId));
        }
    }

    /**
     * Binds a delivered item. It resets the loading and unsold views and the buy buttons, stores
     * the item, attaches the list observers once, then picks the pricing mode and fills the price,
     * buy text and attribute rows. Later blocks override earlier ones, so order matters: the
     * old-item block and the brand-cache block run after the pricing branches and win over them.
     */
    private void bindItem(Item item) {
        mLoadingView.setVisibility(View.GONE);
        mUnSaleView.setVisibility(View.GONE);
        mBuyLayout.setBackgroundResource(R.drawable.select_product_cart);
        mAddCartIv.setEnabled(true);
        mAddCartTv.setEnabled(true);
        this.item = item;
        observeViewModels();
        // Shops are observed only when getDpUserPrice is missing or not positive.
        if (item.getDpUserPrice() == null || item.getDpUserPrice().floatValue() <= 0) {
            shopViewModel.getShops().observe(this, shops -> bindShops(shops));

        }
        mScrollView.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);

        // String.valueOf turns the numeric owner id into the text key used by the brand calls and
        // cache checks.
        ownerUserId = String.valueOf(item.getUserId());

        mProductName.setText(item.getName());
        // Items owned by the logged-in user cannot be bought or added to the cart, and they show
        // the uploaded icon. For anyone else the collect icon follows item.getCollected().
        if (item.getOwner() != null && item.getOwner().getId().equals(UserSession2.getInstance().getUserId())) {
            mBuyLayout.setEnabled(false);
            mBuyText.setText(R.string.no_buy);
            mThreeIv.setEnabled(false);
            mAddCartIv.setEnabled(false);
            mAddCartTv.setEnabled(false);
            mThreeIv.setImageResource(R.drawable.btn_icon_youupload);
        } else {
            mBuyLayout.setEnabled(true);
            mAddCartIv.setEnabled(true);
            mAddCartTv.setEnabled(true);
            mTitleBar.setIsCollect(item.getCollected());
            onScrollChange(mScrollView, mScrollView.getScrollX(), mScrollView.getScrollY(), mScrollView.getScrollX(), mScrollView.getScrollY());

        }
        if (TextUtils.isEmpty(item.getName())) {
            mProductName.setVisibility(View.GONE);
        }

        // The author name prefers the nickname and falls back to the English name. It stays empty
        // when there is no owner, and an empty name hides the from-line below.
        String authorName = "";
        if (item.getOwner() != null) {
            authorName = item.getOwner().getNickname();

            if (TextUtils.isEmpty(authorName)) {
                authorName = item.getOwner().getEnName();
            }
        }

        // Without a detail file name, the web area is hidden. Otherwise the page at the detail
        // base URL plus the file name is loaded, and its height later comes back through resize.
        if (TextUtils.isEmpty(this.item.getDetailFileName())) {
            webView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);

            loadUrl(UrlConfig.getItemDetailUrl() + this.item.getDetailFileName());
        }
        if (itemCardView == null) {
            itemCardView = new ItemPicShareDialog(getActivity());
        }
        itemCardView.bindItem(item);

        // Brand items load the brand container and the first page of shops (offset 0), and use the
        // brand wording for the from-line. Other items hide the brand overview and use the user
        // wording.
        if (item.getUserType() == 5) {

            brandCollectViewModel.loadBrandContainer(ownerUserId).observe(this, brandContainer -> bindBrand(brandContainer));
            shopViewModel.loadMoreShops(String.valueOf(item.getBrandId()), 0L);
            mBrandFromText.setText(Html.fromHtml(getString(R.string.brand_from_text, authorName)));
        } else {
            mBrandOverView.setVisibility(View.GONE);
            mBrandFromText.setText(Html.fromHtml(getString(R.string.brand_from_user, authorName)));
        }
        if (TextUtils.isEmpty(authorName)) {
            mBrandFromText.setVisibility(View.GONE);
        }

        // The banner shows all item images. A positive item price shows the price row; a missing
        // or zero price hides the price, the top info and the certification entry.
        mBannerView.setBanner(item.getImgs());
        BigDecimal price = item.getItemPrice();
        if (price != null && price.doubleValue() > 0) {
            mPriceText.setChinaProductMoney(MoneyUtils.formatMoney(price));
            mPriceText.setVisibility(View.VISIBLE);
            mTopInfoLl.setVisibility(View.VISIBLE);
        } else {
            mPriceText.setVisibility(View.GONE);
            mTopInfoLl.setVisibility(View.GONE);
            mCertificationLayout.setVisibility(View.GONE);
        }
        BigDecimal commissionRate = item.getCommissionRate();

        BigDecimal dpRate = item.getDpCommissionRate();
        BigDecimal dpPrice = item.getDpUserPrice();

        // ITEM_DP: a positive dp price shows add-to-cart and hides the commission row. VIP users
        // see both prices, the rebate rate when formatRate returns text, and a saving hint of
        // price minus dp price; for example, 100 - 80 gives formatAmount(20). Other users see the
        // dp layout with the buy-now label and no hint.
        if (dpPrice != null && dpPrice.doubleValue() > 0) {
            itemPriceType = "ITEM_DP";
            mAddCartLayout.setVisibility(View.VISIBLE);
            mCommissionLayout.setVisibility(View.GONE);
            if (UserSession.getInstance().isVip()) {

                IconTextHelper.setPgzgIconText(getContext(), mProductName, item.getName());
                mDpLayout.setVisibility(View.VISIBLE);
                mCommissionHintIv.setVisibility(View.VISIBLE);

                mRightPriceTv.setChinaProductMoney(MoneyUtils.formatMoney(dpPrice));
                mPriceText.setChinaProductMoney(MoneyUtils.formatMoney(price));
                String rateStr = MoneyUtils.formatRate(dpRate);
                mCommissionHintIv.setVisibility(View.VISIBLE);
                if (rateStr.equals("")) {
                    mDpRebateTv.setVisibility(View.GONE);
                } else {
                    mDpRebateTv.setVisibility(View.VISIBLE);
                    mDpRebateTv.setText(getString(R.string.dp_rebate_vip, rateStr));
                }

                mBuyText.setText(getString(R.string.caigou));

                // A null price hides the saving hint, because subtract needs both values.
                if (price == null) {
                    mBuyHintText.setVisibility(View.GONE);
                } else {
                    mBuyHintText.setText(getString(R.string.sheng, MoneyUtils.formatAmount(price.subtract(dpPrice))));
                    mBuyHintText.setVisibility(View.VISIBLE);
                }
                mCertificationLayout.setVisibility(View.GONE);


            } else {
                mDpLayout.setVisibility(View.VISIBLE);
                IconTextHelper.setPgzgIconText(getContext(), mProductName, item.getName());
                mBuyText.setText(getString(R.string.buy_now));
                mBuyHintText.setVisibility(View.GONE);
                mCertificationLayout.setVisibility(View.GONE);
                mCommissionHintIv.setVisibility(View.GONE);
            }


        } else {
            // ITEM_COMMISSION needs a positive commission rate and a positive price; a rate
            // without a positive price falls back to ITEM_NORMAL inside this branch. The return
            // hint is price × rate; for example, 100 × 0.05 gives formatAmount(5). Only
            // ITEM_COMMISSION for a non-VIP user shows the certification entry.
            if (commissionRate != null && commissionRate.doubleValue() > 0) {
                itemPriceType = "ITEM_COMMISSION";

                mDpLayout.setVisibility(View.GONE);
                mAddCartLayout.setVisibility(View.GONE);
                mCertificationLayout.setVisibility(View.GONE);
                // The icon-prefixed name is used only when a price is present and non-zero.
                if (price != null && price.doubleValue() != 0.0f) {
                    IconTextHelper.setTaobaoIconText(getContext(), mProductName, item.getName());
                } else {
                    mProductName.setText(item.getName());
                }
                String rateString = MoneyUtils.formatPercent(commissionRate);

                mCommissionLayout.setVisibility(View.VISIBLE);
                mCommissionHintIv.setVisibility(View.VISIBLE);
                mOfferHintText.setText(getString(R.string.offer_number_hint, rateString));
                if (price == null || price.floatValue() <= 0) {
                    mBuyText.setText(R.string.go_buy);
                    mBuyHintText.setVisibility(View.GONE);
                    itemPriceType = "ITEM_NORMAL";
                } else {
                    mBuyText.setText(R.string.go_taobao_buy);
                    mBuyHintText.setText(getString(R.string.fan, MoneyUtils.formatAmount(price.multiply(commissionRate))));
                    mBuyHintText.setVisibility(View.VISIBLE);
                }
                if (!UserSession.getInstance().isVip()) {
                    if (itemPriceType.equals("ITEM_COMMISSION")) {
                        mCertificationLayout.setVisibility(View.VISIBLE);
                    }
                }


            } else {
                // ITEM_NORMAL with no rate: the commission, cart, dp and recommend parts are
                // hidden, and buying is enabled only when the item has a link.
                itemPriceType = "ITEM_NORMAL";

                mCertificationLayout.setVisibility(View.GONE);

                mCommissionLayout.setVisibility(View.GONE);
                mAddCartLayout.setVisibility(View.GONE);
                mDpLayout.setVisibility(View.GONE);
                mCommissionHintIv.setVisibility(View.GONE);

                mRecommendLayout.setVisibility(View.GONE);
                mBuyHintText.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.getLink())) {
                    mBuyText.setText(getString(R.string.no_buy));
                    mBuyLayout.setEnabled(false);
                } else {
                    mBuyText.setText(getString(R.string.go_buy));
                    mBuyLayout.setEnabled(true);
                }
            }
        }

        // The earn hint uses the same price × rate as the return hint and shows whenever both
        // values exist.
        if (commissionRate != null && commissionRate.doubleValue() > 0 && price != null) {
            mRecommendHintText.setText(getString(R.string.zhuan, MoneyUtils.formatAmount(price.multiply(commissionRate))));
            mRecommendLayout.setVisibility(View.VISIBLE);
        }
        // Non-dp items without a positive price lose the recommend and top info rows again, even
        // when a rate exists.
        if (!itemPriceType.equals("ITEM_DP")) {
            if (price == null || price.doubleValue() <= 0) {
                mRecommendLayout.setVisibility(View.GONE);
                mTopInfoLl.setVisibility(View.GONE);
            }
        }
        // Old items disable buying and the cart but keep the buy button visible with a label
        // chosen by mode. They also show the unsold overlay and hide the price, hints and
        // commission parts.
        if (item.isOld()) {
            mCertificationLayout.setVisibility(View.GONE);
            mPriceText.setVisibility(View.GONE);
            mBuyLayout.setEnabled(false);
            mAddCartIv.setEnabled(false);
            mAddCartTv.setEnabled(false);
            mBuyLayout.setVisibility(View.VISIBLE);
            mAddCartLayout.setVisibility(View.GONE);
            if (itemPriceType.equals("ITEM_COMMISSION")) {
                mBuyText.setText(getString(R.string.go_taobao_buy));
            } else {
                if (itemPriceType.equals("ITEM_NORMAL")) {
                    if (TextUtils.isEmpty(item.getLink())) {
                        mBuyText.setText(getString(R.string.no_buy));
                    } else {
                        mBuyText.setText(getString(R.string.go_buy));
                    }
                } else {
                    mBuyText.setText(R.string.buy_now);
                }
            }

            mUnSaleView.setVisibility(View.VISIBLE);
            mBuyHintText.setVisibility(View.GONE);
            mRecommendLayout.setVisibility(View.GONE);
            mCommissionLayout.setVisibility(View.GONE);
            mCommissionHintIv.setVisibility(View.GONE);

        }
        // When BrandViewModel has the owner's brand cached, the page switches to ask-price mode.
        // The price text and buy label read need_ask_price, the buy button turns blue and stays
        // enabled, the cart is off, and the unsold overlay is removed even for old items.
        // onClickBuy checks the same condition and routes to the brand page.
        if (BrandViewModel.isBrandCached(ownerUserId)) {
            mCertificationLayout.setVisibility(View.GONE);
            mBuyLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.major_blue));
            mBuyLayout.setEnabled(true);
            mAddCartIv.setEnabled(false);
            mAddCartTv.setEnabled(false);
            mPriceText.setStringText(getString(R.string.need_ask_price));
            mTopInfoLl.setVisibility(View.VISIBLE);
            mPriceText.setVisibility(View.VISIBLE);
            mBuyLayout.setVisibility(View.VISIBLE);
            mAddCartLayout.setVisibility(View.GONE);

            mUnSaleView.setVisibility(View.GONE);
            mBuyText.setText(R.string.need_ask_price);

            mBuyHintText.setVisibility(View.GONE);
            mRecommendLayout.setVisibility(View.GONE);
            mCommissionLayout.setVisibility(View.GONE);
            mAddCartLayout.setVisibility(View.GONE);
            mCommissionHintIv.setVisibility(View.GONE);

        }


        // The title bar loads a 160-size cover thumbnail built by ImageUrlBuilder.
        String imgUrl = ImageUrlBuilder.buildImageUrl(item.getCoverImg(), ImageUrlBuilder.ImageType.ITEM, ImageUrlBuilder.ImageSize.S160WH);
        mTitleBar.loadItemImage(imgUrl);

        // Brand items fill each attribute in its own labelled TextView; a row with no value keeps
        // its current visibility.
        if (item.getUserType() == 5) {

            if (!TextUtils.isEmpty(item.getBrand())) {
                mBrandDescText.setText(Html.fromHtml(getString(R.string.brand_desc, item.getBrand())));
                mBrandDescText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getSeries())) {

                mSeriesDescText.setText(Html.fromHtml(getString(R.string.series_desc, item.getSeries())));
                mSeriesDescText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getOutYears())) {

                mYearDescText.setText(Html.fromHtml(getString(R.string.year_desc, item.getOutYears())));
                mYearDescText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getModel())) {

                mModelDescText.setText(Html.fromHtml(getString(R.string.model_desc, item.getModel())));
                mModelDescText.setVisibility(View.VISIBLE);
            }


            if (!TextUtils.isEmpty(item.getDesigner())) {

                mAuthorDescText.setText(Html.fromHtml(getString(R.string.author_desc, item.getDesigner())));
                mAuthorDescText.setVisibility(View.VISIBLE);
            }
            // A customize value of 0 adds no row; any other value shows the custom row.
            if (item.getCustomize() != 0) {

                mCustomDescText.setText(Html.fromHtml(getString(R.string.custom_desc, item.getCustomize() == 1 ? "" : "")));
                mCustomDescText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getCategoryName())) {

                mSortDescText.setText(Html.fromHtml(getString(R.string.sort_desc, item.getCategoryName())));
                mSortDescText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getStyleName())) {

                mStyleDescText.setText(Html.fromHtml(getString(R.string.style_desc, item.getStyleName())));
                mStyleDescText.setVisibility(View.VISIBLE);
            }

            // The color row looks the color id up in ColorPalette and shows only when a color is
            // found.
            if (ColorPalette.findColorById(item.getColorId()) != null) {
                String colorName = ColorPalette.findColorById(item.getColorId()).getName();
                mColorDescText.setText(Html.fromHtml(getString(R.string.color_desc, colorName)));
                mColorDescText.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(item.getMaterial())) {

                mMaterialsDescText.setText(Html.fromHtml(getString(R.string.materials_desc, item.getMaterial())));
                mMaterialsDescText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getSize())) {

                mSizeDescText.setText(Html.fromHtml(getString(R.string.size_desc, item.getSize())));
                mSizeDescText.setVisibility(View.VISIBLE);
            }
            // The frame and lamp flags are strings: "1" shows yes, any other non-empty value shows
            // no, and null or empty leaves the row as it was.
            Tag tag = item.getTag();

            if (tag != null && tag.getHasFrame() != null) {
                String frame = tag.getHasFrame();
                if (!TextUtils.isEmpty(frame)) {

                    if (frame.equals("1")) {
                        mFrameDescText.setText(Html.fromHtml(getString(R.string.frame_desc, getString(R.string.yes))));

                    } else {
                        mFrameDescText.setText(Html.fromHtml(getString(R.string.frame_desc, getString(R.string.no))));

                    }
                    mFrameDescText.setVisibility(View.VISIBLE);
                }
            }

            if (tag != null && tag.getHasLamp() != null) {
                String lamp = tag.getHasLamp();
                if (!TextUtils.isEmpty(lamp)) {

                    if (lamp.equals("1")) {
                        mLightDescText.setText(Html.fromHtml(getString(R.string.light_desc, getString(R.string.yes))));

                    } else {
                        mLightDescText.setText(Html.fromHtml(getString(R.string.light_desc, getString(R.string.no))));

                    }
                    mLightDescText.setVisibility(View.VISIBLE);

                }
            }


        } else {
            // Non-brand items reuse the first TextViews in a different order: brand text shows
            // color, series shows material, sort shows size, style shows category, color shows
            // style, materials shows brand, and size shows series.
            if (ColorPalette.findColorById(item.getColorId()) != null) {
                String colorName = ColorPalette.findColorById(item.getColorId()).getName();
                mBrandDescText.setText(Html.fromHtml(getString(R.string.color_desc, colorName)));
                mBrandDescText.setVisibility(View.VISIBLE);
            }


            if (!TextUtils.isEmpty(item.getMaterial())) {
                mSeriesDescText.setText(Html.fromHtml(getString(R.string.materials_desc, item.getMaterial())));
                mSeriesDescText.setVisibility(View.VISIBLE);
            }


            if (!TextUtils.isEmpty(item.getSize())) {
                mSortDescText.setText(Html.fromHtml(getString(R.string.size_desc, item.getSize())));
                mSortDescText.setVisibility(View.VISIBLE);
            }


            if (!TextUtils.isEmpty(item.getCategoryName())) {
                mStyleDescText.setText(Html.fromHtml(getString(R.string.sort_desc, item.getCategoryName())));
                mStyleDescText.setVisibility(View.VISIBLE);
            }


            if (!TextUtils.isEmpty(item.getStyleName())) {
                mColorDescText.setText(Html.fromHtml(getString(R.string.style_desc, item.getStyleName())));
                mColorDescText.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(item.getBrand())) {

                mMaterialsDescText.setText(Html.fromHtml(getString(R.string.brand_desc, item.getBrand())));
                mMaterialsDescText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getSeries())) {

                mSizeDescText.setText(Html.fromHtml(getString(R.string.series_desc, item.getSeries())));
                mSizeDescText.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Stores the delivered brand container and shows the brand section, whose tap opens the brand
     * page. It also passes the brand to the share card, and to the share dialog if that already
     * exists.
     */
    private void bindBrand(BrandContainer brandContainer) {
        this.brandContainer = brandContainer;
        mBrandOverView.setBrand(brandContainer);
        mBrandLayout.setVisibility(View.VISIBLE);
        mBrandOverView.setOnClickListener(view -> onBrandClick(brandContainer, view));

        if (itemCardView == null) {
            itemCardView = new ItemPicShareDialog(getActivity());
        }
        itemCardView.bindBrand(brandContainer);
        if (shareDialog != null) {
            shareDialog.setBrandContainer(this.brandContainer);
        }


    }

    /**
     * Tracks the tap with position -1 and opens the brand's public page by container id.
     */
    private void onBrandClick(BrandContainer brandContainer, View view) {
        BrandTrack.showBrand(view, brandContainer.getId(), -1);
        Intent intent = new Intent(getActivity(), BrandPublicActivity.class);
        intent.putExtra("BRAND_CONTAINER_ID", brandContainer.getId());
        startActivity(intent);
    }

    /**
     * Handles the collect buttons. It first requests the user's folders, which reach the sheet
     * through bindFolders. An item that is already collected gets an uncollect confirmation.
     * Otherwise, users without access go to certification first, and non-brand items open the
     * folder sheet. For brand items whose brand is not collected, the subscribe dialog may come
     * first when SessionPrefs.isSubscribeBrand is on.
     */
    public void setupWebView() {
        folderViewModel.myItemFolders();
        Boolean isCollect = mTitleBar.isCollect();
        if (isCollect) {
            showConfirmDialog(getString(R.string.uncollection_item_confirm), views -> onUncollectConfirm(views));
        } else {
            if (!UserSession.getInstance().hasAccess()) {
                onToCertification();
                return;
            }
            if (item.getUserType() != 5) {
                actionSheetDialog.show();
                return;
            }
            // A brand container that has not loaded yet is treated like a collected brand, which
            // skips the subscribe prompt.
            if (brandContainer == null || brandContainer.getCollect()) {
                actionSheetDialog.show();
            } else {
                if (SessionPrefs.isSubscribeBrand()) {
                    SubscribeBrandDialog subscribeDialog = SubscribeBrandDialog.newInstance();
                    subscribeDialog.setConfirmListener((view -> onSubscribeConfirm(subscribeDialog, view)));
                    subscribeDialog.show(getFragmentManager());
                } else {
                    actionSheetDialog.show();
                }
            }
        }
    }


    /**
     * Uncollects as a product or as an item, matching the way inflateContainer collected it.
     */
    private void onUncollectConfirm(View view) {
        if (isProductItem()) {
            productViewModel.unCollect(item.getProductId());
        } else {
            collectViewModel.cancelCollectItem(itemId);
        }
    }

    /**
     * Confirming the subscribe dialog collects the brand and stores the subscribe setting; the
     * folder sheet opens in either case.
     */
    private void onSubscribeConfirm(SubscribeBrandDialog subscribeBrandDialog, View view) {
        subscribeBrandDialog.dismiss();
        if (item.getUserType() == 5 && !TextUtils.isEmpty(ownerUserId)) {
            collectViewModel.collectBrand(ownerUserId);
            subscribeBrandDialog.updateSubscribeSetting();
        }
        actionSheetDialog.show();
    }


    /**
     * Handles messages that the adapters and the brand view send through getHandler(). The
     * message's what field selects the action, and obj carries a user, board, project, list item
     * or image path. After the switch, every message also goes to the base handler, and its result
     * is returned.
     */
    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            // Follows the user and updates the row at once with the status from ShareModeMapper,
            // without waiting for the server.
            case 1:
                User user = (User) message.obj;
                relationshipViewModel.attention(user.getId());
                updateUserFollowStatus(new FollowStatusEvent(user.getId(), ShareModeMapper.mapShareMode(user.getFollowStatus(), true)));

                break;

            // Unfollows only after confirmation; onUnfollowConfirm does the work.
            case 2:
                User user3 = (User) message.obj;
                showConfirmDialog(getString(R.string.unfollow_confirm),
                        v -> onUnfollowConfirm(user3, v));
                break;

            // Collects the owner's brand when the user has access, and otherwise starts
            // certification; nothing happens without an owner id.
            case 3:
                if (!TextUtils.isEmpty(ownerUserId)) {
                    if (UserSession.getInstance().hasAccess()) {
                        collectViewModel.collectBrand(ownerUserId);
                    } else {
                        onToCertification();
                    }
                }

                break;

            // Asks before uncollecting the brand; onCollectBrandConfirm does the work.
            case 4:
                if (!TextUtils.isEmpty(ownerUserId)) {
                    CollectionBrandDialogFragment dialogFragment = CollectionBrandDialogFragment.newInstance();
                    dialogFragment.setClickListener(v -> onCollectBrandConfirm(dialogFragment, v));
                    dialogFragment.show(getFragmentManager());
                }
                break;

            // Both codes like a board or a project, depending on obj's type; any other obj is
            // ignored.
            case 4096:
            case 4097:
                Object obj = message.obj;
                if (obj instanceof Board) {
                    homeDesignViewModel.likeBoard(((Board) obj).getId());
                } else if (obj instanceof Project) {
                    homeDesignViewModel.likeProject(((Project) obj).getId());
                }

                break;

            case 4098:
                User user2 = (User) message.obj;
                Intent intent = new Intent(getContext(), UserPublicActivity.class);
                intent.putExtra("USER_ID", user2.getId());
                intent.putExtra("userType", user2.getType());
                startActivity(intent);
                break;

            // The two share codes differ only in which list view is passed along with the row.
            case 16386:
                showShareTaoDialog((ProductListItem) message.obj, mHotRecyclerView);
                break;

            case 16387:
                showShareTaoDialog((ProductListItem) message.obj, mSimilarRecyclerView);
                break;

            // obj is an image path; image search receives it together with a 700-size URL built
            // from it.
            case 16388:
                String path = (String) message.obj;
                Intent intent2 = new Intent(getActivity(), ImageSearchResultActivity.class);
                intent2.putExtra("isFromItem", true);
                intent2.putExtra("imagePath", path);
                intent2.putExtra("fullImagePath", ImageUrlBuilder.buildImageUrl(path, ImageUrlBuilder.ImageType.ITEM, ImageUrlBuilder.ImageSize.S700WH));

                startActivity(intent2);
                break;


        }
        return super.handleMessage(message);
    }

    /**
     * Requests the follow status for the user and updates the row with the status ShareModeMapper
     * maps for an unfollow.
     */
    private void onUnfollowConfirm(User user, View view) {
        relationshipViewModel.loadFollowStatus(user.getId());
        updateUserFollowStatus(new FollowStatusEvent(user.getId(), ShareModeMapper.mapShareMode(user.getFollowStatus(), false)));
    }

    /**
     * Uncollects the brand and shows the overview as uncollected before any server answer.
     */
    private void onCollectBrandConfirm(CollectionBrandDialogFragment dialogFragment, View v) {
        dialogFragment.dismiss();
        collectViewModel.cancelCollectBrand(ownerUserId);
        mBrandOverView.setCollect(false);
    }

    /**
     * Brand collect changes for this owner update the overview and the stored container; this
     * expects brandContainer to be loaded when the ids match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCollectBrandContainerEvent(ToggleMessage message) {
        if (TextUtils.equals(ownerUserId, message.getText())) {

            mBrandOverView.setCollect(message.getEnabled());
            brandContainer.setCollect(message.getEnabled());
        }
    }

    /**
     * The share button posts the item id through postTaoEvent.
     */
    @OnClick(R.id.img_add_image_iv)
    public void onClickShare(View view) {
        postTaoEvent(view);

    }

    /**
     * Posts a ParcelableItem with the item id and the tapped view to EventBus subscribers; item
     * must be bound.
     */
    @LoginRequired
    public void postTaoEvent(View view) {
        EventBus.getDefault().post(new ParcelableItem(item.getId(), view));

    }

    /**
     * Share from a list row. Type 2 rows carry a product: product type 1 posts a ParcelableItem,
     * and type 0 posts a ProductShapeParcel. Type 1 rows post their item id. Other types, or rows
     * missing their nested object, post nothing.
     */
    @LoginRequired
    private void showShareTaoDialog(ProductListItem productListItem, View view) {
        if (productListItem == null) {
            return;
        }
        if (productListItem.getType() == 2) {
            ProductShape product = productListItem.getProduct();
            if (product == null) {
                return;
            }
            if (product.getType() == 1) {
                EventBus.getDefault().post(new ParcelableItem(product.getId(), view));
            } else if (product.getType() == 0) {
                EventBus.getDefault().post(new ProductShapeParcel(product));
            }
        } else if (productListItem.getType() == 1) {
            ItemShape itemShape = productListItem.getItem();
            if (itemShape != null) {
                EventBus.getDefault().post(new ParcelableItem(itemShape.getId(), view));
            }
        }
    }


    /**
     * Result code 1 from folder creation carries the new folder in FOLDER. It becomes the only
     * selected folder and the collect target, and it is inserted at index 1, after the first
     * entry, so the list must already hold at least one folder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            Folder newFolder = data.getParcelableExtra("FOLDER");
            List<Folder> folders = folderAdapter.getData2();
            for (Folder folder : folders) {
                folder.setSelected(false);
            }
            newFolder.setSelected(true);
            selectedFolderId = newFolder.getId();
            folders.add(1, newFolder);
            folderAdapter.notifyDataSetChanged();
            adjustFolderListHeight(folders);
        }
    }

    /**
     * Fades the title bar in as the banner scrolls out; fraction is the scroll offset divided by
     * the banner height. With a 1000-pixel banner, scrollY 300 gives 0.3: dark style, views at 0.7
     * and thumbnail alpha 0.3. scrollY 960 gives 0.96, which passes 0.95 and switches to light
     * style at full alpha. An alpha below 0.05 snaps to 0.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 改变 toolbar 的 alpha
        float bannerHeight = mBannerView.getHeight();
        float alpha = 1.0f;
        float fraction = Math.abs(scrollY) / bannerHeight;
        if (fraction > 0.95f) {
            alpha = 1.0f;
            mItemImage.setAlpha(alpha);
            mItemImageLayout.setAlpha(alpha);
            mTitleBar.setLightStyle();
            mTitleBar.setViewsAlpha(1.0f);
        } else {
            mTitleBar.setDarkStyle();
            mTitleBar.setViewsAlpha(1.0f - fraction);
            alpha = fraction;
        }

        if (alpha < 0.05f) {
            alpha = 0.0f;
            mItemImage.setAlpha(alpha);
            mItemImageLayout.setAlpha(alpha);
        }


        mItemImage.setAlpha(alpha);
        mItemImageLayout.setAlpha(alpha);


        // The background is white with the computed alpha, so 0.5 becomes argb(127, 255, 255,
        // 255).
        int color = Color.argb((int) (255 * alpha), Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE));
        mTitleBar.setBackgroundColor(color);
        // Reapplies the uploaded icon for the user's own item. This reads item, so an item must
        // have been bound.
        if (item.getOwner() != null) {
            if (item.getOwner().getId().equals(UserSession2.getInstance().getUserId())) {
                mThreeIv.setImageResource(R.drawable.btn_icon_youupload);
            }
        }

    }

    /**
     * When the owner's brand is cached, the tap routes to the brand page's tab at index 3 instead
     * of buying. Other taps record a dp or a normal buy event according to itemPriceType, then run
     * onBuy.
     */
    @OnClick(R.id.buy_layout)
    public void onClickBuy(View view) {
        if (BrandViewModel.isBrandCached(ownerUserId)) {
            ARouter.getInstance().build("/brand/")
                    .withInt("index", 3)
                    .withString("brandContainerId", ownerUserId)
                    .navigation();
            return;
        }
        if (itemPriceType.equals("ITEM_DP")) {
            ItemRouter.trackDpBuy(view, itemId);

        } else {
            ItemRouter.trackBuy(view, itemId);
        }
        onBuy();
    }

    /**
     * ITEM_DP buys through the cart order flow. Every other mode needs the bound check with
     * request code 10, which continues to the purchase link.
     */
    @LoginRequired
    private void onBuy() {
        if (itemPriceType.equals("ITEM_DP")) {
            submitCartBuy();
            return;
        }
        requireAuthThenContinue(10);
    }

    /**
     * Checks whether the account is bound before continuing. On success it records member status 1
     * and sets taoAuthorized; request code 10 then opens the purchase link, and any other code
     * opens the share dialog. Error -1000 records status 0 and shows the authorization dialog with
     * the code and item id; its outcome returns through onTaoBaoAuth and onTaoBaoAuthContinue.
     */
    private void requireAuthThenContinue(int requestCode) {
        showLoading();

        manageRxCall(ApiServiceProvider.getService().create(TbkApi.class).isTbkBound(), new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                UserSession.getInstance().setMemberStatus(1);
                taoAuthorized = true;

                if (requestCode == 10) {
                    fetchAndOpenLink();
                } else {
                    showShareDialog();
                }

            }

            @Override
            public void onApiError(ApiException e) {
                if (e.getCode() == -1000) {
                    UserSession.getInstance().setMemberStatus(0);
                    taobaoAuthDialog = TaobaoAuthorizationDialog.newInstance(requestCode, itemId);
                    ItemRouter.trackBuyLayout(mBuyLayout);
                    taobaoAuthDialog.show(getFragmentManager());
                }
            }


            @Override
            public void onFinally() {
                dismissLoading();
            }
        });
    }

    /**
     * Builds the share dialog once from the item's JSON; when a brand container is present, it is
     * set on every show.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = ItemShareDialog.newInstance(new Gson().toJson(item), false);
        }
        if (brandContainer != null) {
            shareDialog.setBrandContainer(this.brandContainer);
        }
        shareDialog.show(getFragmentManager());
    }

    /**
     * Handles the result of authorization. It is ignored while the page is not visible or when
     * count is 13. Success sets taoAuthorized and shows the success dialog; failure shows the
     * failure dialog with the message text. An existing dialog is reused with fresh arguments
     * holding bindType and, for failure, failureMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoBaoAuth(StatusMessage message) {
        if (!this.getUserVisibleHint()) {
            return;
        }
        if (message.count == 13) {
            return;
        }
        if (message.enabled) {
            taoAuthorized = true;


            if (taobaoAuthSuccessDialog == null) {
                taobaoAuthSuccessDialog = TaobaoAuthorizationSuccessDialog.newInstance(message.count, itemId);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("bindType", message.count);
                taobaoAuthSuccessDialog.setArguments(bundle);
            }
            taobaoAuthSuccessDialog.show(getFragmentManager());

        } else {
            if (taobaoAuthFailureDialog == null) {
                taobaoAuthFailureDialog = TaobaoAuthorizationFailureDialog.newInstance(message.count, message.text);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("bindType", message.count);
                bundle.putString("failureMessage", message.text);
                taobaoAuthFailureDialog.setArguments(bundle);
            }
            taobaoAuthFailureDialog.show(getFragmentManager());
        }
    }

    /**
     * Continues the action that waited for authorization: count 10 opens the purchase link, and 11
     * or 12 opens the share dialog. Count 13, any other count, and any message while the page is
     * not visible do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoBaoAuthContinue(CountedMessage message) {
        if (!this.getUserVisibleHint()) {
            return;
        }
        if (message.getCount() == 13) {
            return;
        }
        if (message.getCount() == 10) {
            fetchAndOpenLink();
        } else {
            if (message.getCount() == 11 || message.getCount() == 12) {
                showShareDialog();
            }
        }
    }

    /**
     * Asks the item API for a purchase link for the item's link. Type 1 links open through
     * TaobaoHelper; other links open with ACTION_VIEW once UrlUtils accepts them, and an empty
     * link does nothing. After a link opens, the commission hint dialog appears when SessionPrefs
     * enables it and the account is authorized.
     */
    private void fetchAndOpenLink() {
        showLoading();
        manageRxCall(ApiServiceProvider.getService().create(ItemApi.class).createTaobaoLink(itemId, item.getLink(), 1, ""),
                new ApiSubscriber<ELink>() {
                    @Override
                    public void onSuccess(ELink link) {
                        if (link == null || TextUtils.isEmpty(link.getLink())) {
                            return;
                        }
                        if (link.getType() == 1) {
                            TaobaoHelper.openTaobaoPage(getActivity(), link.getLink());
                        } else {
                            String str = link.getLink().trim();
                            if (!UrlUtils.isValidUrl(str)) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(str));
                            startActivity(intent);
                        }

                        if (SessionPrefs.isTaobaoCommissionHint() && taoAuthorized) {
                            CommissionHintDialog commissionHintDialog = CommissionHintDialog.newInstance();
                            commissionHintDialog.show(getFragmentManager());
                        }
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // On error -87 while unauthorized, or on any error for an item without a
                        // commission rate, the error response is read as an ELink and opened the
                        // same way. Other errors go to the default handler.
                        if ((e.getCode() == -87 && !taoAuthorized) ||
                                (item.getCommissionRate() == null || item.getCommissionRate().doubleValue() == 0)) {
                            ELink link = new Gson().fromJson(e.getResponse().toString(), ELink.class);
                            if (link.getType() == 1) {
                                TaobaoHelper.openTaobaoPage(getActivity(), link.getLink());
                            } else {
                                String str = link.getLink().trim();
                                if (!UrlUtils.isValidUrl(str)) {
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(str));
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


    /**
     * Builds a cart submission holding only this item's sku with quantity 1; both the request and
     * the line use type 2.
     */
    private void submitCartBuy() {
        ShoppingCartRequestParam carParam = new ShoppingCartRequestParam();
        carParam.setType(2);
        List<ShoppingCartRequestParamItem> carts = new ArrayList<>();
        ShoppingCartRequestParamItem req = new ShoppingCartRequestParamItem();
        req.setSkuId(String.valueOf(item.getSkuId()));
        req.setQty(1);
        req.setType(2);

        carts.add(req);
        carParam.setCarts(carts);
        buyCheck(carParam);
    }

    /**
     * Submits the order; a response with order ids goes to centralized payment with its total
     * price. Error 250010 is swallowed, and other errors go to the default handler.
     */
    @LoginRequired
    private void buyCheck(ShoppingCartRequestParam requestParam) {
        manageRxCall(ApiServiceProvider.getService().create(ShoppingCartApi.class).toSubmit(requestParam), new ApiSubscriber<ShoppingCartResponseData>() {
            @Override
            public void onSuccess(ShoppingCartResponseData shoppingCartResponseData) {
                if (shoppingCartResponseData != null && shoppingCartResponseData.getOrderIds() != null && shoppingCartResponseData.getOrderIds().size() > 0) {
                    AppRouter.goCentralizedPay(shoppingCartResponseData.getTotalPrice(), shoppingCartResponseData.getOrderIds());
                }
            }

            @Override
            public void onApiError(ApiException e) {
                if (e.getCode() == 250010) {
                    // ignored
                } else
                    super.onApiError(e);
            }

            @Override
            public void onFinally() {

            }
        });
    }

    /**
     * These two ids tell the base class which views hold the WebView and its container.
     */
    @Override
    protected int getWebViewId() {
        return R.id.web_view;
    }

    @Override
    protected int getContainerId() {
        return R.id.web_view_container;
    }

    /**
     * Page and module names that PageTracker records in setUserVisibleHint.
     */
    @Override
    protected String getTrackingName() {
        return "detail";
    }

    @Override
    protected String getTrackingId() {
        return "item";
    }


    /**
     * The back button finishes the host activity when there is one.
     */
    @OnClick(R.id.back_btn)
    public void onClickBack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLikeSyncEvent(TextFlagMessage message) {
        updateLikeState(message);
    }

    /**
     * Syncs a like change for the board whose id matches the message, adjusting the count only
     * when the state flips. A liked board with flag false goes from 10 to 9, an unliked board with
     * flag true goes from 10 to 11, and an unchanged state keeps the count.
     */
    private void updateLikeState(TextFlagMessage message) {
        List<Board> boards = designAdapter.getData2();
        for (int position = 0; position < boards.size(); position++) {
            Design board = boards.get(position);
            if (TextUtils.equals(board.getId(), message.getText())) {
                if (board.isLiked() && !message.getFlag()) {
                    board.setLikeCount(board.getLikeCount() - 1);
                } else if (!board.isLiked() && message.getFlag()) {
                    board.setLikeCount(board.getLikeCount() + 1);
                }
                board.setLiked(message.getFlag());
                designAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Both collect buttons run setupWebView, which chooses between uncollect, certification, the
     * subscribe prompt and the folder sheet.
     */
    @OnClick({R.id.img_main_iv, R.id.add_cart_image_iv})
    @LoginRequired
    public void onClickThreeBtn() {

        setupWebView();
    }

    /**
     * The cart icon tracks the tap, then opens the shopping cart.
     */
    @OnClick(R.id.right_two_iv)
    public void onClickTwoBtn(View view) {
        ItemRouter.trackCart(view);
        Intent intent = new Intent(getContext(), ShoppingCartActivity.class);
        startActivity(intent);
    }


    /**
     * Shows the share card when the message title equals this item's id and the page is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveClickShareItemCardEvent(TitleMessage message) {
        if (itemCardView != null && item.getId().equals(message.getTitle()) && getUserVisibleHint()) {
            itemCardView.show();
        }
    }

    /**
     * Handles a share-token request for this item, but only when the page is visible, the user is
     * VIP and a context exists. A cached token is copied to the clipboard and shown in
     * TaoKeyShareDialog at once. Otherwise the token is fetched and cached even when empty, and it
     * is copied and shown only if non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveClickTaoKouLingEvent(UrlMessage message) {
        if (!TextUtils.equals(message.getUrl(), itemId)) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }
        if (!UserSession.getInstance().isVip()) {
            return;
        }


        if (getContext() == null) {
            return;
        }
        if (taoStr == null || TextUtils.isEmpty(taoStr.getTkl())) {
            showLoading();
            manageRxCall(ApiServiceProvider.getService().create(ItemApi.class).getTaoToken(itemId), new ApiSubscriber<TaoStr>() {
                @Override
                public void onSuccess(TaoStr ts) {
                    taoStr = ts;
                    if (ts == null || TextUtils.isEmpty(ts.getTkl())) {
                        return;
                    }
                    ClipboardUtils.copyToClipboard(getContext(), ts.getTkl());

                    TaoKeyShareDialog taoKeyShareDialog = new TaoKeyShareDialog(getContext(), ts.getTkl(), itemId);
                    taoKeyShareDialog.show();

                }

                @Override
                public void onApiError(ApiException e) {
                    if (e.getCode() == -86) {
                        super.onApiError(e);
                    } else {
                        super.onApiError(e);
                    }
                }

                @Override
                public void onFinally() {
                    dismissLoading();
                }
            });
        } else {

            ClipboardUtils.copyToClipboard(getContext(), taoStr.getTkl());

            TaoKeyShareDialog taoKeyShareDialog = new TaoKeyShareDialog(getContext(), taoStr.getTkl(), itemId);
            taoKeyShareDialog.show();
        }
    }


    /**
     * Opens the customer service chat with the default config and the current user's id; the user
     * from UserSession2 must be non-null.
     */
    @OnClick({R.id.ask_layout, R.id.ask_text})
    @LoginRequired
    public void onClickAskLayout() {

        User user = UserSession2.getInstance().getUser();

        UdeskSDKManager.getInstance().entryChat(BaseApplication.getInstance(),
                CustomerServiceConfig.buildDefaultConfig(),
                user.getId());

    }

    /**
     * Shows a popup below the hint icon. The text explains commission when the commission row is
     * visible and the dp rebate otherwise. The popup takes focus, closes on an outside touch and
     * has a transparent background.
     */
    @OnClick(R.id.commission_hint_tv)
    public void onClickCommissionHintIv(View view) {

        int[] viewLocation = new int[2];

        view.getLocationOnScreen(viewLocation);

        PopupWindow popupWindow = new PopupWindow(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_commission_hint, null);
        contentView.measure(0, 0);
        TextView tv = contentView.findViewById(R.id.tv);
        if (this.mCommissionLayout.getVisibility() == View.VISIBLE) {
            tv.setText(getString(R.string.item_commission_hint_text));
        } else {
            tv.setText(getString(R.string.item_commission_hint_text_dp));

        }

        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        popupWindow.showAsDropDown(view);


    }

    /**
     * Opens the function popup shifted left by one and a half icon widths; for example, a 40-pixel
     * icon gives an x offset of -60.
     */
    @OnClick(R.id.more_iv)
    public void onClickRightButton(View view) {
        new ItemFunctionPopWindow(getContext(), itemId).showAsDropDown(view, -view.getWidth() * 3 / 2, 0);
    }

    /**
     * Starts an image search on the banner image currently shown, passing its path and a 700-size
     * URL, then tracks the tap. Nothing happens when there are no images or the path is empty.
     */
    @OnClick({R.id.detail_item_similar_recommend, R.id.img_search_recommend_iv})
    public void onSimilarRecommend(View view) {
        if (mBannerView == null) {
            return;
        }
        List<?> urlArray = mBannerView.getUrlList();
        if (urlArray == null || urlArray.size() == 0) {
            return;
        }
        int currentItem = mBannerView.getCurrentItem();
        String path = (String) urlArray.get(currentItem);
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent(getContext(), ImageSearchResultActivity.class);
            intent.putExtra("isFromItem", true);
            intent.putExtra("imagePath", path);
            intent.putExtra("fullImagePath", ImageUrlBuilder.buildImageUrl(path, ImageUrlBuilder.ImageType.ITEM, ImageUrlBuilder.ImageSize.S700WH));
            startActivity(intent);
            ItemCartHelper.trackSimilarRecommend(view, itemId, path);
        }
    }

    /**
     * A share request from the popup whose keyword is this item's id opens the share dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickPopShare(KeywordMessage message) {
        if (message.getKeyword().equals(itemId)) {
            showShareDialog();
        }
    }

    /**
     * Adds one unit to the cart. Logged-in users add on the server: products by sku with type 2,
     * items by id with type 1. Guests add to the local ShoppingCartRepository with attribute text
     * taken from the product's sku or from the item's own fields. Either path returns a count,
     * arriving as Integer or Double, which is posted as an IdMessage for the badge.
     */
    @OnClick(R.id.add_cart_layout)
    public void onClickAddCart(View view) {
        ItemRouter.trackAddCart(view, itemId);

        Flowable observable;

        if (UserSession2.getInstance().isLoggedIn()) {
            ShoppingCartApi mShopApi = ApiServiceProvider.getService().create(ShoppingCartApi.class);
            observable = Flowable.just(isProductItem())
                    .flatMap(isProduct -> addToCartRequest(mShopApi, isProduct));

        } else {
            observable = Flowable.just(isProductItem())
                    .flatMap(isProduct -> buildAddCartObservable(isProduct))
                    .flatMap(attr -> saveCartItem((String) attr));
        }
        manageRxCall(observable, new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object object) {

                int length;
                if (object instanceof Integer) {
                    length = (Integer) object;
                } else {
                    length = ((Double) object).intValue();
                }

                EventBus.getDefault().post(new IdMessage(length));
                showMessage(R.string.toast_add_success, ErrorToast.ToastType.NORMAL);

            }

            @Override
            public void onApiError(ApiException e) {
                int code = e.getCode();
                // 802001 offers buying now or opening the cart. 802002 to 802004 show the error
                // and reload the item.
                if (code == 802001) {

                    ShopCartFullDialog fullDialog = ShopCartFullDialog.newInstance();
                    fullDialog.show(getFragmentManager());
                    fullDialog.setClickListeners(v -> buyNow(fullDialog, v), v -> goToCart(fullDialog, v));
                } else if (code == 802004 || code == 802003 || code == 802002) {
                    super.onApiError(e);
                    itemDetailViewModel.loadItem(itemId);

                }
            }

            // Buy now reuses onClickBuy with the buy layout as the tracked view, then closes the
            // dialog.
            private void buyNow(ShopCartFullDialog fullDialog, View v) {
                onClickBuy(mBuyLayout);
                fullDialog.dismiss();
            }

            private void goToCart(ShopCartFullDialog fullDialog, View v) {

                startActivity(new Intent(getContext(), ShoppingCartActivity.class));
                fullDialog.dismiss();

            }

            @Override
            public void onFinally() {

            }
        });


        // prevent repeated clicks
        mAddCartLayout.setClickable(false);
        // The layout becomes clickable again 500 ms later, whether or not the request has
        // finished.
        mAddCartLayout.postDelayed(() -> enableAddCartClick(), 500L);


    }

    /**
     * Guest path, first step: products fetch the product by sku and turn it into attribute text,
     * while items build the text locally.
     */
    private Publisher buildAddCartObservable(Boolean isProduct) throws Exception {
        if (isProduct) {
            return ApiServiceProvider.getService().create(ProductApi.class)
                    .getProductDetailBySku(String.valueOf(item.getSkuId()))
                    .map(product -> buildSkuAttrsText(product));
        }
        return Flowable.just(buildItemAttrsText());
    }

    /**
     * Guest path, second step: stores the entity built by loadUrlNow and emits the repository's
     * result.
     */
    private Publisher saveCartItem(String attrText) throws Exception {
        return ShoppingCartRepository.getInstance(getActivity()).addToCart(loadUrlNow(attrText)).toFlowable();
    }

    /**
     * Logged-in path, quantity 1 in both cases: type 2 with the sku id for products, type 1 with
     * the item id otherwise.
     */
    private Publisher addToCartRequest(ShoppingCartApi mShopApi, Boolean isProduct) throws Exception {
        if (isProduct) {
            return mShopApi.createItem(String.valueOf(item.getSkuId()), 2, 1);
        } else {
            return mShopApi.createItem(itemId, 1, 1);
        }
    }


    private void enableAddCartClick() {
        mAddCartLayout.setClickable(true);
    }

    /**
     * Items tied to a product have a positive product id; zero or a negative id means a plain
     * item. Needs item to be bound.
     */
    private boolean isProductItem() {
        return item.getProductId() > 0;
    }


    /**
     * Builds the guest cart row. It uses ownerUserId as the brand container, then type 2 with the
     * sku and product ids for products, or type 1 with the item id as the sku. It also sets
     * quantity 1, both prices, the image and the attributes, with stock set to Integer.MAX_VALUE.
     */
    private ShoppingCartEntity loadUrlNow(String detailAttr) {
        ShoppingCartEntity carEntity = new ShoppingCartEntity();
        carEntity.setBrandContainerId(ownerUserId);
        carEntity.setBrandContainerName(item.getBrand());


        carEntity.setSkuName(item.getName());
        if (isProductItem()) {
            carEntity.setType(2);
            carEntity.setSkuId(String.valueOf(item.getSkuId()));
            carEntity.setProductId(String.valueOf(item.getProductId()));
        } else {
            carEntity.setType(1);
            carEntity.setSkuId(itemId);
        }
        carEntity.setQty(1);
        carEntity.setPrice(item.getItemPrice());
        carEntity.setDpUserPrice(item.getDpUserPrice());
        carEntity.setImage(item.getImg());
        carEntity.setCanUseStock(Integer.MAX_VALUE);
        carEntity.setAttrs(detailAttr);
        return carEntity;
    }

    /**
     * Finds the sku whose id matches the item's and writes one name:value; pair per sale
     * attribute, for example Color:Red;Size:L;. A null product or no matching sku gives an empty
     * string. An attribute id missing from the map is appended as "null" by StringBuilder.
     */
    private String buildSkuAttrsText(Product product) {
        if (product == null) {
            return "";
        }
        // build sku and attrs
        Sku productSku = null;
        for (Sku sku : product.getSkuList()) {
            if (sku.getId() == item.getSkuId()) {
                productSku = sku;
                break;
            }
        }
        if (productSku == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Hashtable<String, String> attrsNameMap = productSku.getAttrsNameMap();
        List<SaleAttributes> saleAttributes = product.getSaleAttributes();
        for (SaleAttributes attributes : saleAttributes) {
            builder.append(attributes.getName());
            builder.append(":");
            builder.append(attrsNameMap.get(String.valueOf(attributes.getId())));
            builder.append(";");
        }

        return builder.toString();
    }

    /**
     * Attribute text for plain items, built from the material, the size and the palette color. A
     * segment is added only when its value exists, and the size and color segments are preceded by
     * ";".
     */
    private String buildItemAttrsText() {

        if (item == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getMaterial())) {
            builder.append("");
            builder.append(":").append(item.getMaterial());
        }


        if (!TextUtils.isEmpty(item.getSize())) {
            builder.append(";");
            builder.append("");
            builder.append(":").append(item.getSize());
        }
        com.telbenex.android.common.entity.color.Color color = null;
        if (ColorPalette.findColorById(item.getColorId()) != null) {
            color = ColorPalette.findColorById(item.getColorId());
        }

        if (color != null) {
            String colorName = color.getName();
            builder.append(";");
            builder.append("");
            builder.append(":").append(colorName);

        }
        return builder.toString();

    }


    /**
     * The certification entry is tracked with position -1 before certification starts.
     */
    @OnClick(R.id.certification_layout)
    public void onClickCertification(View view) {
        ItemRouter.trackCertification(view, itemId, -1);
        onToCertification();

    }

    /**
     * Gets an authentication code and opens the guide with onlyConfirm=true and that code.
     * ILLEGAL_PARAMS opens it with onlyConfirm=false instead, and other errors go to the default
     * handler.
     */
    @LoginRequired
    private void onToCertification() {
        showLoading();
        manageRxCall(ApiServiceProvider.getService().create(UserApi.class).getAuthenticationCode(),
                new ApiSubscriber<AuthInfo>() {
                    @Override
                    public void onSuccess(AuthInfo authInfo) {
                        String param = "&onlyConfirm=true&code=" + authInfo.getCode();
                        openAuthenticationWeb(param);
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        if (ApiException.ILLEGAL_PARAMS == e.getCode()) {
                            String param = "&onlyConfirm=false";
                            openAuthenticationWeb(param);
                        } else {
                            super.onApiError(e);
                        }
                    }

                    @Override
                    public void onFinally() {
                        dismissLoading();
                    }
                }
        );
    }

    /**
     * The guide URL is the authentication base, then guide/?id= and the user id, then the
     * parameters, then source and platform; for example,
     * ...guide/?id=42&onlyConfirm=false&source=ItemDetail&platform=Android. Nothing opens without
     * a logged-in user.
     */
    void openAuthenticationWeb(String param) {
        User user = UserSession2.getInstance().getUser();
        if (user == null) {
            return;
        }
        String value = UrlConfig.getAuthenticationUrl() + "guide/?id=" + user.getId() +
                param+"&source=ItemDetail&platform=Android";
        Intent intent = new Intent(getContext(), AuthenticationWebViewActivity.class);
        intent.putExtra("url", value);
        startActivity(intent);


    }

    /**
     * An order-created event refreshes the cart, and the new count flows back to the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreatOrder(ResetMessage event) {
        cartViewModel.refreshCart();
    }

    /**
     * Login only sets the flag; the reload waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRefresh(UserHolder holder) {
        needRefreshOnLogin = true;
    }

    /**
     * Reloads the item after login, then recomputes the certification entry. It shows for a
     * positive commission rate and a non-VIP user. Because && binds tighter than ||, it hides
     * again when the owner id is non-empty and brand-cached, when the item is old, when the mode
     * is ITEM_NORMAL, or when the price is null or not positive.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefreshOnLogin) {
            if (!TextUtils.isEmpty(itemId)) {
                itemDetailViewModel.loadItem(itemId);
            }
        }

        mCertificationLayout.setVisibility(View.GONE);

        if (item != null) {
            BigDecimal commissionRate = item.getCommissionRate();
            if (commissionRate != null && commissionRate.doubleValue() > 0 && !UserSession.getInstance().isVip()) {
                mCertificationLayout.setVisibility(View.VISIBLE);
                BigDecimal price = item.getItemPrice();
                if (!TextUtils.isEmpty(ownerUserId) && BrandViewModel.isBrandCached(ownerUserId) ||
                        item.isOld() || itemPriceType.equals("ITEM_NORMAL") || price == null || price.doubleValue() <= 0) {
                    mCertificationLayout.setVisibility(View.GONE);

                }
            }

        }


    }

    /**
     * Dismisses or hides each share and authorization dialog this fragment has created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (itemCardView != null) {
            itemCardView.hide();
        }
        if (taobaoAuthDialog != null) {
            taobaoAuthDialog.dismiss();
        }
        if (taobaoAuthSuccessDialog != null) {
            taobaoAuthSuccessDialog.dismiss();
        }
        if (taobaoAuthFailureDialog != null) {
            taobaoAuthFailureDialog.dismiss();
        }

    }
}
