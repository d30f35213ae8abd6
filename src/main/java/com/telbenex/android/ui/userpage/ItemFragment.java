/*
 * Lazily loaded grid of products for either a user (item type 1) or a brand (any other type), with
 * the target id passed through newInstance arguments. onPreLoad reads those arguments,
 * onPostCreate picks the matching ProductDetailViewModel LiveData, and initView builds the
 * two-column adapter. loadData and load-more both request the next page, which showProducts
 * appends. Taps open the detail screen keyed by this fragment's hashCode, and EventBus load-more
 * and collect events feed back into the list, while adapter messages through the internal handler
 * open share or image-search flows.
 */
package com.telbenex.android.ui.userpage;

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
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.LoadMoreEvent;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.helper.ProductTracker;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.product.viewmodel.ProductDetailViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemFragment extends LazyFragment implements OnLoadMoreListener {

    @BindView(R.id.list)
    WrapperRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    private SingleTypeRecyclerAdapter<ProductListItem> adapter;
    private int itemType;
    private String targetId;
    private ProductDetailViewModel productViewModel;
    private ListWrapper<ProductListItem> listWrapper;


    /**
     * The id is stored under USER_ID for type 1 and under BRAND_ID otherwise; onPreLoad reads it
     * back with the same rule, so both must change together.
     */
    public static ItemFragment newInstance(int type, String targetId) {
        Bundle bundle = new Bundle();
        bundle.putInt("ITEM_TYPE", type);
        if (type == 1) {
            bundle.putString("USER_ID", targetId);
        } else {
            bundle.putString("BRAND_ID", targetId);
        }
        ItemFragment fragment = new ItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onPreLoad() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemType = bundle.getInt("ITEM_TYPE");
            if (itemType == 1) {
                this.targetId = bundle.getString("USER_ID");
            } else {
                this.targetId = bundle.getString("BRAND_ID");
            }
        }
    }

    @Override
    protected void onPostCreate() {
        productViewModel = new ViewModelProvider(this).get(ProductDetailViewModel.class);
        // Depends on itemType set in onPreLoad; if arguments were missing, itemType stays 0 and
        // the brand search LiveData is chosen.
        if (itemType == 1) {
            productViewModel.getProductListLiveData().observe(this, this::showProducts);
            productViewModel.getLoadFinished().observe(this, this::finishRefreshing);
        } else {
            productViewModel.getSearchListLiveData().observe(this, this::showProducts);
            productViewModel.getLoadFinished().observe(this, this::finishRefreshing);
        }
    }

    /**
     * The flag is ignored; both the refresh and the load-more indicators are stopped on every
     * finish signal.
     */
    private void finishRefreshing(boolean refreshing) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void showProducts(ListWrapper<ProductListItem> wrapper) {
        // An empty page turns load-more off, and nothing in this fragment turns it back on.
        if (ListUtils.isEmpty(wrapper.getList())) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        listWrapper = wrapper;
        // Nulls are filtered before indexing, so indexes count only kept items: with offset 20,
        // the third kept item gets index 22.
        List<ProductListItem> productList = ProductListItem.filterNullObject(wrapper.getList());
        for (int i = 0; i < productList.size(); i++) {
            ProductListItem productListItem = productList.get(i);
            productListItem.setIndex(wrapper.getOffset() + i);
        }
        // addAll appends, so each page extends the list; nothing here clears it.
        adapter.addAll(productList);
        if (getActivity() instanceof BrandPublicActivity) {
            BrandPublicActivity activity = (BrandPublicActivity) getActivity();
        }
    }

    @Override
    protected void initView(View contentView) {
        setLoadingState(false);
        initEmptyView(contentView);
        // Pull-to-refresh is off, so only load-more at the bottom triggers further requests.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The internal handler is passed so that adapter actions arrive in handleMessage.
        adapter = new SingleTypeRecyclerAdapter<>(getContext(), getInternalHandler(), R.layout.product_normal_item);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener2((v, pos) -> onItemClicked(v, pos));
    }

    private void initEmptyView(View contentView) {
        View qrCodeView = contentView.findViewById(R.id.recycler_empty_view);
        ImageView qrCodeImageView = (ImageView) contentView.findViewById(R.id.empty_image_view);
        TextView qrCodeTextView = (TextView) contentView.findViewById(R.id.empty_text_view);
        qrCodeImageView.setImageResource(R.drawable.img_no_item);
        qrCodeTextView.setText(R.string.item_empty);
        mRecyclerView.setEmptyView(qrCodeView);
    }

    private void onItemClicked(View v, int pos) {
        // getData2 is read at tap time, so pos must index the same list the adapter shows.
        List<ProductListItem> items = adapter.getData2();
        ProductListItem productListItem = items.get(pos);
        if (productListItem == null) return;
        ProductTracker.trackProductClick(v, pos, productListItem);
        Intent intent = new ItemDetailIntents.Builder(getActivity())
                .withPosition(pos)
                .withHashCode(hashCode())
                .withChooseDetails(ProductListItem.convertToChooseDetailObjectList(items))
                .build();
        // User pages put the user product path in ITEM_HTTP_TYPE, and brand pages put the brand
        // items path.
        if (itemType == 1) {
            intent.putExtra("ITEM_HTTP_TYPE", "search/user/public/product");
        } else {
            intent.putExtra("ITEM_HTTP_TYPE", "search/brandItems");
        }
        startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.recycler_view_layout;
    }

    @Override
    protected String getModuleName() {
        return "items";
    }

    @Override
    protected void loadData() {
        loadIfVisible();
    }

    /**
     * No visibility check happens here; the method only chooses the user or the brand request, and
     * the brand search passes an empty second argument.
     */
    private void loadIfVisible() {
        if (itemType == 1) {
            productViewModel.loadProductList(this.targetId);
        } else {
            productViewModel.searchProducts(this.targetId, "");
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadIfVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecivedSwitchLoadMore(LoadMoreEvent event) {
        // Events with a different request hash belong to another list and are ignored; here the
        // event's offset picks the page, unlike in loadIfVisible.
        if (event.getRequestHash() == this.hashCode()) {
            if (itemType == 1) {
                productViewModel.loadUserProducts(targetId, event.getOffset(), this.hashCode());
            } else {
                productViewModel.loadBrandItems(targetId, event.getOffset(), this.hashCode());
            }
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        // The base handling runs first; this method then always returns false, whatever it
        // handled.
        super.handleMessage(message);
        switch (message.what) {
            // Message code 16385 carries a ProductListItem in obj, and code 16388 carries an image
            // path string.
            case 16385:
                ProductListItem productListItem = (ProductListItem) message.obj;
                showShareTaoDialog(productListItem);
                break;
            case 16388: {
                // Without a login, image search is not opened and the app's login guide is shown
                // instead.
                if (UserSession2.getInstance().isLoggedIn()) {
                    String imagePath = (String) message.obj;
                    Intent intent = new Intent(getContext(), ImageSearchResultActivity.class);
                    intent.putExtra("isFromItem", true);
                    intent.putExtra("imagePath", imagePath);
                    // The full URL is built for the S700WH size of the item image and sent along
                    // with the raw path.
                    String fullImagePath = ImageUrlHelper.buildImageUrl(imagePath, ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH);
                    intent.putExtra("fullImagePath", fullImagePath);
                    startActivity(intent);
                } else {
                    TelbenexApp.getInstance().showLoginGuide();
                }
            }
            break;
        }
        return false;
    }

    // Runs only for a logged-in user; the login check is woven in through @LoginRequired.
    @LoginRequired
    private void showShareTaoDialog(ProductListItem productListItem) {
        if (productListItem == null) {
            return;
        }
        // Item type 2 holds a ProductShape and type 1 an ItemShape; any other type, or a missing
        // shape, posts nothing.
        if (productListItem.getType() == 2) {
            ProductShape product = productListItem.getProduct();
            if (product == null) {
                return;
            }
            // Product type 1 gets a range share request that includes the list index, type 3 gets
            // a time-range request, and type 0 gets a mini dialog event; other product types post
            // nothing.
            if (product.getType() == 1) {
                EventBus.getDefault()
                        .post(ShareRequest.createRangeType(product.getId(), product.getSkuId(), productListItem.getIndex()));
            } else if (product.getType() == 3) {
                EventBus.getDefault()
                        .post(ShareRequest.createTimeRange(product.getId(), product.getSkuId()));
            } else if (product.getType() == 0) {
                EventBus.getDefault().post(new GlobalMiniDialogEvent(product));
            }
        } else if (productListItem.getType() == 1) {
            ItemShape itemShape = productListItem.getItem();
            if (itemShape == null) {
                return;
            }
            // Only the two item kinds checked here post a share request; for the second kind, the
            // sku id is widened to long.
            if (itemShape.isTaoBaoItem()) {
                EventBus.getDefault().post(ShareRequest.createTextType(itemShape.getId(), productListItem.getIndex()));
            } else if (itemShape.isJDItem()) {
                EventBus.getDefault()
                        .post(ShareRequest.createTextTime(itemShape.getId(), (long) itemShape.getSkuId()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCollectProductResult(TypedValueLiteEvent event) {
        if (event == null) {
            return;
        }
        List<ProductListItem> list = adapter.getData2();
        if (ListUtils.isEmpty(list)) {
            return;
        }

        // Event type 1 identifies an item by string id; any other type identifies a product by
        // long id.
        if (event.getType() == 1) {
            for (ProductListItem item : list) {
                if (item.getType() == 1 && item.getItem() != null
                        && TextUtils.equals(event.getStringValue(), item.getItem().getId())) {
                    item.getItem().setCollected(event.isFlag());
                    // The whole list is rebound for each match, and every match is updated because
                    // the loop does not stop at the first.
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            for (ProductListItem item : list) {
                if (item.getType() == 2 && item.getProduct() != null
                        && event.getLongValue() == item.getProduct().getId()) {
                    item.getProduct().setCollected(event.isFlag());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
