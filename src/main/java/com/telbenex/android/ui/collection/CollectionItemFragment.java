/*
 * Shows the user's collected items and products in a two-column grid with pull-to-refresh and
 * load-more paging. Data comes from a CollectionProductViewModel shared with the parent fragment.
 * Refresh and load-more call loadProducts with offset 0 or nextOffset, and each observed page
 * flows into onListLoaded, which filters, indexes and appends it. A click on an entry opens a
 * detail screen with the whole loaded list, and a LoadMoreEvent carrying this fragment's hash code
 * triggers loadAndPostProducts for more pages. Handler messages from list rows start sharing or
 * image search, and TypedValueLiteEvent posts remove entries from the grid.
 */
package com.telbenex.android.ui.collection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.event.value.TypedValueLiteEvent;
import com.telbenex.android.common.event.share.GlobalMiniDialogEvent;
import com.telbenex.android.common.track.util.ItemTracker;
import com.telbenex.android.common.track.util.ProductTracker;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.LoadMoreEvent;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.collection.viewmodel.CollectionProductViewModel;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionItemFragment extends CommonFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.list_recycler_view)
    WrapperRecyclerView mListRecyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private CollectionProductViewModel viewModel;

    /**
     * Offset for the next load-more request, set from each loaded page as its offset plus its
     * limit.
     */
    private int nextOffset = 0;
    private SingleTypeRecyclerAdapter<ProductListItem> adapter;

    public static CollectionItemFragment newInstance() {
        CollectionItemFragment fragment = new CollectionItemFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        bindViewModel();
        initViews(view);
    }

    private void bindViewModel() {
        // The view model is scoped to the parent fragment, so the two share one instance. With no
        // parent, viewModel stays null and refresh, load-more and LoadMoreEvent handling do
        // nothing.
        if (getParentFragment() != null) {
            viewModel = new ViewModelProvider(getParentFragment()).get(CollectionProductViewModel.class);
            // Observers are tied to the view lifecycle, so they stop when the view is destroyed
            // and are registered again by the next onViewCreated.
            viewModel.getProducts().observe(getViewLifecycleOwner(), listWrapper -> onListLoaded(listWrapper));
            viewModel.getLoadFinished().observe(getViewLifecycleOwner(), aBoolean -> onLoadingFinished(aBoolean));
        }
    }

    private void onListLoaded(ListWrapper<ProductListItem> ListWrapper) {
        // nextOffset uses the requested limit, not the number of items kept after filtering. For
        // example, offset 20 and limit 20 give 40 even if some entries were dropped.
        nextOffset = ListWrapper.getOffset() + ListWrapper.getLimit();
        List <ProductListItem> list = new ArrayList<>();
        for (ProductListItem item : ListWrapper.getList()) {
            if (item != null && item.getValue() != null) {
                list.add(item);
            }
        }

        // Indexes follow the filtered list, so kept items get consecutive positions from the page
        // offset. With offset 20 and three kept items they become 20, 21 and 22.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIndex(ListWrapper.getOffset() + i);
        }
        // Offset 0 marks a refresh, so earlier pages are cleared before the new page is added.
        if (ListWrapper.getOffset() == 0) {
            adapter.clearData();
        }
        // For example, offset 20, limit 20 and total 35 give 40 >= 35, so load-more is switched
        // off because the last page has arrived.
        if (ListWrapper.getOffset() + ListWrapper.getLimit() >= ListWrapper.getTotal()) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        adapter.addAll(list);
    }

    private void onLoadingFinished(boolean noMore) {
        // Both the refresh and the load-more indicators are finished here, whichever one started
        // the request.
        setLoadingState(false);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (viewModel != null)
            viewModel.loadProducts(nextOffset);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (viewModel != null)
            viewModel.loadProducts(0);
    }

    private void initViews(View view) {
        initEmptyView(view);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mListRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter  = new SingleTypeRecyclerAdapter<>(getContext(), getInternalHandler(), R.layout.product_normal_item);
        mListRecyclerView.setAdapter(adapter);
        // The fragment's root view is passed on, so the trackers receive it along with the clicked
        // row view.
        adapter.setOnItemClickListener2((v, position) -> onItemClicked(view, v, position));
    }

    private void onItemClicked(View view, View v, int position) {
        ProductListItem item = adapter.getItem(position);
        if (item != null) {
            // Type 1 entries are tracked as items, and every other type is tracked as a product.
            if (item.getType() == 1) {
                ItemTracker.showItem(view, item.getItem().getId(), item.getItem().getSkuId(), item.getIndex());
            } else {
                ProductTracker.showProduct(view, item.getProduct().getId(), item.getProduct().getSkuId(), item.getIndex());
            }
        }
        List<ProductListItem> list = adapter.getData2();
        // The position and the full loaded list are handed over with this instance's hash code,
        // the same value that onRecivedSwitchLoadMore matches against.
        startActivity(new ItemDetailIntents.Builder(getActivity())
                .withPosition(position)
                .withHashCode(this.hashCode())
                .withChooseDetails(ProductListItem.convertToChooseDetailObjectList(list))
                .withItemHttpType("search/collect/product")
                .build());
    }

    private void initEmptyView(View view) {
        View emptyView = view.findViewById(R.id.recycler_empty_view);
        ImageView imageView = view.findViewById(R.id.empty_image_view);
        TextView textView = view.findViewById(R.id.empty_text_view);
        imageView.setImageResource(R.drawable.img_no_folder);
        textView.setText(R.string.collection_item_empty);
        mListRecyclerView.setEmptyView(emptyView);
    }

    @Override
    protected String getModuleName() {
        return "items";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecivedSwitchLoadMore(LoadMoreEvent event) {
        // Only events carrying this instance's hash code are handled, so other fragments receiving
        // the same event ignore it.
        if (event.getHashCode() == CollectionItemFragment.this.hashCode()) {
            if(viewModel != null){
                viewModel.loadAndPostProducts(event.getOffset(), CollectionItemFragment.this.hashCode());
            }
        }
    }

    @Override
    protected int getContainerLayout() {
        return R.layout.collection_item_fragment;
    }

    @Override
    protected boolean handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // share dialog request from an item
            case 16385:
                showShareDialog((ProductListItem) message.obj);
                break;
            // search by the item's image
            case 16388:
                if (UserSession2.getInstance().isLoggedIn()) {
                    String path = (String) message.obj;
                    Intent intent = new Intent(getContext(), ImageSearchResultActivity.class);
                    intent.putExtra("isFromItem", true);
                    intent.putExtra("imagePath", path);
                    intent.putExtra("fullImagePath", ImageUrlHelper.buildImageUrl(path, ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH));
                    startActivity(intent);
                } else {
                    TelbenexApp.getInstance().showLoginGuide();
                }
                break;
        }
        // Returns false after any message, handled or not.
        return false;
    }

    @LoginRequired
    private void showShareDialog(ProductListItem productListItem) {
        shareProduct(productListItem);
    }

    private void shareProduct(ProductListItem productListItem) {
        if (productListItem == null)
            return;

        // Type 2 entries are products, shared differently for product types 1, 3 and 0. Type 1
        // entries are items, shared according to which source check matches. Any other combination
        // posts nothing.
        if (productListItem.getType() == 2) {
            ProductShape product = productListItem.getProduct();
            if (product == null) {
                return;
            }
            if (product.getType() == 1) {
                EventBus.getDefault().post(ShareRequest.createRangeType(product.getId(), product.getSkuId(), productListItem.getIndex()));
            } else if (product.getType() == 3) {
                EventBus.getDefault().post(ShareRequest.createTimeRange(product.getId(), product.getSkuId()));
            } else if (product.getType() == 0) {
                EventBus.getDefault().post(new GlobalMiniDialogEvent(product));
            }

        } else if (productListItem.getType() == 1) {
            ItemShape item = productListItem.getItem();
            if (item == null) {
                return;
            }
            if (item.isTaoBaoItem()) {
                EventBus.getDefault().post(ShareRequest.createTextType(item.getId(), productListItem.getIndex()));
            } else if (item.isJDItem()) {
                EventBus.getDefault().post(ShareRequest.createTextTime(item.getId(), item.getSkuId()));
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCollectProductResult(TypedValueLiteEvent event) {
        if (event == null) {
            return;
        }
        List <ProductListItem> datas = adapter.getData2();
        if (ListUtils.isEmpty(datas)) {
            return;
        }
        // Events with the flag set are ignored, and only events without it remove entries.
        if (event.isFlag()) {
            return;
        }
        Iterator iterator = datas.iterator();
        // Type 1 events match items by string id, and all other types match products by long id.
        // Each match is removed from the list returned by getData2 through its iterator, with
        // notifyDataSetChanged after every removal.
        if (event.getType() == 1) {
            while (iterator.hasNext()) {
                ProductListItem data = (ProductListItem) iterator.next();
                if (data.getType() == 1) {
                    if (data.getItem() != null
                            && TextUtils.equals(event.getStringValue(), data.getItem().getId())) {
                        iterator.remove();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            while (iterator.hasNext()) {
                ProductListItem data = (ProductListItem) iterator.next();
                if (data.getType() == 2) {
                    if (data.getProduct() != null
                            && event.getLongValue() == data.getProduct().getId()) {
                        iterator.remove();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
