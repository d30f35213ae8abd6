/*
 * Shows the member home feed as a two-column grid with pull-to-refresh and load-more, fed by
 * MemberViewModel. LiveData from the ViewModel replaces the list, appends pages, and ends the
 * refresh and load-more states; each callback returns early while the adapter or views are not yet
 * set up. Item views send Messages to the fragment's internal handler, and handleMessage turns
 * each message code into a screen launch, a share-guide fetch or an EventBus share request. Login,
 * logout and certification events rerun a full refresh, while a share-guide deletion reloads only
 * the config entry of type -9.
 */
package com.telbenex.android.ui.member;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.telbenex.android.R;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.UrlConfig;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.event.account.LogoutEvent;
import com.telbenex.android.common.event.misc.MiscEvent;
import com.telbenex.android.common.event.share.GlobalMiniDialogEvent;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.member.HomeMemberMultipleEntry;
import com.telbenex.android.common.entity.member.MemberBanner;
import com.telbenex.android.common.entity.member.MemberConfig;
import com.telbenex.android.common.entity.member.MemberHotBrand;
import com.telbenex.android.common.entity.member.MemberLimitTime;
import com.telbenex.android.common.entity.member.MemberTitle;
import com.telbenex.android.common.entity.member.NotMemberProduct;
import com.telbenex.android.common.entity.member.PackageCollection;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.callback.SimpleCallback;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.event.ShareGuideDeleteEvent;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.api.MemberApi;
import com.telbenex.android.api.ShareGuideApi;
import com.telbenex.android.navigation.choose.ChooseDetailBuilder;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.home.HomeRouter;
import com.telbenex.android.ui.member.adapter.MultipleItemAdapter;
import com.telbenex.android.ui.member.viewmodel.MemberViewModel;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.shareguide.ShareGuideDialog;
import com.telbenex.android.ui.shareguide.ShareGuideGTabActivity;
import com.telbenex.android.ui.web.ChooseBrandWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMemberFragment extends LazyFragment {

    /**
     * Scoped to this fragment through ViewModelProvider(this). It is created in observeViewModel
     * and is null until then, which refreshData checks.
     */
    private MemberViewModel viewModel;
    private MultipleItemAdapter adapter;
    /**
     * Set by the fetchShareGuide callback and read later by showShareGuideDialog, possibly after
     * the activity's share check has called back.
     */
    private ShareGuideItem currentShareGuide;

    /**
     * Bound in initView via ButterKnife; the state callbacks check it for null before they use it.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    WrapperRecyclerView mRecyclerView;


    /**
     * Attaches an empty arguments Bundle; nothing in this class reads the arguments.
     */
    public static HomeMemberFragment newInstance() {
        Bundle args = new Bundle();

        HomeMemberFragment fragment = new HomeMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_member_fragment;
    }

    @Override
    protected String getModuleName() {
        return "member";
    }

    @Override
    protected String getRouterName() {
        return "member";
    }

    /**
     * Four LiveData streams drive the list. A full list replaces the adapter data, a further page
     * is appended, and the two Boolean states end the refresh or load-more spinner.
     */
    @Override
    protected void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(MemberViewModel.class);
        viewModel.getMemberList().observe(this, this::showMemberList);
        viewModel.getMoreMemberList().observe(this, this::appendMemberList);
        viewModel.getRefreshState().observe(this, this::onRefreshComplete);
        viewModel.getLoadMoreState().observe(this, this::finishLoadMore);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // The loading state set here is cleared in onRefreshComplete when the first refresh
        // reports back.
        setLoadingState(true);

        this.mRefreshLayout.setOnRefreshListener(this::refreshData);
        this.mRefreshLayout.setOnLoadMoreListener(this::loadMore);
        // Two spans per row; each entry picks how many of them it fills through the span lookup
        // below.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Adds a bottom gap only between two adjacent entries of the same type: 12dp after a -3
        // entry that is followed by another -3, and 30dp after a -5 followed by another -5. For
        // types -3, -3, -5, the first entry gets 12dp and the second gets none, so the last entry
        // of each run sits flush against what follows. The decoration reads the adapter field,
        // which is assigned a few lines later, before any layout pass calls this.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                HomeMemberMultipleEntry item = null;
                HomeMemberMultipleEntry nextItem = null;
                int itemPosition = parent.getChildAdapterPosition(view);
                item = adapter.getItem(itemPosition);
                nextItem = adapter.getItem(itemPosition + 1);
                if (item != null) {
                    int type = item.getType();
                    switch (type) {
                        case -3:
                            if (nextItem != null && nextItem.getType() == -3) {
                                outRect.bottom = DensityUtils.dp2px(getContext(), 12);
                            }
                            break;
                        case -5:
                            if (nextItem != null && nextItem.getType() == -5) {
                                outRect.bottom = DensityUtils.dp2px(getContext(), 30);
                            }
                            break;
                    }
                }
            }
        });
        // The internal handler lets item views post Messages that arrive in handleMessage.
        adapter = new MultipleItemAdapter(getContext(), getInternalHandler());

        // Returns the entry's own span size out of the two spans. An entry with span size 2 fills
        // a whole row, while two entries with span size 1 share one row.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                HomeMemberMultipleEntry entry = adapter.getData().get(i);
                return entry.getSpanSize();
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The new page arrives through getMoreMemberList and the load-more state, not through this
     * method.
     */
    private void loadMore(RefreshLayout refreshLayout) {
        viewModel.loadMore();
    }

    /**
     * Resets paging to 0 so that the refresh starts from the first page. Callers with no
     * RefreshLayout, such as loadData and the EventBus handlers, pass null, because the parameter
     * is unused. The guard skips calls made before observeViewModel and initView have run.
     */
    private void refreshData(RefreshLayout refreshLayout) {
        if (viewModel == null || adapter == null) {
            return;
        }
        viewModel.setPage(0);
        viewModel.refresh();
    }

    /**
     * Requests the member config with the shape map {3: 3} and copies only the data of the type -9
     * entry into the matching entry already shown, leaving every other entry as it is. If either
     * the shown list or the reply lacks a -9 entry, nothing changes; if several exist, the last
     * one in each list is used. Returns at once when initView has not yet created the adapter.
     */
    public void reloadMemberConfig() {
        if (adapter == null) {
            return;
        }

        MemberApi api = ApiServiceProvider.getService().create(MemberApi.class);
        Map<Integer, Integer> shapeMap = new HashMap<>();
        shapeMap.put(3, 3);
        manageRxCall(api.getMemberConfig(shapeMap), new SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonArray data = (JsonArray) response;
                handleConfig(data);
            }

            public void handleConfig(JsonArray data) {
                List<HomeMemberMultipleEntry> oldEntries = adapter.getData();

                List<HomeMemberMultipleEntry> newEntries = MemberConfig.parseConfigArray(data);

                HomeMemberMultipleEntry newItem = null;
                if (newEntries != null && newEntries.size() > 0) {
                    Iterator<HomeMemberMultipleEntry> iterator = newEntries.iterator();
                    while (iterator.hasNext()) {
                        HomeMemberMultipleEntry entry = iterator.next();
                        if (entry.getType() == -9) {
                            newItem = entry;
                        }
                    }
                }

                HomeMemberMultipleEntry oldItem = null;
                if (oldEntries != null && oldEntries.size() > 0) {
                    Iterator<HomeMemberMultipleEntry> iterator = oldEntries.iterator();
                    while (iterator.hasNext()) {
                        HomeMemberMultipleEntry entry = iterator.next();
                        if (entry.getType() == -9) {
                            oldItem = entry;
                        }
                    }
                }

                if (oldItem == null || newItem == null) {
                    return;
                }

                // The existing entry object keeps its place and only its data is swapped.
                // notifyDataSetChanged redraws the whole list, so the entry's position never needs
                // to be tracked.
                oldItem.setData(newItem.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * setNewData swaps in the whole list, dropping any earlier pages.
     */
    private void showMemberList(List<HomeMemberMultipleEntry> data) {
        if (adapter == null) {
            return;
        }

        adapter.setNewData(data);
    }

    private void appendMemberList(List<HomeMemberMultipleEntry> data) {
        if (adapter == null) {
            return;
        }

        // An empty or null page leaves the list unchanged.
        if (data != null && data.size() > 0) {
            adapter.addData(data);
        }
    }

    /**
     * Clears the loading state even when the view is gone, then ends the refresh animation.
     * hasMore only selects between finishRefresh(true) and the no-argument finishRefresh().
     */
    private void onRefreshComplete(Boolean hasMore) {
        setLoadingState(false);
        if (mRefreshLayout == null) {
            return;
        }
        if (hasMore) {
            mRefreshLayout.finishRefresh(true);
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * With more pages, any end footer is removed and load-more is enabled again. Without more
     * pages, load-more is switched off and one end footer is added, but only when the list has
     * entries and holds no footer yet. Repeated calls therefore never stack footers, and an empty
     * list shows none.
     */
    private void finishLoadMore(Boolean hasMore) {
        if (mRefreshLayout == null || adapter == null) {
            return;
        }

        if (hasMore) {
            if (adapter.getFooterLayoutCount() > 0) {
                adapter.removeAllFooterView();
            }
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
            if (adapter.getData().size() > 0 && adapter.getFooterLayoutCount() == 0) {
                addRecyclerFooter();
            }
        }
    }

    private void addRecyclerFooter() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot set to false, so the adapter adds the footer rather than the
        // RecyclerView.
        View footerView = inflater.inflate(R.layout.recycler_view_footer_view, mRecyclerView, false);
        adapter.addFooterView(footerView);
    }

    /**
     * The lazy first load runs the same full refresh as pull-to-refresh.
     */
    @Override
    protected void loadData() {
        refreshData(null);
    }

    /**
     * Marks the adapter's lifecycle helper as paused and turns status-bar light mode off. onResume
     * unpauses the helper but leaves the status bar as it is.
     */
    @Override
    public void onPause() {
        super.onPause();
        setStatusBarLightMode(false);
        if (adapter != null) {
            adapter.getLifecycleHelper().setPaused(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.getLifecycleHelper().setPaused(false);
        }
    }

    /**
     * Each message code expects a matching obj type: for example, what 7 carries a ProductListItem
     * and what 3 carries nothing, and an obj of another type fails the cast. Codes not listed do
     * nothing here, and super.handleMessage runs for every code, handled or not.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                MemberBanner banner = (MemberBanner) msg.obj;
                openBanner(banner);
                break;
            case 2:
                MemberLimitTime limitTime = (MemberLimitTime) msg.obj;
                openLimitTime(limitTime);
                break;
            case 3:
                becomeMember();
                break;
            case 4:
                PackageCollection collection = (PackageCollection) msg.obj;
                openPackageCollection(collection);
                break;
            case 5:
                MemberTitle title = (MemberTitle) msg.obj;
                openMemberTitle(title);
                break;
            case 6:
                MemberHotBrand hotBrand = (MemberHotBrand) msg.obj;
                openHotBrand(hotBrand);
                break;
            case 7:
                ProductListItem product = (ProductListItem) msg.obj;
                openProductChoose(product);
                break;
            case 8:
                NotMemberProduct notMemberProduct = (NotMemberProduct) msg.obj;
                openNotMemberChoose(notMemberProduct);
                break;
            // Passes the raw image path and a full URL built at the S700WH item size, and flags
            // the search as coming from an item.
            case 16388:
                String imageUrl = (String) msg.obj;
                Intent intent = new Intent(getContext(), ImageSearchResultActivity.class);
                intent.putExtra("isFromItem", true);
                intent.putExtra("imagePath", imageUrl);
                intent.putExtra("fullImagePath", ImageUrlHelper.buildImageUrl(imageUrl, ImageUrlHelper.ImageKind.ITEM,
                        ImageUrlHelper.ImageSize.S700WH));
                startActivity(intent);
                break;
            case 9:
                openShareGuideTab();
                break;
            case 10:
                ShareGuideItem shareGuide = (ShareGuideItem) msg.obj;
                onShareShareGuide(shareGuide);
                break;
            case 16385:
                ProductListItem productListItem = (ProductListItem) msg.obj;
                showShareDialog(productListItem);
                break;
        }

        return super.handleMessage(msg);
    }

    @LoginRequired
    private void becomeMember() {
        this.startActivity(new Intent(getContext(), MemberCenterActivity.class));
    }

    /**
     * Only the title's name is passed, under the extra key title_name.
     */
    private void openMemberTitle(MemberTitle title) {
        Intent intent = new Intent(getContext(), PackageCollectionActivity.class);
        intent.putExtra("title_name", title.getName());
        this.startActivity(intent);
    }

    private void openShareGuideTab() {
        this.startActivity(new Intent(getContext(), ShareGuideGTabActivity.class));
    }

    @LoginRequired
    private void onShareShareGuide(ShareGuideItem shareGuide) {
        if (shareGuide == null) {
            return;
        }
        fetchShareGuide(shareGuide.getId());
    }

    /**
     * Loads the full share guide by id, stores it in currentShareGuide, then picks a share path
     * from its product. For guide type 1, the product value is read as an ItemShape, and flagged
     * items go through shareViaActivity. For any other type, it is read as a ProductShape, and
     * products of type 1 go that way. Every other case, including a null value, opens the dialog
     * straight away, and a guide with no product list item does nothing.
     */
    private void fetchShareGuide(int id) {
        manageRxCall(ApiServiceProvider.getService().create(ShareGuideApi.class).getShareGuide(id), new SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                ShareGuideItem item = (ShareGuideItem) response;
                handleShareGuide(item);
            }

            public void handleShareGuide(ShareGuideItem shareGuide) {
                currentShareGuide = shareGuide;
                ProductListItem productListItem = currentShareGuide.getProductListItem();
                if (productListItem == null) {
                    return;
                }

                if (currentShareGuide.getType() == 1) {
                    ItemShape tapItem = (ItemShape) productListItem.getValue();
                    if (tapItem != null && tapItem.isTaoBaoItem()) {
                        shareViaActivity();
                    } else {
                        showShareGuideDialog();
                    }
                } else {
                    ProductShape product = (ProductShape) productListItem.getValue();
                    if (product != null && product.getType() == 1) {
                        shareViaActivity();
                    } else {
                        showShareGuideDialog();
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Passes the brand container id under the extra key BRAND_CONTAINER_ID.
     */
    private void openHotBrand(MemberHotBrand hotBrand) {
        Intent intent = new Intent(getContext(), BrandPublicActivity.class);
        intent.putExtra("BRAND_CONTAINER_ID", hotBrand.getBrandContainerId());
        startActivity(intent);
    }

    /**
     * Returns when the fragment has no context, as when it is detached; otherwise HomeRouter
     * handles the link.
     */
    private void openBanner(MemberBanner banner) {
        if (banner == null || getContext() == null) {
            return;
        }
        HomeRouter.open(getContext(), banner.getLink());
    }

    private void openLimitTime(MemberLimitTime limitTime) {
        if (limitTime == null || getContext() == null) {
            return;
        }

        HomeRouter.open(getContext(), limitTime.getImgLink());
    }

    private void openPackageCollection(PackageCollection collection) {
        if (collection == null) {
            return;
        }

        Intent intent = new Intent(getContext(), ChooseBrandWebViewActivity.class);
        // The collection id is appended to the base URL with no separator, so base URL B and id 42
        // give B42.
        intent.putExtra("url", UrlConfig.getPackageCollectionUrl() + collection.getCollectionId());
        startActivity(intent);
    }

    /**
     * Builds a one-item list opened at position 0; a product that cannot be converted opens
     * nothing.
     */
    private void openProductChoose(ProductListItem product) {
        if (product == null) {
            return;
        }
        ArrayList<ChooseDetailObject> data = new ArrayList<>();
        ChooseDetailObject object = ProductListItem.convertToChooseDetailObject(product);
        if (object == null) {
            return;
        }
        data.add(object);

        Intent intent = new ChooseDetailBuilder(getContext())
                .setPosition(0)
                .applyDefaults()
                .setData(data)
                .build();

        startActivity(intent);
    }

    /**
     * Works like openProductChoose, but converts through NotMemberProduct.
     */
    private void openNotMemberChoose(NotMemberProduct product) {
        if (product == null) {
            return;
        }
        ArrayList<ChooseDetailObject> data = new ArrayList<>();
        ChooseDetailObject object = NotMemberProduct.convertToChooseDetailObject(product);
        if (object == null) {
            return;
        }
        data.add(object);

        Intent intent = new ChooseDetailBuilder(getContext())
                .setPosition(0)
                .applyDefaults()
                .setData(data)
                .build();

        startActivity(intent);
    }

    /**
     * Posts a share event chosen by list type and subtype. For list type 2, the ProductShape type
     * decides: 1 posts a range-type request with the list index, 3 posts a time-range request, and
     * 0 posts a GlobalMiniDialogEvent. For list type 1, the two item flags choose between a
     * text-type request with the index and a text-time request with the sku id widened to long.
     * Any other type or subtype posts nothing.
     */
    @LoginRequired
    private void showShareDialog(ProductListItem productListItem) {
        if (productListItem == null) {
            return;
        }

        if (productListItem.getType() == 2) {
            ProductShape product = productListItem.getProduct();
            if (product == null) {
                return;
            }

            if (product.getType() == 1) {
                EventBus.getDefault().post(ShareRequest.createRangeType(product.getId(),
                        product.getSkuId(), productListItem.getIndex()));
            } else if (product.getType() == 3) {
                EventBus.getDefault().post(ShareRequest.createTimeRange(product.getId(),
                        product.getSkuId()));
            } else if (product.getType() == 0) {
                EventBus.getDefault().post(new GlobalMiniDialogEvent(product));
            }

        } else if (productListItem.getType() == 1) {
            ItemShape item = productListItem.getItem();
            if (item == null) {
                return;
            }

            if (item.isTaoBaoItem()) {
                EventBus.getDefault().post(ShareRequest.createTextType(item.getId(),
                        productListItem.getIndex()));
            } else if (item.isJDItem()) {
                EventBus.getDefault().post(ShareRequest.createTextTime(item.getId(),
                        (long) item.getSkuId()));
            }
        }
    }

    /**
     * Any MiscEvent sets the global AuthState.userAuth to 4 before refreshing, so the reload runs
     * with that state already in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationEvent(MiscEvent event) {
        AuthState.userAuth = 4;
        refreshData(null);
    }

    /**
     * A logout or a user change reruns the full refresh from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        refreshData(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(UserChangedEvent event) {
        refreshData(null);
    }

    /**
     * The share check runs only when the host is a BaseShareActivity. Otherwise no dialog is shown.
     */
    private void shareViaActivity() {
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof BaseShareActivity) {
            ((BaseShareActivity)getActivity()).getShare().runAfterCheck(()-> {
                showShareGuideDialog();
            }, 14, "shareGuide");
        }
    }

    /**
     * Shows whatever currentShareGuide holds when this runs, through the fragment's
     * getFragmentManager().
     */
    private void showShareGuideDialog() {
        ShareGuideDialog.newInstance(currentShareGuide)
                .showDialog(getFragmentManager());
    }

    /**
     * A deleted share guide reloads only the config entry, not the paged list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareGuideDelete(ShareGuideDeleteEvent event) {
        reloadMemberConfig();
    }
}
