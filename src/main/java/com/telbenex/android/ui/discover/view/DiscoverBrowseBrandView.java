/*
 * Shows a horizontal strip of brands on the discover screen, filled by setBrands through a
 * single-type adapter. Three paths lead to the all-brands screen: releasing the scroll view's
 * release listener and tapping either of two "all" views. Each of them sends message 1003 to the
 * host Handler. Tapping one brand tracks it and sends message 1005 with that brand object.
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
import com.telbenex.android.common.entity.browse.DiscoverBrowseBrand;
import com.telbenex.android.common.track.util.DiscoverTracker;
import com.telbenex.android.common.ui.widget.horizontal.HorizontalScrollView;

import java.util.List;

public class DiscoverBrowseBrandView extends DiscoverBaseView {

    @BindView(R.id.brand_scroll_view)
    HorizontalScrollView mBrowseBrandScrollView;
    @BindView(R.id.brand_list_view)
    WrapperRecyclerView mBrowseBrandListView;

    private SingleTypeRecyclerAdapter<DiscoverBrowseBrand> brandAdapter;

    public DiscoverBrowseBrandView(Context context, Handler mHandler) {
        super(context, mHandler);
        inflate(context, R.layout.home_discover_browse_brand, this);
        ButterKnife.bind(this);
        // setupViews reads the bound fields, so it has to run after ButterKnife.bind.
        setupViews();
    }

    private void setupViews() {
        setTag(-16777199, "findBrand");
        // The adapter is created, attached and given its click listener here, so setBrands can
        // fill it at any point after construction.
        brandAdapter = new SingleTypeRecyclerAdapter<>(getContext(), mHandler, R.layout.home_discover_browse_brand_item);
        mBrowseBrandScrollView.setOnReleaseListener(() -> openAllBrands());
        mBrowseBrandListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // With nested scrolling off, the list does not pass its scrolling to a parent that
        // supports nested scrolling.
        mBrowseBrandListView.setNestedScrollingEnabled(false);
        mBrowseBrandListView.setFocusable(false);
        mBrowseBrandListView.setAdapter(brandAdapter);
        // The cast selects the listener interface for the method reference. onBrandClicked
        // receives the tapped view and the adapter position.
        brandAdapter.setOnItemClickListener2((ListRecyclerAdapter.OnItemClickListener) this::onBrandClicked);
    }

    private void openAllBrands() {
        // The release path tracks with showAll on this view, while the text-click path below uses
        // showAllPage on the tapped view. Both send 1003.
        DiscoverTracker.showAll(this);
        sendMessage(1003);
    }

    public void setBrands(List<DiscoverBrowseBrand> data) {
        // Null or empty data hides the strip without clearing the adapter's old items.
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (this.brandAdapter != null) {
            // clearData before addAll makes each call replace the list instead of appending to it.
            this.brandAdapter.clearData();
            this.brandAdapter.addAll(data);
        }
    }

    public void onBrandClicked(View view, int position) {
        // Negative positions, positions past the end and null entries are dropped without tracking
        // or sending. For example, position 3 in a 3-item list sends nothing.
        if (position < 0) return;
        List<DiscoverBrowseBrand> list = brandAdapter.getData2();
        if (list != null && position < list.size()) {
            DiscoverBrowseBrand target = list.get(position);
            if (target == null) return;
            // Tracking records the brand's channel value, while message 1005 carries the whole
            // brand object.
            DiscoverTracker.clickBrowseItem(view, target.getChannel(), position);
            sendMessage(1005, target);
        }
    }

    @OnClick({R.id.browse_all_brand_text, R.id.browse_all_brand})
    public void onClickAllBrandText(View view) {
        DiscoverTracker.showAllPage(view);
        sendMessage(1003);
    }
}
