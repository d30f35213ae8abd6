/*
 * Shows one brand tab as a paged list of brand cards under a banner header, and routes taps on
 * each card to a brand page, an item detail screen or a collect/uncollect action. The tab comes
 * from the fragment arguments, and onPostCreate creates the two view models. initView builds the
 * list, and loadData, load-more and login events all call loadTabItems with the shared offset.
 * renderBrands takes each page from the view model's LiveData and either advances the offset or
 * ends paging with a footer. A row's collect state changes when a NameCheckedEvent arrives on the
 * main thread.
 */
package com.telbenex.android.ui.browse;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.browse.BrowseBrandTab;
import com.telbenex.android.common.entity.browse.BrowseBrandTabItem;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.BrandCollectionTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.NameCheckedEvent;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.browse.adapter.BrowseBrandTabListAdapter;
import com.telbenex.android.ui.browse.viewmodel.BrowseBrandTabViewModel;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.collection.CollectionBrandDialogFragment;
import com.telbenex.android.ui.collection.viewmodel.CollectViewModel;
import com.telbenex.android.ui.web.AuthenticationWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrowseBrandOtherTabFragment extends LazyFragment {

    @BindView(R.id.recycler_view)
    WrapperRecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Read from the "tab" argument in onPreLoad; its id keys every page request and tracking call,
     * and its image fills the header.
     */
    private BrowseBrandTab tab;

    private BrowseBrandTabViewModel brandViewModel;

    private BrowseBrandTabListAdapter adapter;

    private CollectViewModel collectViewModel;

    /**
     * Items per request; also the step by which offset advances and the bound used to detect the
     * last page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Offset of the next page to request; 0 means the next response replaces the list instead of
     * being appended.
     */
    private int offset = 0;

    /**
     * Stores the tab as a Parcelable under "tab", the key onPreLoad reads back.
     */
    public static BrowseBrandOtherTabFragment newInstance(BrowseBrandTab tab) {
        Bundle args = new Bundle();
        args.putParcelable("tab", tab);
        BrowseBrandOtherTabFragment fragment = new BrowseBrandOtherTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPreLoad() {
        Bundle args = getArguments();
        if (args != null) {
            tab = args.getParcelable("tab");
        }
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        setLoadingState(false);

        adapter = new BrowseBrandTabListAdapter(R.layout.find_brands_tab_item, new ArrayList<>());
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // The header can only be attached once the adapter exists; it then takes adapter position
        // 0.
        addHeader(view);

        mRefreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off, so only reaching the end of the list triggers a request, through
        // onRefresh with the current offset.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) ref -> onRefresh(ref));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Position 0 is the header, so only brand rows get the 10dp bottom gap; a view
                // with no adapter position reports -1 and gets none.
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition > 0) {
                    outRect.bottom = DensityUtils.dpToPx(getContext(), 10);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void addHeader(View view) {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.browse_brand_tab_item_head, (ViewGroup) view, false);
        ImageView imageView = headView.findViewById(R.id.image_view);
        adapter.addHeaderView(headView);
        // Needs tab to be non-null here, so the arguments must already have been read when
        // initView runs.
        String imageUrl = ImageUrlHelper.buildImageUrl(tab.getImg(), ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S800WH);
        Glide.with(headView).load(imageUrl).into(imageView);
    }

    /**
     * Appends the end-of-list footer once renderBrands sees the last page; a later offset-0 load
     * over existing rows removes footers again.
     */
    private void loadIfVisible() {
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.recycler_view_footer_view, mRecyclerView, false);
        adapter.addFooterView(footView);
    }

    @Override
    protected void loadData() {
        // Requests the page at the current offset; the result arrives through the LiveData
        // observed in onPostCreate.
        brandViewModel.loadTabItems(tab.getId(), offset, PAGE_SIZE);
    }

    @Override
    protected void onPostCreate() {
        // Both view models are scoped to this fragment, so each tab page has its own instances.
        collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);

        brandViewModel = new ViewModelProvider(this).get(BrowseBrandTabViewModel.class);
        brandViewModel.getTabItemLiveData().observe(this, this::renderBrands);
    }

    private void renderBrands(ListWrapper<BrowseBrandTabItem> listWrapper) {
        // Drops results that arrive before initView has bound the views and created the adapter.
        if (mRefreshLayout == null || adapter == null) {
            return;
        }

        // Offset 0 marks a first load or a reload after login: the loading state is cleared,
        // load-more is re-enabled, and any old rows and the end footer are dropped so the new page
        // replaces them.
        if (offset == 0) {
            setLoadingState(false);
            mRefreshLayout.setEnableLoadMore(true);
            if (adapter.getData().size() > 0) {
                adapter.getData().clear();
                adapter.removeAllFooterView();
            }
        }
        // Ends the load-more spinner before rows change, whether or not more pages remain.
        mRefreshLayout.finishLoadMore(true);
        // An empty adapter takes the page as its new list; otherwise the page is appended after
        // the rows already shown.
        if (adapter.getData().size() == 0) {
            adapter.setNewData(listWrapper.getList());
        } else {
            adapter.addData(listWrapper.getList());
        }
        // Last-page test on the offset echoed by the response: with total 25, responses at 0 and
        // 10 move offset to 10 and 20. The response at 20 gives 30 >= 25, so load-more is disabled
        // and the footer is added, while offset stays 20.
        if ((listWrapper.getOffset() + PAGE_SIZE) >= listWrapper.getTotal()) {
            mRefreshLayout.setEnableLoadMore(false);
            loadIfVisible();
        } else {
            offset = listWrapper.getOffset() + PAGE_SIZE;
        }
    }

    /**
     * Load-more callback; makes the same request as loadData, at the current offset.
     */
    private void onRefresh(RefreshLayout ref) {
        brandViewModel.loadTabItems(tab.getId(), offset, PAGE_SIZE);
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row through the field rather than the adapter parameter; a null item ends the
        // handler.
        BrowseBrandTabItem item = (BrowseBrandTabItem) this.adapter.getItem(position);
        if (item == null) return;
        Intent intent;
        switch (view.getId()) {
            // Taps on the card body, info area or description log the brand view and open the
            // brand page, passing the row id as BRAND_CONTAINER_ID.
            case R.id.info_layout:
            case R.id.cardView:
            case R.id.brand_desc_text_view:
                BrandCollectionTracker.showBrand(view, tab.getId(), item.getId());
                intent = new Intent(getContext(), BrandPublicActivity.class);
                intent.putExtra("BRAND_CONTAINER_ID", item.getId());
                startActivity(intent);
                break;
            // The four preview images map to indices 0 to 3 of the row's items; openItemDetail
            // ignores a tap whose index has no item.
            case R.id.brand_item_img_view_1:
                openItemDetail(item.getId(), item.getItems(), 0);
                break;
            case R.id.brand_item_img_view_2:
                openItemDetail(item.getId(), item.getItems(), 1);
                break;
            case R.id.brand_item_img_view_3:
                openItemDetail(item.getId(), item.getItems(), 2);
                break;
            case R.id.brand_item_img_view_4:
                openItemDetail(item.getId(), item.getItems(), 3);
                break;
            case R.id.collect_check_box:
                // Taps within 1000 ms of the last accepted tap are dropped; lastClickTime starts
                // at construction time, so taps in the first second after creation are dropped
                // too.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                BrandCollectionTracker.collectBrand(view, tab.getId(), item.getId());
                // An already collected brand asks for confirmation before the uncollect call; an
                // uncollected one is collected at once.
                if (item.isCollect()) {
                    CollectionBrandDialogFragment dialog = CollectionBrandDialogFragment.newInstance();
                    dialog.setConfirmListener(v -> onCollectConfirmed(dialog, item, v));
                    dialog.show(getFragmentManager());
                } else {
                    collectViewModel.collectBrand(item.getId());
                }
                break;
            default:
        }
    }

    /**
     * Debounce timestamp for the collect checkbox, updated only when a tap is accepted.
     */
    private long lastClickTime = System.currentTimeMillis();

    /**
     * Runs when the dialog confirms: closes it, then calls collectBrand, which sends
     * unCollectBrand for the row id.
     */
    private void onCollectConfirmed(CollectionBrandDialogFragment dialog, BrowseBrandTabItem item, View v) {
        dialog.dismiss();
        collectBrand(item.getId());
    }

    @LoginRequired
    private void onToCertification() {
        // Shows loading, fetches an authentication code and opens the certification page with it;
        // onFinish hides loading again.
        showLoading();
        manageRxCall(ServiceProvider.getDefaultClient().create(UserApi.class).getAuthenticationCode(),
                new ErrorHandlingObserver() {
                    @Override
                    public void onSuccess(Object obj) {
                        onCodeReceived((JsonObject) obj);
                    }

                    public void onCodeReceived(JsonObject object) {
                        // Expects a string "code" member; if it is missing, Gson's get returns
                        // null and getAsString throws.
                        openCertificationWeb(object.get("code").getAsString());
                    }

                    @Override
                    public void onFinish() {
                        BrowseBrandOtherTabFragment.this.dismissLoading();
                    }
                });
    }

    private void openCertificationWeb(String code) {
        // Without a logged-in user no page is opened.
        User user = UserSession2.getInstance().getUser();
        if (user == null) {
            return;
        }
        // The guide URL carries the user id, the received code and fixed source and platform
        // markers as query parameters.
        String url = ServerUrls.getAuthenticationUrl()
                + "guide/"
                + "?id=" + user.getId()
                + "&c=" + code
                + "&source=ItemDetail&platform=Android";

        Intent intent = new Intent(getContext(), AuthenticationWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Opens item detail for one preview of a brand row; a null list, or an index at or beyond its
     * size, does nothing.
     */
    public void openItemDetail(String brandId, List<BrowseBrandTabItem.SmallItem> items, int index) {
        if (items == null) {
            return;
        }
        if (items.size() <= index) {
            return;
        }
        Intent intent;
        BrowseBrandTabItem.SmallItem smallItem = items.get(index);
        ArrayList<ChooseDetailObject> chooseDetails = new ArrayList<>();
        ChooseDetailObject chooseDetail;
        // Type 2 previews are products: the id is parsed with Integer.valueOf, which throws
        // NumberFormatException on non-numeric ids, and -1 is passed as the second value. Other
        // types open as items by their string id.
        if (smallItem.getType() == 2) {
            BrandCollectionTracker.showBrandSpuItem(getView(), tab.getId(), brandId, Integer.valueOf(smallItem.getItemId()));
            chooseDetail = ChooseDetailObject.newProductInstance(Integer.valueOf(smallItem.getItemId()), -1);
        } else {
            BrandCollectionTracker.showBrandItem(getView(), tab.getId(), brandId, smallItem.getItemId());
            chooseDetail = ChooseDetailObject.newItemInstance((smallItem.getItemId()));
        }
        chooseDetails.add(chooseDetail);

        // The list holds exactly one entry, so position 0 selects it.
        intent = new ItemDetailIntents.Builder(getContext())
                .withPosition(0)
                .withItemNumFixed()
                .withChooseDetails(chooseDetails)
                .build();
        intent.putExtra("TAG", "老路由");
        startActivity(intent);
    }

    /**
     * Sends unCollectBrand for the given id; in this class it is reached only from the confirm
     * dialog for already collected brands.
     */
    public void collectBrand(String brandId) {
        collectViewModel.unCollectBrand(brandId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browse_brand_other_tab_fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCollectBrandContainerEvent(NameCheckedEvent event) {
        // Events that arrive before initView has created the adapter are ignored.
        if (adapter == null) return;
        updateCollectState(event);
    }

    /**
     * 更新item的收藏状态
     */
    private void updateCollectState(NameCheckedEvent event) {
        // Every row whose id equals the event name takes the event's checked state and is rebound
        // in place. Duplicate ids are all updated, and no match leaves the list unchanged.
        List<BrowseBrandTabItem> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            BrowseBrandTabItem item = items.get(i);
            if (TextUtils.equals(item.getId(), event.getName())) {
                item.setCollect(event.isChecked());
                adapter.setData(i, item);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(UserChangedEvent event) {
        // Ignored before onPostCreate creates the view model. Otherwise offset is reset, so
        // renderBrands treats the response as a fresh first page and replaces all rows.
        if (brandViewModel == null) {
            return;
        }
        offset = 0;
        brandViewModel.loadTabItems(tab.getId(), offset, PAGE_SIZE);
    }
}
