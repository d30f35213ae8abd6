/*
 * Base fragment for the detail page of a product or an item. onViewCreated reads a
 * ChooseDetailObject from the "DATA" argument, creates the view models and builds the
 * RecyclerView, and the first onResume asks ProductDetailViewModel2 to load data for the chosen
 * type. LiveData observers then feed the loaded detail, the recommendations, the paged product
 * list and the design list into DetailAdapter as MultiUiDetailData rows, each tagged with a
 * numeric row type. Clicks inside rows arrive as Messages in handleMessage, which dispatches them
 * to sharing, image search, supplier contact and collect actions. EventBus handlers keep collect
 * state and load-more state in step with other screens, and subclasses supply setHasMore and may
 * override hooks such as onTabSwitched and onCollectClick.
 */
package com.telbenex.android.ui.product.activity2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.SyInfo;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.search.SearchDesignListItem;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.event.text.TextEventBase;
import com.telbenex.android.common.event.share.GlobalMiniDialogEvent;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.util.BrandTracker;
import com.telbenex.android.common.track.util.ItemTracker;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.common.track.util.ProductTracker;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.IdEvent;
import com.telbenex.android.event.LoadMoreEvent;
import com.telbenex.android.event.NameCheckedEvent;
import com.telbenex.android.event.TypeEvent;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.router.UrlRouter;
import com.telbenex.android.ui.cart.HomeCartViewModel;
import com.telbenex.android.ui.collection.viewmodel.CollectViewModel;
import com.telbenex.android.ui.design.viewmodel.HomeDesignViewModel;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.product.adapter.DetailAdapter;
import com.telbenex.android.ui.product.adapter.OffsetLinearLayoutManager;
import com.telbenex.android.ui.product.view.PriceFlowLayout;
import com.telbenex.android.ui.product.view.ProductServiceDialog;
import com.telbenex.android.ui.product.view.ProductTitleBarView;
import com.telbenex.android.ui.product.viewmodel.ProductDetailViewModel2;
import com.telbenex.android.ui.web.AuthenticationWebViewActivity;
import com.telbenex.android.ui.widget.CustomBannerView;
import com.telbenex.android.ui.widget.ItemFunctionPopWindow;
import com.telbenex.android.web.NormalWebViewActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.google.gson.JsonObject;
import com.telbenex.android.common.rx.ErrorHandlingObserver;

public abstract class BaseProductFragment extends CommonFragment {

    // 详情数据
    protected ProductDataHolder detailData;
    /**
     * onDetailLoaded sets only one of item or product, chosen by the runtime class of the loaded
     * data. onPassSecurityEvent treats both still being null as "nothing loaded yet".
     */
    protected Item item;
    protected Product product;
    /**
     * Taken from the loaded detail and may be null. contactSupplier guards against that, but the
     * collect-brand messages in handleMessage do not.
     */
    protected BrandContainer brand;
    protected SyInfo syInfo;
    // 头部
    protected PriceFlowLayout priceFlowLayout;
    /**
     * These header views stay null until addPriceHeader inflates the price header.
     */
    protected View userInfoLayout;
    protected TextView ownerTextView;
    protected TextView createTimeTextView;

    protected TextView brandNameTextView;
    /**
     * handleMessage checks this for null before collecting the brand, so brand collection only
     * works once addPriceHeader has run.
     */
    protected View brandNameContainer;
    protected TextView brandCountryTextView;

    protected TextView descTextView;
    protected TextView pathTextView;

    protected TextView productNameTextView;
    /**
     * Created in initRecyclerView over detailItems. replaceDetailItem searches detailItems and
     * adds the adapter's header count to get the adapter position.
     */
    protected DetailAdapter adapter;
    // Item data
    protected List<MultiUiDetailData> detailItems = new ArrayList<>();
    /**
     * Holds at most five recommendations plus a trailing null entry, rebuilt by
     * appendRecommendItems. The brand-collect event reuses it to rebuild the type-24 row.
     */
    protected List<ProductListItem> recommendItems = new ArrayList<>();
    protected DetailInfoHelper detailInfoHelper;

    // Helpers
    protected PriceInfoHelper priceInfoHelper;
    /**
     * onContactSellerEvent compares its hashCode with the event type, so it must be assigned
     * before such an event arrives.
     */
    protected BottomBuyBar detailHelper;
    protected ProductDetailViewModel2 productViewModel;
    protected HomeCartViewModel cartViewModel;
    protected HomeDesignViewModel homeDesignViewModel;
    protected CollectViewModel collectViewModel;
    protected ChooseDetailObject chooseDetail;
    /**
     * Passed to ItemFunctionPopWindow when the right title-bar button is clicked.
     */
    protected long sourceId;
    @BindView(R.id.title_bar_view)
    ProductTitleBarView productTitleBarView;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    View mLoadingView;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.goTop_iv)
    ImageView mGoTopIv;
    @BindView(R.id.hint_layout)
    FrameLayout mHintLayout;
    @BindView(R.id.hint_tv)
    TextView mHintTextView;
    @BindView(R.id.hint_description_tv)
    TextView mHintDescTextView;
    protected CustomBannerView bannerView;
    /**
     * Limits loadData to the first onResume, so returning to the page does not reload the detail.
     */
    private boolean needsInit = true;
    /**
     * Latest design list from onDesignListLoaded. updateDesignCollected mutates it in place and
     * then republishes it as the type-27 row.
     */
    private List<SearchDesignListItem> designItems = new ArrayList<>();
    /**
     * Collects every paged product row across pages. Its size gives the next page's index base,
     * and onRecommendItemClick uses it for the launch list and position.
     */
    private List<ProductListItem> productItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_product_list2, container, false);
        // Binding has to happen before any @BindView field is touched, including in onViewCreated.
        ButterKnife.bind(this, view);
        // Reads the arguments only when nothing has set chooseDetail yet. onViewCreated reads them
        // again anyway, so the argument value wins.
        if (chooseDetail == null) {
            loadArguments();
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading state stays on until onDetailLoaded turns it off.
        setLoadingState(true);
        loadArguments();
        // View models and their observers are set up before the adapter exists, but no load starts
        // until onResume, so results always find the adapter built.
        initViewModels();
        initTitleBarAndLists();
        // chooseDetail is still null when the fragment has no arguments, hence the conditional id.
        KeywordTracker.trackMobileShow("product", "detail", TrackParam.of("",
                chooseDetail != null ? chooseDetail.getIdString() : ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsInit) {
            loadData();
            needsInit = false;
        }
    }

    protected void loadArguments() {
        if (getArguments() != null) {
            chooseDetail = getArguments().getParcelable("DATA");
        }
    }

    /**
     * Only type 1 counts as an item; types 2 and 3, which loadData tells apart, both count as
     * products. chooseDetail must be non-null here.
     */
    protected boolean isProductType() {
        return chooseDetail.getType() != 1;
    }

    /**
     * Empty hook; handleMessage calls it with 2 for message code 8.
     */
    protected void onTabSwitched(int tabIndex) {
    }

    protected abstract void setHasMore(boolean hasMore);

    @Override
    protected boolean handleMessage(Message msg) {
        // msg.obj is cast differently per case, so a sender must pass the matching payload type or
        // the cast throws. Every message, handled or not, still reaches super.handleMessage
        // afterwards.
        switch (msg.what) {
            case 6:
            case 7:
                onRecommendItemClick(msg.what, (ProductListItem) msg.obj);
                break;
            case 12:
                contactSupplier((Integer) msg.obj);
                break;
            case 10:
            case 24:
                if (brandNameContainer != null)
                    collectViewModel.collectBrand(brand.getId());
                break;
            case 16388:
                onImageSearchResult((String) msg.obj);
                break;
            case 8:
                onTabSwitched(2);
                break;
            case 9:
                // Needs product to be loaded; on an item page product stays null.
                ProductServiceDialog.newInstance(product.getServiceInfo()).show(getChildFragmentManager());
                break;
            case 16385:
                showShareTaoDialog((ProductListItem) msg.obj);
                break;
            case 10001:
                // 10001 comes with a design that is already collected, so it goes through the
                // confirm-and-unfollow path; 10000 collects it directly.
                toggleDesignCollect((SearchDesignListItem) msg.obj, true);
                break;
            case 10000:
                toggleDesignCollect((SearchDesignListItem) msg.obj, false);
                break;
        }
        return super.handleMessage(msg);
    }

    @LoginRequired
    private void showShareTaoDialog(ProductListItem productListItem) {
        // Chooses the share event from the list item's type (2 for product, 1 for item) and then
        // from the inner shape. Null shapes and unmatched types return without posting anything.
        ShareRequest shareRequest;
        if (productListItem == null) {
            return;
        }
        if (productListItem.getType() == 2) {
            ProductShape product = productListItem.getProduct();
            if (product == null) {
                return;
            }
            if (product.getType() == 1) {
                shareRequest = ShareRequest.createRangeType(product.getId(),
                        product.getSkuId(), productListItem.getIndex());
                EventBus.getDefault().post(shareRequest);
            } else if (product.getType() == 3) {
                shareRequest = ShareRequest.createTimeRange(product.getId(),
                        product.getSkuId());
                EventBus.getDefault().post(shareRequest);
            } else if (product.getType() == 0) {
                // Product type 0 gets no ShareRequest; a GlobalMiniDialogEvent carrying the shape
                // is posted instead.
                EventBus.getDefault().post(new GlobalMiniDialogEvent(product));
            }
        } else if (productListItem.getType() == 1) {
            ItemShape item = productListItem.getItem();
            if (item == null) {
                return;
            }
            // Items that match neither source check fall through silently.
            if (item.isTaoBaoItem()) {
                shareRequest = ShareRequest.createTextType(item.getId(),
                        productListItem.getIndex());
                EventBus.getDefault().post(shareRequest);
            } else if (item.isJDItem()) {
                shareRequest = ShareRequest.createTextTime(item.getId(),
                        item.getSkuId());
                EventBus.getDefault().post(shareRequest);
            }
        }
    }

    @LoginRequired
    void onImageSearchResult(String imagePath) {
        Intent intent = new Intent(getActivity(), ImageSearchResultActivity.class);
        intent.putExtra("isFromItem", true);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("fullImagePath", ImageUrlHelper.buildImageUrl(imagePath, ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH));
        startActivity(intent);
    }

    @LoginRequired
    void onSimilarRecommend(View view) {
        // Works on the image on the banner's current page. It returns early when there is no
        // banner or no URL list, and does nothing for an empty path.
        if (bannerView == null) {
            return;
        }
        if (bannerView.getUrlList() == null || bannerView.getUrlList().size() == 0) {
            return;
        }
        String imagePath = bannerView.getUrlList().get(bannerView.getCurrentItem());
        if (!TextUtils.isEmpty(imagePath)) {
            Intent intent = new Intent(getContext(), ImageSearchResultActivity.class);
            intent.putExtra("isFromItem", true);
            intent.putExtra("imagePath", imagePath);
            intent.putExtra("fullImagePath", ImageUrlHelper.buildImageUrl(imagePath, ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH));
            startActivity(intent);
            // Tracking happens after launch and only with a chooseDetail. Type 1 is tracked by
            // item id, every other type by product id and sku id.
            if (chooseDetail != null) {
                if (chooseDetail.getType() == 1) {
                    ProductTracker.trackImageSearchItem(view, chooseDetail.getItemId(), imagePath);
                } else {
                    ProductTracker.trackImageSearchProduct(view, chooseDetail.getProductId(),
                            chooseDetail.getSkuId(), imagePath);
                }
            }
        }

    }

    @LoginRequired
    protected void contactSupplier(int position) {
        String url;
        if (position >= 0) {
            url = ServerUrls.getContactSupplierUrl() + "?demandId=" + position
                    + "&sourceType=" + (isProductType() ? 2 : 1)
                    + "&sourceObjectId=" + (isProductType() ? product.getId() : item.getId());
        } else {
            url = ServerUrls.getContactSupplierUrl() + "?sourceType=" + (isProductType() ? 2 : 1)
                    + "&sourceObjectId=" + (isProductType() ? product.getId() : item.getId());
        }
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShowBack", true);
        startActivity(intent);
        // onContactSellerEvent passes -1 and gets the plain contact tracker. Any other value,
        // including other negatives, goes to the demand tracker with that position.
        if (position == -1) {
            BrandTracker.contactSupplier(getView(), brand == null ? "" : brand.getId());
        } else {
            // detached view that carries the page's tracking position tag
            View trackView = new View(getContext());
            // Copies the tag from the root view, so getView() must be non-null when this runs.
            trackView.setTag(-16777198, getView().getTag(-16777198));
            BrandTracker.trackBrandDemand(trackView, brand == null ? "" : brand.getId(),
                    item != null ? item.getId() : "",
                    product != null ? product.getId() : -1l, position);
        }
    }

    public void toggleDesignCollect(SearchDesignListItem item, boolean isCollect) {
        // isCollect true means the design is currently collected, so removing it asks for
        // confirmation first. Type 1 is a board and type 2 a project; other types are ignored. The
        // outcome comes back through the follow-state observer into updateDesignCollected.
        if (isCollect) {
            showConfirmDialog(getString(R.string.uncollection_design_confirm), view -> {
                if (item.getType() == 1) {
                    homeDesignViewModel.unfollowBoard(item.getId());
                } else if (item.getType() == 2) {
                    homeDesignViewModel.unfollowProject(item.getId());
                }
            });
        } else {
            if (item.getType() == 1) {
                homeDesignViewModel.collectBoard(item.getId());
            } else if (item.getType() == 2) {
                homeDesignViewModel.collectProject(item.getId());
            }
        }
    }

    protected void initViewModels() {
        // Every view model comes from ViewModelProvider(this) and is scoped to the fragment.
        // Observers use the view lifecycle owner, so they stop when the view is destroyed and are
        // registered again with a new view.
        productViewModel = (new ViewModelProvider(this)).get(ProductDetailViewModel2.class);
        productViewModel.getItemDetail().observe(getViewLifecycleOwner(), this::onDetailLoaded);
        productViewModel.getRelatedProducts().observe(getViewLifecycleOwner(), wrapper -> appendRecommendItems(wrapper));
        productViewModel.getProductPages().observe(getViewLifecycleOwner(), wrapper -> appendProductPage(wrapper));
        productViewModel.getSearchDesigns().observe(getViewLifecycleOwner(), this::onDesignListLoaded);
        homeDesignViewModel = (new ViewModelProvider(this)).get(HomeDesignViewModel.class);
        homeDesignViewModel.getFollowState().observe(getViewLifecycleOwner(), state -> updateDesignCollected(state));
        collectViewModel = (new ViewModelProvider(this)).get(CollectViewModel.class);
        cartViewModel = (new ViewModelProvider(this)).get(HomeCartViewModel.class);
        cartViewModel.getCartCount().observe(getViewLifecycleOwner(), this::refreshViewType);
    }

    private void updateDesignCollected(Pair<String, Boolean> state) {
        // state.first is the design id and state.second the new collected flag. Every matching
        // entry is updated, not only the first.
        String id = state.first;
        for (int i = 0; i < designItems.size(); i++) {
            if (TextUtils.equals(designItems.get(i).getId(), id)) {
                SearchDesignListItem designListItem = designItems.get(i);
                if (designListItem.getType() == 1) {
                    designListItem.getSingleDesign().setCollected(state.second);
                } else if (designListItem.getType() == 2) {
                    designListItem.getMultiDesign().setCollected(state.second);
                }
            }
        }
        // replaceDetailItem finds the row through indexOf, that is MultiUiDetailData equality. If
        // no row matches, nothing is redrawn.
        replaceDetailItem(new MultiUiDetailData<List>(27, designItems));
    }

    // Simple ui init
    private void initTitleBarAndLists() {
        productTitleBarView.findViewById(R.id.title_bar_search_view).setOnClickListener(this::onTitleBarSearchClick);
        initEmptyHook();
        initRecyclerView();
    }

    private void onTitleBarSearchClick(View view) {
        if (getContext() != null && getActivity() != null) {
            // Opens search and then applies a slide-in-from-bottom transition to the hosting
            // activity.
            UrlRouter.openSearch(null, 1);
            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
        }
    }

    /**
     * Empty hook called from initTitleBarAndLists.
     */
    private void initEmptyHook() {

    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new OffsetLinearLayoutManager(getContext(), 2));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(10);
        adapter = new DetailAdapter(detailItems, getInternalHandler(), new Sku());
        // Each row's width in the grid comes from its own getSpanSize through getSpanSize2.
        adapter.setSpanSizeLookup(this::getSpanSize2);
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh stays off for good. Load-more starts off and is switched on by
        // appendProductPage only while pages remain, and its gesture only calls onRefreshLoad.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onRefreshLoad);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Accumulates the negated dy, so scrolling down 30 and then 20 gives -50.
            // updateTitleBarAlpha uses the absolute value, 50.
            int totalDy;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy -= dy;
                updateTitleBarAlpha(mRecyclerView, totalDy);
            }
        });
    }

    private int getSpanSize2(GridLayoutManager girdLayoutManager, int position) {
        // The position indexes adapter.getData() directly, and each entry is cast to
        // MultiUiDetailData.
        return ((MultiUiDetailData) (adapter.getData().get(position))).getSpanSize();
    }

    private void onRefreshLoad(RefreshLayout refreshLayout) {
        // The load-more gesture only reports to the subclass that there is nothing more. A
        // LoadMoreEvent aimed at this fragment turns it back on.
        setHasMore(false);
    }

    protected void onRefreshData() {

    }

    protected void updateTitleBarAlpha(RecyclerView recyclerView, int totalDy) {
        if (bannerView == null) {
            return;
        }
        int bannerHeight = bannerView.getHeight();
        int scrollY = Math.abs(totalDy);
        // The ratio is scroll distance over banner height. With a 600px banner, 300px gives 0.5,
        // 580px gives about 0.97 and snaps to 1, and 20px gives about 0.03, which is sent and then
        // overridden with 0. A zero banner height with any positive scroll gives an infinite
        // ratio, which snaps to 1.
        float ratio = scrollY / (float) bannerHeight;
        if (ratio > 0.95f) {
            productTitleBarView.updateScrollState(1.0f);
            ratio = 1.0f;
        } else {
            productTitleBarView.updateScrollState(ratio);
        }
        if (ratio < 0.05f) {
            productTitleBarView.updateScrollState(0);
        }
        // The go-top button appears beyond 150dp of scroll. The visibility checks start a fade
        // only on a change, not on every scroll event.
        if (scrollY > DensityUtils.dp2px(getContext(), 150) && scrollY > 0) {
            if (mGoTopIv.getVisibility() != View.VISIBLE) {
                setGoTopVisible(View.VISIBLE);
            }
        } else {
            if (mGoTopIv.getVisibility() == View.VISIBLE) {
                setGoTopVisible(View.GONE);
            }
        }
    }

    private void setGoTopVisible(int visible) {
        // The view is made visible before either fade so that the fade-out can be seen; GONE is
        // applied only when the fade-out ends.
        mGoTopIv.setVisibility(View.VISIBLE);
        if (visible == View.VISIBLE) {
            ObjectAnimator up = ObjectAnimator.ofFloat(mGoTopIv, "alpha", 0, 1);
            up.setDuration(350);
            up.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            up.start();
        } else {
            ObjectAnimator hint = ObjectAnimator.ofFloat(mGoTopIv, "alpha", 1, 0);
            hint.setDuration(350);
            hint.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mGoTopIv.setVisibility(View.GONE);
                }
            });
            hint.start();
        }
    }

    @OnClick(R.id.goTop_iv)
    public void onClickGoTop() {
        // Scroll callbacks fire during the smooth scroll, so totalDy and the title bar follow it
        // back toward the top.
        mRecyclerView.smoothScrollToPosition(0);
    }

    @OnClick(R.id.right_iv)
    public void onClickRightButton(View view) {
        ItemFunctionPopWindow funcWindow = new ItemFunctionPopWindow(getContext(),
                product, sourceId, getParentFragmentManager());
        // Shifts the popup left by one and a half button widths; a 40px button gives an x offset
        // of -60.
        funcWindow.showAsDropDown(view, -view.getWidth() * 3 / 2, 0);
    }

    @OnClick(R.id.back_iv)
    public void onClickBack() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.finish();
        }
    }

    @OnClick(R.id.three_btn)
    @LoginRequired
    public void onClickThreeBtn() {
        // Goes to the onCollectClick hook, which is empty here.
        onCollectClick();
    }

    @LoginRequired
    protected void onToCertification() {
        // The loading shown here is dismissed by SupplierCodeObserver.onFinish. On success the
        // observer hands the returned code to openGuideWebView.
        showLoading();
        manageRxCall(ServiceProvider.getDefaultClient()
                        .create(UserApi.class).getAuthenticationCode(),
                new SupplierCodeObserver(this));
    }

    protected void openGuideWebView(String code) {
        // Does nothing without a logged-in user. The code is appended right after the user id,
        // followed by fixed source and platform parameters.
        User user = UserSession2.getInstance().getUser();
        if (user == null) {
            return;
        }
        String url = ServerUrls.getAuthenticationUrl() + "guide/?id=" + user.getId() + "" + code + "&source=ItemDetail&platform=Android";
        Intent intent = new Intent(getContext(), AuthenticationWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void onRecommendItemClick(int itemType, ProductListItem productListItem) {
        // The detail screen receives the whole accumulated product list. The position is the
        // clicked entry's index in that list, and -1 if it is not in it.
        ArrayList<ChooseDetailObject> chooseDetailObjects = ProductListItem.convertToChooseDetailObjectList(productItems);
        ItemDetailIntents.Builder builder = new ItemDetailIntents.Builder(getActivity())
                .withPosition(productItems.indexOf(productListItem))
                .withChooseDetailsAndShowMainSku(chooseDetailObjects, false)
                .withHashCode(hashCode())
                .withItemHttpType(isProductType() ? "search/recommend/similar" : "search/recommend/similar");

        startActivity(builder.build());
        // If the view is gone the detail screen still opens, but tracking is skipped.
        if (getView() == null) return;
        // detached view that carries the page's tracking position tag
        View trackView = new View(getContext());
        trackView.setTag(-16777198, getView().getTag(-16777198));
        if (productListItem.getType() == 2) {
            ProductShape product = productListItem.getProduct();
            if (product == null || product.getSku() == null) {
                return;
            }
            // Only message code 7 is tracked, with a "recommend" tag; code 6 opens the detail
            // without tracking.
            if (itemType == 7) {
                trackView.setTag(-16777199, "recommend");
                ProductTracker.trackSimilarProduct(trackView, product.getId(),
                        product.getSku().getId(), productListItem.getIndex());
            }
        } else if (productListItem.getType() == 1) {
            ItemShape item = productListItem.getItem();
            if (item == null) {
                return;
            }
            if (itemType == 7) {
                trackView.setTag(-16777199, "recommend");
                ItemTracker.showItem(trackView, item.getId(),
                        item.getSkuId(), productListItem.getIndex());
            }
        }
    }

    protected void loadData() {
        // Type 2 loads by product id, type 1 by item id and type 3 by sku id passed as a code. A
        // null chooseDetail or any other type loads nothing.
        if (chooseDetail == null) {
            return;
        }
        switch (chooseDetail.getType()) {
            case 2:
                productViewModel.loadProduct(String.valueOf(chooseDetail.getProductId()));
                break;
            case 1:
                productViewModel.loadItemDetail(chooseDetail.getItemId());
                break;
            case 3:
                Long skuId = chooseDetail.getSkuId();
                productViewModel.loadProductByCode(String.valueOf(skuId));
        }
    }

    protected void onDetailLoaded(ProductDataHolder detail) {
        // The stored holder and the new DetailInfoHelper feed later steps such as addPriceHeader
        // and appendDetailItem, so those must run after this.
        this.detailData = detail;
        detailInfoHelper = new DetailInfoHelper(detail, chooseDetail);
        brand = detail.getBrand();
        syInfo = detail.getSyInfo();
        if (detail.getData() instanceof Product) {
            product = (Product) detailData.getData();
        } else if (detail.getData() instanceof Item) {
            item = (Item) detailData.getData();
        }
        setLoadingState(false);
        // The hint layout is shown when either check holds and is never hidden in this method.
        if (detailInfoHelper.isSpecialProduct()) {
            mHintLayout.setVisibility(View.VISIBLE);
            mHintDescTextView.setVisibility(View.VISIBLE);
        }
        if (detailInfoHelper.isSpecialItem()) {
            mHintLayout.setVisibility(View.VISIBLE);
            mHintDescTextView.setVisibility(View.VISIBLE);
        }
    }

    protected void postCartEvent(Long id) {
        // Posts an IdEvent, the same event type that onShopCartCountEvent subscribes to.
        EventBus.getDefault().post(new IdEvent(id));
    }

    /**
     * Must run after onDetailLoaded, because PriceInfoHelper is built from detailData and
     * detailInfoHelper. The inflated views are cached in the header fields, which also makes
     * brandNameContainer non-null.
     */
    protected void addPriceHeader() {
        View head = LayoutInflater.from(getContext()).inflate(R.layout.product_price_layout,
                mRecyclerView, false);
        priceFlowLayout = (PriceFlowLayout) head.findViewById(R.id.price_layout);
        productNameTextView = (TextView) head.findViewById(R.id.text_product_name);
        userInfoLayout = head.findViewById(R.id.user_item_info_layout);
        ownerTextView = (TextView) head.findViewById(R.id.product_owner);
        createTimeTextView = (TextView) head.findViewById(R.id.product_create_time);
        brandNameContainer = head.findViewById(R.id.brand_name_container);
        brandNameTextView = (TextView) head.findViewById(R.id.brand_name);
        brandCountryTextView = (TextView) head.findViewById(R.id.brand_country);
        descTextView = (TextView) head.findViewById(R.id.tv_desc);
        pathTextView = (TextView) head.findViewById(R.id.tv_path);
        adapter.addHeaderView(head);
        priceInfoHelper = new PriceInfoHelper(detailData, detailInfoHelper);
    }

    protected <T> void refreshViewType(T extra) {
        if (extra instanceof Product) {
            product.getViewType();
        } else if (extra instanceof Item) {
            item.getViewType();
        }
    }

    protected <T> void appendDetailItem(T extra) {
        // Adds at most one type-3 row. A product is skipped when not sellable and added when it is
        // a market reference or has attributes; an item is added unless it is old.
        if (extra instanceof Product) {
            if (detailInfoHelper.isNotSellable()) {
                return;
            }
            if (detailInfoHelper.isMarketReference()) {
                adapter.addData(new MultiUiDetailData<T>(3,
                        extra));
            } else if (!ListUtils.isEmpty(((Product) extra).getAttributes())) {
                adapter.addData(new MultiUiDetailData<T>(3,
                        extra));
            }
        }
        if (extra instanceof Item) {
            if (detailInfoHelper.isOld()) {
                return;
            }
            adapter.addData(new MultiUiDetailData<T>(3, extra));
        }
    }

    protected void onDesignListLoaded(ListWrapper<SearchDesignListItem> designWrapper) {
        // An empty result keeps the previous designItems. No row is added here; only
        // updateDesignCollected republishes the list.
        if (ListUtils.isEmpty(designWrapper.getList())) {
            return;
        }
        designItems.clear();
        designItems.addAll(designWrapper.getList());
    }

    private void appendRecommendItems(ListWrapper<ProductListItem> recommend) {
        // Lists that are empty or have three or fewer entries add no row. Longer lists keep at
        // most five entries plus a trailing null, so eight become six entries and four become
        // five. setHasMore(false) runs on every path.
        if (ListUtils.isEmpty(recommend.getList())) {
            setHasMore(false);
            return;
        }
        List<ProductListItem> productListItems = recommend.getList();
        if (productListItems.size() <= 3) {
            setHasMore(false);
            return;
        }
        if (recommend.getList().size() > 5) {
            productListItems = recommend.getList().subList(0, 5);
        }
        // For lists over five, productListItems is a subList view, so adding null here also
        // inserts it into the wrapper's own list.
        productListItems.add(null);
        recommendItems.clear();
        recommendItems.addAll(productListItems);
        adapter.addData(new MultiUiDetailData<List>(24,
                productListItems, brand));
        setHasMore(false);
    }

    private void appendProductPage(ListWrapper<ProductListItem> list) {
        // An empty page ends paging and adds a closing row of type 19.
        if (ListUtils.isEmpty(list.getList())) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(false);
            adapter.addData(new MultiUiDetailData(19));
            return;
        }
        // The first page (offset 0) is preceded by a type-20 row.
        if (list.getOffset() == 0) {
            adapter.addData(new MultiUiDetailData(20, ""));
        }
        List<MultiUiDetailData> dataList = new ArrayList<>();
        int indexBase = productItems.size();
        for (int i = 0; i < list.getList().size(); i++) {
            ProductListItem item = list.getList().get(i);
            item.setUiType(7);
            // Indices continue across pages: with 20 items already collected, the new page is
            // numbered from 20.
            item.setIndex(indexBase + i);
            dataList.add(new MultiUiDetailData<ProductListItem>(
                    21, item, 1));
            productItems.add(item);
        }
        adapter.addData(dataList);
        mRefreshLayout.finishLoadMore();
        // Assumes pages of 20. With a total of 45, offset 0 keeps load-more on, while offset 40
        // ends paging, adds a type-22 row because the 45 items are an odd count, and adds the
        // closing type-19 row.
        if (list.getOffset() + 20 < list.getTotal()) {
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
            if (productItems.size() % 2 != 0) {
                adapter.addData(new MultiUiDetailData(22, 1));
            }
            adapter.addData(new MultiUiDetailData(19));
        }
    }

    protected <T> void replaceDetailItem(MultiUiDetailData<T> replace) {
        // Adapter positions include header views, so the list index is offset by the header count
        // before notifying.
        int index = detailItems.indexOf(replace);
        if (index != -1) {
            detailItems.set(index, replace);
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCollectBrandContainerEvent(NameCheckedEvent event) {
        // The event's name carries a brand id. On a match, the type-24 recommendation row is
        // rebuilt so it shows the new collect state.
        if (brand != null && TextUtils.equals(brand.getId(), event.getName())) {
            brand.setCollect(event.isChecked());
            replaceDetailItem(new MultiUiDetailData<List>(24,
                    recommendItems, brand));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopCartCountEvent(IdEvent event) {
        event.getIdentifier().longValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecivedSwitchLoadMore(LoadMoreEvent loadMoreEvent) {
        // Reacts only to events aimed at this fragment instance, matched by hashCode.
        if (loadMoreEvent.getTargetId() == hashCode()) {
            setHasMore(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassSecurityEvent(TextEventBase event) {
        // Retries loadData only when neither an item nor a product has loaded yet.
        if (item == null && product == null) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactSellerEvent(TypeEvent event) {
        // Accepts events tagged with either the buy bar's or this fragment's hashCode, and
        // contacts the supplier with -1, which skips demandId.
        if (event.getType() == detailHelper.hashCode() || event.getType() == hashCode()) {
            contactSupplier(-1);
        }
    }

    @LoginRequired
    public void onCollectClick() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCollectProductResult(TypedValueLiteEvent typedValueLiteEvent) {
        if (typedValueLiteEvent == null) {
            return;
        }
        // Type 1 updates an item by its string id; every other type updates a product by its long
        // id.
        if (typedValueLiteEvent.getType() == 1) {
            updateItemCollected(typedValueLiteEvent.getStringValue(),
                    typedValueLiteEvent.isFlag());
        } else {
            updateProductCollected(typedValueLiteEvent.getLongValue(),
                    typedValueLiteEvent.isFlag());
        }
    }

    protected void updateItemCollected(String itemId, boolean flag) {
        // Only type-21 rows, the paged product list, are checked. Every match is updated, and each
        // one triggers a full notifyDataSetChanged.
        for (MultiUiDetailData multiUiDetailData : adapter.getData()) {
            if (multiUiDetailData.getType() == 21) {
                ProductListItem listItem = (ProductListItem) multiUiDetailData.getData();
                if (listItem.getType() == 1
                        && listItem.getItem() != null
                        && TextUtils.equals(itemId, listItem.getItem().getId())) {
                    listItem.getItem().setCollected(flag);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    protected void updateProductCollected(long productId, boolean flag) {
        // Same scan as updateItemCollected, but matching type-2 entries by numeric product id.
        for (MultiUiDetailData multiUiDetailData : adapter.getData()) {
            if (multiUiDetailData.getType() == 21) {
                ProductListItem listItem = (ProductListItem) multiUiDetailData.getData();
                if (listItem.getType() == 2
                        && listItem.getProduct() != null
                        && productId == listItem.getProduct().getId()) {
                    listItem.getProduct().setCollected(flag);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Static nested observer for the authentication-code request that holds the fragment
     * explicitly. It opens the guide page with the returned code and always dismisses the loading
     * state when finished.
     */
    static class SupplierCodeObserver extends ErrorHandlingObserver {
        final BaseProductFragment fragment;

        SupplierCodeObserver(BaseProductFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object data) {
            JsonObject jsonObject = (JsonObject) data;
            handleSupplierCode(jsonObject);
        }

        public void handleSupplierCode(JsonObject jsonObject) {
            // A response without a "code" member fails here, because get returns null before
            // getAsString.
            String code = jsonObject.get("code").getAsString();
            fragment.openGuideWebView(code);
        }

        @Override
        public void onFinish() {
            fragment.dismissLoading();
        }
    }
}
