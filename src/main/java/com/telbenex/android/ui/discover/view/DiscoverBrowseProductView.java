/*
 * Shows a horizontal strip of products on the discover screen, filled by setProducts through a
 * single-type adapter. Releasing the scroll view or tapping either of two "all" views tracks
 * showAll and sends message 1002 to the host Handler. Tapping an item tracks it and sends message
 * 1004 with that product.
 */
package com.telbenex.android.ui.discover.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ListRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.browse.DiscoverBrowseProduct;
import com.telbenex.android.common.track.util.DiscoverTracker;
import com.telbenex.android.common.ui.widget.horizontal.HorizontalScrollView;

import java.util.List;

public class DiscoverBrowseProductView extends DiscoverBaseView {

    @BindView(R.id.product_scroll_view)
    HorizontalScrollView mBrowseProductScrollView;
    @BindView(R.id.product_list_view)
    WrapperRecyclerView mBrowseProductListView;

    private SingleTypeRecyclerAdapter<DiscoverBrowseProduct> productAdapter;

    public DiscoverBrowseProductView(Context context, Handler mHandler) {
        super(context, mHandler);
        inflate(context, R.layout.home_discover_browse_product, this);
        ButterKnife.bind(this);
        // setupViews uses the bound views, so ButterKnife.bind must run first.
        setupViews();
    }

    private void setupViews() {
        setTag(-16777199, "findItem");
        // Each item is laid out with home_discover_browse_product_item. Because the adapter is
        // attached here, setProducts can fill it at any point after construction.
        productAdapter = new SingleTypeRecyclerAdapter<>(getContext(), mHandler, R.layout.home_discover_browse_product_item);
        mBrowseProductScrollView.setOnReleaseListener(() -> openAllProducts());
        mBrowseProductListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling and focus are turned off on the horizontal list, as in the brand strip.
        mBrowseProductListView.setNestedScrollingEnabled(false);
        mBrowseProductListView.setFocusable(false);
        mBrowseProductListView.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener2((ListRecyclerAdapter.OnItemClickListener) this::onProductClicked);
    }

    private void openAllProducts() {
        DiscoverTracker.showAll(this);
        sendMessage(1002);
    }

    public void setProducts(List<DiscoverBrowseProduct> data) {
        // Null or empty data hides the strip, and the adapter keeps its previous items.
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (this.productAdapter != null) {
            // Clearing before adding replaces the shown products rather than appending.
            this.productAdapter.clearData();
            this.productAdapter.addAll(data);
        }
    }

    public void onProductClicked(View view, int position) {
        // The position indexes the adapter's list directly. A null entry stops here before any
        // tracking.
        DiscoverBrowseProduct product = productAdapter.getData2().get(position);
        if (product == null) return;
        // Tracking records the product's target id, while message 1004 carries the full product.
        DiscoverTracker.clickBrowseItem(view, product.getTargetId(), position);
        sendMessage(1004, product);
    }

    @OnClick({R.id.browse_all_product_text, R.id.browse_all_product})
    public void onClickAllProductText(View view) {
        // This sends the same message as the release path, but the tracking is recorded against
        // the tapped view instead of this view.
        DiscoverTracker.showAll(view);
        sendMessage(1002);
    }
}
