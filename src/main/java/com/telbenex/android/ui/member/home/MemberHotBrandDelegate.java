/*
 * Binds the hot-brand row: a horizontal, centre-snapping list of logos above a detail area that
 * shows the selected brand's name, description, optional tag and large image. The detail views,
 * layout manager, adapter and currentPosition are fields shared by bindHotBrands and the click and
 * scroll callbacks. When scrolling settles, syncToSnappedBrand reads the centred position from the
 * layout manager. If that position changed, selectBrand stores it and showBrand refreshes the
 * detail views. A tap on the centred logo or on the large image tracks a click and posts code 6
 * with the brand, and a tap on any other logo scrolls that logo to the centre.
 */
package com.telbenex.android.ui.member.home;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.widget.ScaleLayoutManager2;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.member.HomeMemberMultipleEntry;
import com.telbenex.android.common.entity.member.MemberHotBrand;
import com.telbenex.android.common.statistics.MemberTracker;
import com.telbenex.android.common.user.ImageUrlBuilder;

import java.util.List;

public class MemberHotBrandDelegate extends ItemViewProvider {

    /**
     * These are read again from the holder on each bind, and showBrand writes into whichever views
     * were bound last.
     */
    private TextView brandNameView;
    private TextView tagView;
    private TextView descView;
    private UIImageView brandImageView;
    private ScaleLayoutManager2 layoutManager;

    private HotBrandAdapter adapter;
    /**
     * Index of the brand shown in the detail area. It is not reset on bind, so a rebind restores
     * the earlier selection when that index still falls inside the new list.
     */
    private int currentPosition = 0;



    public MemberHotBrandDelegate(Context context, Handler messenger) {
        super(context,messenger);
    }

    @Override
    public int layout() {
        return R.layout.home_member_hot_brands;
    }

    @Override
    public int viewType() {
        return -4;
    }


    public void bindHotBrands(BaseViewHolder holder, HomeMemberMultipleEntry<List<MemberHotBrand>> data, int position) {
        holder.itemView.setTag(-16777199, "hotBrand");
        List<MemberHotBrand> result = data.getData();
        // 绑定信息
        brandNameView = holder.getView(R.id.current_brand_name);
        tagView = holder.getView(R.id.tag);
        descView = holder.getView(R.id.current_brand_desc);
        brandImageView = holder.getView(R.id.brand_image_view);
        WrapperRecyclerView recyclerView = holder.getView(R.id.hot_brand_list_view);
        // A new layout manager is built on each bind. The click listener and syncToSnappedBrand
        // read the centred position from it.
        layoutManager = new ScaleLayoutManager2.ScaleLayoutManagerBuilder(recyclerView.getContext(), -20)
                .setMinScale(0.8f)
                .build();

        recyclerView.setLayoutManager(layoutManager);

        // A snap helper is attached only when the RecyclerView has no fling listener yet, so
        // rebinding the same view does not attach a second one.
        if (recyclerView.getOnFlingListener() == null) {
            new com.leochuan.CenterSnapHelper().attachToRecyclerView(recyclerView);
        }

        adapter = new HotBrandAdapter(R.layout.home_member_hot_brand_logo, result);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Syncs only once scrolling stops, so the detail area is not refreshed for every
                // brand that passes through the centre.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 处理当前滚动的item
                    syncToSnappedBrand();
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position1) -> {
            // For example, with logo 2 centred, tapping logo 2 posts that brand, while tapping
            // logo 4 scrolls there. When that scroll goes idle, syncToSnappedBrand selects 4.
            if (position1 == layoutManager.getCurrentPosition()) {
                MemberHotBrand brand = MemberHotBrandDelegate.this.adapter.getItem(position1);
                if (brand != null) {
                    MemberTracker.trackHotBrandClick(view, brand.getBrandContainerId(),position1);
                    postMessage(6,brand);
                }
            } else {
                recyclerView.smoothScrollToPosition(position1);
            }
        });
        // Shows the remembered brand and centres it. If the list is too short for currentPosition,
        // including when it is empty, the detail views keep what they held.
        if (currentPosition < result.size()) {
            showBrand(result.get(currentPosition));
            layoutManager.setCurrentPosition(currentPosition);
        }

        // The large image opens the brand at currentPosition. That value follows the logo list
        // only after its scroll goes idle.
        brandImageView.setOnClickListener(view -> onBrandClicked(result,view));
    }

    private void onBrandClicked(List<MemberHotBrand> result, View view) {

        // Guards against both an empty list and a stored index past the end, such as
        // currentPosition 5 against a list of 3 brands.
        if (result.size() == 0 || currentPosition >= result.size()) {
            return;
        }
        MemberHotBrand brand = result.get(currentPosition);
        if (brand == null) {
            return;
        }
        MemberTracker.trackHotBrandClick(view, brand.getBrandContainerId(), currentPosition);

        postMessage(6,brand);

    }

    private void syncToSnappedBrand() {
        int position = layoutManager.getCurrentPosition();
        // NO_POSITION means no item is centred. An unchanged index needs no reload of the detail
        // views.
        if (position == RecyclerView.NO_POSITION || position == currentPosition) {
            return;
        }

        selectBrand(position);
    }

    private void selectBrand(int position) {
        currentPosition = position;
        MemberHotBrand brand = adapter.getItem(position);
        if (brand != null) {
            showBrand(brand);
        }
    }

    private void showBrand(MemberHotBrand brand) {
        if (brand == null) {
            return;
        }
        descView.setText(brand.getDesc());
        brandNameView.setText(brand.getBrandContainerName());
        // The tag is shown only for brands flagged isHasTbkProduct. Otherwise it is set to GONE,
        // so it takes no space.
        if (brand.isHasTbkProduct()) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(context.getString(R.string.product_vip_tag_tb));
        } else {
            tagView.setVisibility(View.GONE);
        }
        Glide.with(brandImageView)
                .load(ImageUrlBuilder.buildImageUrl(brand.getImg(),
                        ImageUrlBuilder.ImageType.OTHER, ImageUrlBuilder.ImageSize.S700WH))
                .into(brandImageView);
    }

    /**
     * Adapter for the scrolling list, where each row only loads the brand's container logo.
     */
    class HotBrandAdapter extends BaseQuickAdapter<MemberHotBrand,BaseViewHolder> {
        public HotBrandAdapter(int layoutId,List<MemberHotBrand> data){
            super(layoutId,data);
        }

        protected void loadBrandLogo(BaseViewHolder holder, MemberHotBrand brand) {
            ImageView logoView = holder.getView(R.id.brand_logo);
            Glide.with(logoView).load(ImageUrlBuilder.buildImageUrl(brand.getBrandContainerLogo(),
                    ImageUrlBuilder.ImageType.OTHER, ImageUrlBuilder.ImageSize.S700WH)).into(logoView);
        }

        @Override
        protected void convert(BaseViewHolder helper, MemberHotBrand item) {
            loadBrandLogo(helper,item);
        }
    }

    @Override
    public void bindView(BaseViewHolder holder, BaseItem data, int position) {
        bindHotBrands(holder, (HomeMemberMultipleEntry<List<MemberHotBrand>>) data, position);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindHotBrands(holder, (HomeMemberMultipleEntry<List<MemberHotBrand>>) data, position);
    }
}
