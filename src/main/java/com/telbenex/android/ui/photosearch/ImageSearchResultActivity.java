/*
 * Shows the result of an image search: it loads the query photo from an album file, an item image
 * or a camera shot handed over through a static field, then starts the matching search in
 * PhotoSearchViewModel. Observers on the view model's LiveData drive the screen: stage changes
 * hide the loading view and reveal the bottom sheet, product lists fill a two-column grid under a
 * category and filter header, and error statuses open retry dialogs. Sort, filter, category and
 * location changes update view-model state and reload products, while EventBus carries share
 * requests out and collect-state changes back in.
 */
package com.telbenex.android.ui.photosearch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.base.util.FileUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.util.NetworkUtils;
import com.telbenex.android.base.util.JsonUtils;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.cameraview.result.CapturedImage;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.item.PurchaseType;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.search.ImageAnalysis;
import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.event.share.GlobalMiniDialogEvent;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.common.track.util.CameraTracker;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.common.ui.widget.ImageSearchLoadingView;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.helper.ProductTracker;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.photosearch.adapter.ImageSearchResultAdapter2;
import com.telbenex.android.ui.photosearch.view.ImageSearchResultHeaderView;
import com.telbenex.android.ui.photosearch.view.PhotoView;
import com.telbenex.android.ui.photosearch.viewmodel.PhotoSearchViewModel;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the header's listener so that purchase-type and category picks in the grid header
 * reach the view model through this screen.
 */
public class ImageSearchResultActivity extends BaseShareActivity implements ImageSearchResultHeaderView.HeaderViewListener {

    /**
     * Shared by every instance of this activity and read both during setup and on every retry of
     * startSearch. It must be set through setPendingCapturedImage before launch when neither
     * isFromAlbum nor isFromItem is passed. If it is null, nothing is shown and nothing is
     * searched. onDestroy clears it once this screen finishes, if it still holds this screen's
     * shot; a recreated screen (rotation) reads it again.
     */
    private static CapturedImage pendingCapturedImage;
    // The shot this screen was opened with.
    private final CapturedImage capturedImage = pendingCapturedImage;

    /**
     * Set from the intent extras; at most one of isFromAlbum and isFromItem is expected, and when
     * neither is set the camera shot in pendingCapturedImage is used instead.
     */
    private boolean isFromAlbum = false;
    private boolean isFromItem = false;
    /**
     * Holds an album file path for album searches, or the item image reference for item searches,
     * which is passed to ImageUrlHelper and searchByItem; getStringExtra can leave it null when
     * the extra is absent.
     */
    private String imagePath = "";
    /**
     * Read only on the item path, where it is loaded as the full-size picture next to the sized
     * item URL.
     */
    private String fullImagePath = "";
    /**
     * When true, onDestroy deletes the file at imagePath once the screen finishes.
     */
    private boolean isTempImage;

    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    @BindView(R.id.item_list)
    WrapperRecyclerView mItemListView;

    @BindView(R.id.photo_scroll_view)
    ScrollView mPhotoScrollView;

    @BindView(R.id.pic_result)
    PhotoView mPhotoView;

    @BindView(R.id.snapshot_image_container)
    View mSnapshotImageContainer;
    @BindView(R.id.snapshot_image_view)
    ImageView mSnapshotImageView;

    @BindView(R.id.recycler_empty_view)
    View mRecyclerEmptyView;

    @BindView(R.id.list_loading_view)
    View mListLoadingView;

    @BindView(R.id.price_sort_asc)
    ImageView mSortTypePriceImageView;

    @BindView(R.id.loading_view)
    ImageSearchLoadingView mLoadingView;

    private ImageSearchResultHeaderView headerView;

    private ImageSearchResultAdapter2 resultAdapter;

    private PhotoSearchViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupRecyclerView must run before setupImageAndBottomSheet, because the latter calls
        // resetSearchState, which touches headerView; it also reads viewModel and the intent
        // flags, so both must already be set when it runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_search_result_activity_2);
        ButterKnife.bind(this);

        setupRecyclerView();
        setupImageAndBottomSheet();
    }

    @Override
    protected void providerViewModel() {
        super.providerViewModel();
        // Each observer is bound to this activity's lifecycle, so LiveData updates reach the
        // handlers below only while the screen is active.
        viewModel = new ViewModelProvider(this).get(PhotoSearchViewModel.class);
        viewModel.getPageState().observe(this, this::onStatusChanged);
        viewModel.getStage().observe(this, this::onPageStateChanged);
        viewModel.getCategories().observe(this, this::showHeaderCategories);
        viewModel.getProducts().observe(this, this::showSearchResults);
        viewModel.getAnalysis().observe(this, this::showImageAnalysis);
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        Intent intent = getIntent();
        isFromAlbum = intent.getBooleanExtra("isFromAlbum", false);
        isFromItem = intent.getBooleanExtra("isFromItem", false);
        isTempImage = intent.getBooleanExtra("isTempImage", false);
        imagePath = intent.getStringExtra("imagePath");
        fullImagePath = intent.getStringExtra("fullImagePath");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer screen's shot in place if another launch has already
        // replaced the static field; isFinishing keeps the shot when the activity is only being
        // recreated.
        if (isFinishing() && pendingCapturedImage == capturedImage) {
            pendingCapturedImage = null;
        }
        // Temporary images are deleted from imagePath when the screen finishes, not when it is
        // recreated. The Glide loads and the upload read from this path earlier.
        if(isTempImage && isFinishing()) {
            FileUtils.deleteFile(imagePath);
        }
    }

    private void setupRecyclerView() {
        // The header and the adapter both get the internal handler, so the messages they send
        // arrive at handleMessage.
        headerView = new ImageSearchResultHeaderView(this, getInternalHandler());
        headerView.setHeaderViewListener(this);

        resultAdapter = new ImageSearchResultAdapter2(R.layout.photo_search_product_item,
                this, getInternalHandler());
        resultAdapter.setOnItemClickListener(this::onResultItemClick);
        resultAdapter.addHeaderView(headerView);

        mItemListView.setHasFixedSize(true);

        // The grid has two columns; the header view is added through the adapter rather than the
        // layout manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mItemListView.setLayoutManager(gridLayoutManager);
        mItemListView.setAdapter(resultAdapter);
    }

    private void onResultItemClick(BaseQuickAdapter adapter, View view, int position) {
        loadRelatedItems(position);
    }

    private void showImageAnalysis(ImageAnalysis analysisResult) {
        if(mPhotoView != null) {
            mPhotoView.setImageAnalysis(analysisResult);
        }
    }

    private void setupImageAndBottomSheet() {
        if(isFromItem) {
            mPhotoView.setSquare(true);
        }

        // The bottom sheet starts hidden and only becomes visible at stage 2, so the loading view
        // covers the photo while the search runs.
        mLoadingView.setTag(R.id.image_gradient_colors,"preSearchImg");
        // 如果是Android 6.0 以下版本，这里要手动设置图片的高度，也就是屏幕的高度
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) mPhotoView.getLayoutParams();
            pp.height = DensityUtils.getScreenHeight(this);
            mPhotoView.setLayoutParams(pp);
        }
        mListLoadingView.setBackgroundResource(R.color.white);
        // The stop button on the loading view closes the whole screen, the same as the close
        // button.
        mLoadingView.findViewById(R.id.stop_analysis).setOnClickListener(this::onCloseResult);
        resetSearchState();

        if (isFromAlbum) {
            // The Glide target only swaps in drawables and holds no view size, so the image
            // appears in both the large photo view and the small snapshot shown when the sheet is
            // open.
            Glide.with(getApplicationContext()).load(imagePath).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mPhotoView.setImageDrawable(resource);
                    mSnapshotImageView.setImageDrawable(resource);
                }
            });
        } else if(isFromItem){
            // On the item path, two loads target the same two views: the full image and a sized
            // item URL. Whichever finishes last stays shown.
            Glide.with(getApplicationContext()).load(fullImagePath).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mPhotoView.setImageDrawable(resource);
                    mSnapshotImageView.setImageDrawable(resource);
                }
            });
            Glide.with(getApplicationContext())
                    .load(ImageUrlHelper.buildImageUrl(imagePath, ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S1237W))
                    .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mPhotoView.setImageDrawable(resource);
                    mSnapshotImageView.setImageDrawable(resource);
                }
            });
        } else {
            if(pendingCapturedImage != null) {
                // The bitmap is decoded asynchronously through the callback, so the photo may
                // appear after the search has already started below.
                pendingCapturedImage.toBitmap(this::showBitmap);
            }
        }

        BottomSheetBehavior<LinearLayout> behavior = BottomSheetBehavior.from(mBottomLayout);
        // A hidden sheet also marks the screen as still searching: the retry dialogs finish the
        // activity on cancel only while the sheet is hideable.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            private float previousSlideOffset = 0f;

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The snapshot fades in step with the sheet, from transparent when hidden to
                // opaque when fully expanded.
                if (mSnapshotImageContainer != null) {
                    mSnapshotImageContainer.setAlpha(slideOffset);
                }

                // The photo scrolls by the change in offset times 190 dp. For example, at density
                // 2 the factor is 380 px, so sliding from 0 to 0.5 scrolls down 190 px and sliding
                // back scrolls up by the same amount.
                float p = DensityUtils.dp2px(getApplicationContext(), 190f);
                float currentOffset = (slideOffset - previousSlideOffset) * p;
                previousSlideOffset = slideOffset;
                mPhotoScrollView.scrollBy(0, (int) currentOffset);
            }
        });

        if (isFromItem) {
            // Returning true consumes every touch, so on the item path the photo moves only with
            // the sheet.
            mPhotoScrollView.setOnTouchListener((View view, MotionEvent motionEvent) -> true);
        }

        // When the user moves the detection box, the new analysis is published, filters and sort
        // are reset, and collections are searched again for that box's location serialized as
        // JSON.
        mPhotoView.setResetLocationListener(new PhotoView.ResetLocationListener() {
            @Override
            public void onLocationReset(ImageAnalysis analysis) {
                CameraTracker.trackResetLocation(mPhotoView);
                viewModel.getAnalysis().setValue(analysis);
                mListLoadingView.setVisibility(View.VISIBLE);
                resetSearchState();
                viewModel.searchCollections(JsonUtils.toJson(analysis.getLocation()), true);
            }
        });

        // Runs last, after the views and the sheet are configured, so the observers' updates find
        // everything ready.
        startSearch();
    }

    private void showBitmap(Bitmap bitmap) {
        mPhotoView.setImageBitmap(bitmap);
        mSnapshotImageView.setImageBitmap(bitmap);
    }

    /**
     * Puts the header filters, the sort icon and the view model's sort type, direction and
     * purchase type back to their defaults: sort type 8, descending, all purchase types. viewModel
     * and headerView must both exist.
     */
    private void resetSearchState() {
        headerView.resetFilter();
        mSortTypePriceImageView.setImageResource(R.drawable.ic_sort_price_normal);
        viewModel.setSortType(8);
        viewModel.setAsc(false);
        viewModel.setPurchaseType(PurchaseType.ALL);
    }

    @OnClick({R.id.price_sort_asc, R.id.sort_type_price_text_view})
    void onClickSortByPrice() {
        // Each tap flips the direction; after a reset, which sets descending, the first tap gives
        // ascending and shows the ascending icon.
        viewModel.setAsc(!viewModel.isAsc());
        if(viewModel.isAsc()) {
            mSortTypePriceImageView.setImageResource(R.drawable.ic_sort_price_asc);
        } else {
            mSortTypePriceImageView.setImageResource(R.drawable.ic_sort_price_desc);
        }
        // Price sorting switches the sort type from the default 8 to 2, which stays in place until
        // the next resetSearchState.
        viewModel.setSortType(2);
        mListLoadingView.setVisibility(View.VISIBLE);
        viewModel.loadProducts();
    }

    @Override
    protected boolean handleMessage(Message message) {
        super.handleMessage(message);
        // Messages with this code carry the tapped ProductListItem in obj; the result is false
        // whether or not the message was handled here.
        if (message.what == 16385) {
            showShareDialog((ProductListItem)message.obj);

        }
        return false;
    }

    private void loadRelatedItems(int position) {
        // A copy of the adapter's list is passed, together with the clicked position, so the
        // detail screen gets every result and opens at the tapped one.
        List<ProductListItem> items = new ArrayList<>(resultAdapter.getData());
        ProductTracker.trackProductClick(mItemListView, position, items.get(position));
        startActivity(new ItemDetailIntents.Builder(this)
                .withHashCode(this.hashCode())
                .withItemHttpType("search/related/brandItems")
                .withPosition(position)
                .withChooseDetailsAndShowMainSku(ProductListItem.convertToChooseDetailObjectList(items), false)
                .build());

    }


    /**
     * Built once when the class loads and reused by every showShareDialog call to create its join
     * point.
     */
    private static JoinPoint.StaticPart showShareDialogJoinPoint;
    private static void initJoinPoints() {
        Factory factory = new Factory("ImageSearchResultActivity.java", ImageSearchResultActivity.class);
        showShareDialogJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showShareDialog", "com.telbenex.android.ui.photosearch.ImageSearchResultActivity", "com.telbenex.android.common.entity.product.ProductListItem", "productListItem", "", "void"), 384);
    }

    static {
        initJoinPoints();
    }

    @LoginRequired
    private void showShareDialog(ProductListItem item) {
        // The join point carries this method's signature, whose @LoginRequired annotation
        // checkLoginAndShare reads to decide whether to run the login check.
        JoinPoint joinPoint = Factory.makeJP(showShareDialogJoinPoint, this, this, item);
        checkLoginAndShare(this, item, joinPoint, AspectHolder.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object checkLoginAndShare(ImageSearchResultActivity activity, ProductListItem product, JoinPoint joinPoint, AspectHolder aspect, ProceedingJoinPoint joinPoint1) {
        LoginRequired loginRequired = ((MethodSignature) joinPoint1.getSignature()).getMethod().getAnnotation(LoginRequired.class);
        if (loginRequired != null) {
            if (UserSession2.getInstance().isLoggedIn()) {
                postShareEvent(activity, product, joinPoint1);
            } else {
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }

    private static final void postShareEvent(ImageSearchResultActivity activity, ProductListItem product, JoinPoint joinPoint) {
        // The list type picks the branch: type 2 holds a product shape, whose own type 1, 3 or 0
        // picks the share request or the mini dialog. Type 1 holds an item shared by one of the
        // two source checks. Any other type, or a missing shape or item, posts nothing.
        if(product == null) return;
        if(product.getType() == 2) {
            ProductShape productShape = product.getProduct();
            if(productShape == null) return;
            if(productShape.getType() == 1) {
                EventBus.getDefault().post(ShareRequest.createRangeType(productShape.getId(), productShape.getSkuId(), product.getIndex()));
            } else if(productShape.getType() == 3) {
                EventBus.getDefault().post(ShareRequest.createTimeRange(productShape.getId(), productShape.getSkuId()));
            } else if(productShape.getType() == 0){
                EventBus.getDefault().post(new GlobalMiniDialogEvent(productShape));
            }
        } else if(product.getType() == 1) {
            ItemShape item = product.getItem();
            if(item == null) return;
            // 淘宝分享
            if(item.isTaoBaoItem()){
                EventBus.getDefault().post(ShareRequest.createTextType(item.getId(), product.getIndex()));
            } else if(item.isJDItem()) {
                EventBus.getDefault().post(ShareRequest.createTextTime(item.getId(), (long) item.getSkuId()));
            }
        }

    }

    //
    // 外部静态方法
    //

    public static void setPendingCapturedImage(CapturedImage capturedImage) {
        // Must be called before this activity starts on the camera path; it replaces any shot
        // still held for an earlier screen.
        ImageSearchResultActivity.pendingCapturedImage = capturedImage;

    }
    //
    // 搜索以及相关事件处理
    //

    private void startSearch() {
        // Called at setup and again by both retry dialogs, so it must be safe to repeat. The
        // camera branch reads the static field, not the capturedImage field, and does nothing if
        // it has been cleared.
        if(isFromAlbum) {
            viewModel.uploadImage(imagePath);
        } else if(isFromItem){
            viewModel.searchByItem(imagePath);
        } else {
            if(pendingCapturedImage != null) {
                viewModel.uploadImageBytes(pendingCapturedImage.getData());
            }
        }
    }

    private void onStatusChanged(int status) {
        // Statuses 5 to 8 all open a network error dialog; 7 and 8 also hide the list loading
        // view, since they follow a reload of the product list.
        switch (status) {
            case 5:
                showNetworkErrorDialog();
                break;
            case 6:
                showNetworkErrorDialog();
                break;
            case 7:
                mListLoadingView.setVisibility(View.GONE);
                showNetworkErrorDialog();
                break;
            case 8:
                mListLoadingView.setVisibility(View.GONE);
                showNetworkErrorDialog();
                break;
            default:
                break;
        }
    }

    private void onPageStateChanged(int stage) {
        switch (stage) {
            case 1:
                CameraTracker.trackSearchStart(mLoadingView, isFromAlbum ? "album" : "photo");
                break;
            case 2:
                mLoadingView.setVisibility(View.GONE);
                BottomSheetBehavior<LinearLayout> behavior = BottomSheetBehavior.from(mBottomLayout);
                // The sheet is expanded only the first time and then made unhideable, so later
                // stage-2 updates leave its state alone and the retry dialogs stop finishing the
                // screen.
                if(behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setHideable(false);
                }
                break;
            case 3:
                // Passes the view model's current search result to the adapter.
                resultAdapter.setSearchResult(viewModel.getSearchResult());
                break;
        }
    }

    //
    // 界面相关事件处理
    //
    private void showApiErrorDialog() {
        ConfirmDialogFragment.newBuilder()
                .setContent(getString(R.string.image_search_api_error))
                .setConfirmText(getString(R.string.image_search_re_try))
                .setButtonListener(new ConfirmDialogFragment.ButtonListener() {

                    @Override
                    public void onCancel() {
                        // Cancel leaves the screen only while no result has been shown yet, that
                        // is while the sheet is still hideable; after that the user keeps the
                        // results already on screen.
                        BottomSheetBehavior<LinearLayout> behavior = BottomSheetBehavior.from(mBottomLayout);
                        if (behavior.isHideable()) {
                            finish();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        startSearch();
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }

    private void showOfflineDialog() {
        ConfirmDialogFragment.newBuilder()
                .setContent(getString(R.string.image_search_offline))
                .setConfirmText(getString(R.string.image_search_re_try))
                .setCancelText(getString(R.string.image_search_cancel))
                .setButtonListener(new ConfirmDialogFragment.ButtonListener() {
                    @Override
                    public void onCancel() {
                        BottomSheetBehavior<LinearLayout> behavior = BottomSheetBehavior.from(mBottomLayout);
                        if (behavior.isHideable()) {
                            finish();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        startSearch();
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }

    private void showSearchResults(SearchListWrapper<ProductListItem> result) {
        // Null entries are removed first. Each remaining entry with an object gets its absolute
        // index, offset plus position: with offset 20, the fourth entry gets index 23.
        List<ProductListItem> productList = ProductListItem.filterNullObject(result.getList());
        for(int index = 0; index < productList.size(); index++) {
            ProductListItem item = productList.get(index);
            if(item.getObject() != null) {
                item.setIndex(result.getOffset() + index);
            }
        }
        if (productList.size() > 0) {
            mRecyclerEmptyView.setVisibility(View.GONE);
        } else {
            mRecyclerEmptyView.setVisibility(View.VISIBLE);
        }

        // setNewData replaces the whole list rather than appending, so every update from the view
        // model shows a complete page.
        resultAdapter.setNewData(productList);
        mListLoadingView.setVisibility(View.GONE);
    }

    private void showHeaderCategories(List<ItemCategory> categories) {
        if(headerView != null) {
            headerView.setCategories(categories);
        }
    }

    @Override
    public void onPurchaseTypeChanged(PurchaseType type) {
        mListLoadingView.setVisibility(View.VISIBLE);
        viewModel.setPurchaseType(type);
        viewModel.loadProducts();
    }

    @Override
    public void onCategoryChanged(List<ItemCategory> categoryPath, long categoryId) {
        // A category change clears the sort and purchase-type choices first, so the new category
        // is searched with defaults.
        resetSearchState();
        mListLoadingView.setVisibility(View.VISIBLE);
        viewModel.selectCategory(categoryPath, categoryId);

    }

    @OnClick({R.id.snapshot_image_view, R.id.reselect_pic})
    public void onHideBottomLayout() {
        BottomSheetBehavior<LinearLayout> behavior = BottomSheetBehavior.from(mBottomLayout);
        // Collapses instead of hiding, since the sheet is unhideable once results have been shown.
        if (behavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick(R.id.close_btn)
    public void onCloseResult(View view) {
        finish();
    }

    private void showNetworkErrorDialog() {
        // With no connection the offline dialog is shown; otherwise the failure is treated as an
        // API error.
        if(!NetworkUtils.isNetworkAvailable(this)) {
            showOfflineDialog();
        } else {
            showApiErrorDialog();
        }
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    public String getRouterName() {
        return "searchImgResult";
    }

    //收藏状态变化，需要更新UI。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCollectProductResult(TypedValueLiteEvent lite) {
        if (lite == null) {
            return;
        }
        List<ProductListItem> data = resultAdapter.getData();
        if (ListUtils.isEmpty(data)) {
            return;
        }
        // Type 1 events match items by string id; every other type matches products by numeric id.
        // Each match updates its collected flag and refreshes the whole list, and an empty list
        // returns early.
        if (lite.getType() == 1) {
            for (ProductListItem item : data) {
                if (item.getType() == 1 &&
                        item.getItem() != null &&
                        TextUtils.equals(lite.getStringValue(), item.getItem().getId())) {
                    item.getItem().setCollected(lite.isFlag());
                    resultAdapter.notifyDataSetChanged();
                }
            }
        } else {
            for (ProductListItem item : data) {
                if (item.getType() == 2 &&
                        item.getProduct() != null &&
                        lite.getLongValue() == item.getProduct().getId()) {
                    item.getProduct().setCollected(lite.isFlag());
                    resultAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
