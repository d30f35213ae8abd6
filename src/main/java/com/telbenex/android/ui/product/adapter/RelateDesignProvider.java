/*
 * Shows related designs as a horizontal strip inside one detail-list row (view type 27). Each bind
 * creates a new horizontal LinearLayoutManager and a new RelateDesignAdapter over the bound list,
 * so the strip always matches the current data. The inner adapter draws each design's cover,
 * slide-count badge and collect icon, and opens DesignDetailActivity when a cover is tapped. A tap
 * on the collect icon sends the item to the shared Handler under one of two message codes,
 * depending on whether it was already collected. Tracking calls record each open and each collect
 * with a click type of "board" or "subject".
 */
package com.telbenex.android.ui.product.adapter;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.search.DesignMatchSlide;
import com.telbenex.android.common.entity.search.SearchDesignListItem;
import com.telbenex.android.common.entity.search.SearchDesignShape;
import com.telbenex.android.common.entity.search.SearchMultiDesignShape;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.track.util.CommentTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.ui.design.DesignDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联的设计图列表
 */
public class RelateDesignProvider extends BaseItemProvider {
    /**
     * This handler is passed to every adapter the provider creates and receives the collect and
     * uncollect messages.
     */
    private Handler handler;

    /**
     * 构造
     *
     * @param handler 处理handler
     */
    public RelateDesignProvider(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int viewType() {
        return 27;
    }

    @Override
    public int layout() {
        return R.layout.layout_product_detail_relate_design;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindRelateDesigns(baseViewHolder, (MultiUiDetailData<List<SearchDesignListItem>>) o, i);
    }

    /**
     * bindDesigns
     *
     * @param baseViewHolder ViewHolder
     * @param itemData       Data
     * @param i              int
     */
    public void bindRelateDesigns(BaseViewHolder baseViewHolder, MultiUiDetailData<List<SearchDesignListItem>> itemData, int i) {
        WrapperRecyclerView recyclerView = baseViewHolder.getView(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.HORIZONTAL, false));
        // The bound list is given straight to the adapter, so its order is the order of the strip.
        RelateDesignAdapter adapter = new RelateDesignAdapter(handler, R.layout.product_relate_design_item, itemData.getData());
        recyclerView.setAdapter(adapter);
    }


    static class RelateDesignAdapter extends BaseQuickAdapter {
        /**
         * Target for collect messages; obtainMessage attaches the tapped list item as the message
         * object.
         */
        private Handler handler;


        public RelateDesignAdapter(Handler handler, int layoutId, List<SearchDesignListItem> list) {
            super(layoutId, list);
            this.handler = handler;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindDesign(baseViewHolder, (SearchDesignListItem) o);
        }

        /**
         * bindDesign
         *
         * @param holder ViewHolder
         * @param item   SearchDesignListItem
         */
        protected void bindDesign(BaseViewHolder holder, SearchDesignListItem item) {
            // Tags the cell with a fixed source value, using the same tag key that
            // NormalItemProvider uses for its cards.
            holder.itemView.setTag(-16777199, "relateDesign");
            UIImageView image = holder.getView(R.id.design_cover);
            ImageView collectView = holder.getView(R.id.collect_view);
            // It stays empty for any type other than 1 or 2; no cover is loaded for those, and the
            // listeners still capture the empty string.
            String clickType = "";
            // Type 1 is a single design: its cover loads at the S700WH size and the slide-count
            // badge is hidden, since setGone with false makes the view GONE.
            if (item.getType() == 1) {
                SearchDesignShape designShape = item.getSingleDesign();
                String segmentUrl = designShape.getCoverImageUrl();
                String url = ImageUrlHelper.buildImageUrl(segmentUrl, ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S700WH);
                GlideHelper.with(mContext).load(url)
                        .into(image);
                holder.setGone(R.id.slide_count_layout, false);
                clickType = "board";
            } else if (item.getType() == 2) {
                SearchMultiDesignShape designShape = item.getMultiDesign();
                String segmentUrl = designShape.getCoverImageUrl();
                if (!ListUtils.isEmpty(designShape.getMatchedSlideInfos())) {
                    List<DesignMatchSlide> slides = designShape.getMatchedSlideInfos();
                    segmentUrl = slides.get(0).getSlideImageUrl();
                }
                String url = ImageUrlHelper.buildImageUrl(segmentUrl, ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S700WH);

                GlideHelper.with(mContext).load(url)
                        .into(image);
                // The badge shows only when totalSlideCount is above zero, and only then is its
                // text set; with a count of 0 it is hidden and the old text is left untouched.
                holder.setGone(R.id.slide_count_layout, designShape.getTotalSlideCount() > 0);
                if (designShape.getTotalSlideCount() > 0) {
                    holder.setText(R.id.slide_count_text_view, designShape.getTotalSlideCount() + "");
                }
                clickType = "subject";
            }
            // With no value, the cell keeps its cover and badge but gets no collect-icon update
            // and no click listeners.
            if (item.getValue() == null) {
                return;
            }
            // For both types the value is cast to SearchDesignShape; its collected flag and id
            // drive the icon and both click handlers.
            SearchDesignShape designShape = (SearchDesignShape) item.getValue();
            if (designShape.isCollected()) {
                collectView.setImageResource(R.drawable.icon_collect_choose);
            } else {
                collectView.setImageResource(R.drawable.icon_collect_white);
            }
            // The lambdas need an effectively final copy, because clickType is reassigned in the
            // branches above.
            String finalClickType = clickType;
            holder.getView(R.id.parent_layout).setOnClickListener(view -> openDesignDetail(item, designShape,finalClickType, view));
            holder.getView(R.id.collect_view).setOnClickListener(view -> onCollectClick(designShape, item,finalClickType, view));
        }

        /**
         * @param item DesignListItem
         */
        private void openDesignDetail(SearchDesignListItem item, SearchDesignShape designShape,String clickType, View v) {
            Intent intent = new Intent(mContext, DesignDetailActivity.class);
            // Type 2 opens page type 2 with the project id and the matched slide ids; every other
            // type opens page type 1 with the board id. Tracking is recorded before the activity
            // starts.
            if (item.getType() == 2) {
                //组合图
                intent.putExtra("PAGE_TYPE", 2);
                intent.putExtra("PROJECT_ID", designShape.getId());
                //精准搭配图
                ArrayList<String> allMatchSlideIds = new ArrayList<>();
                // The list holds at most one id, but it is put even when empty, so the MATCH_SLIDE
                // extra is always present for type 2.
                if (!TextUtils.isEmpty(item.getMultiDesign().getMatchSlideId())) {
                    allMatchSlideIds.add(item.getMultiDesign().getMatchSlideId());
                }
                intent.putStringArrayListExtra("MATCH_SLIDE", allMatchSlideIds);
            } else {
                intent.putExtra("PAGE_TYPE", 1);
                intent.putExtra("BOARD_ID", designShape.getId());
            }
            CommentTracker.showDesign(v,item.getId(),clickType);
            mContext.startActivity(intent);
        }


        /**
         * @param item DesignListItem
         */
        private void onCollectClick(SearchDesignShape shape, SearchDesignListItem item,String clickType, View v) {
            // The current collected flag selects the message: already collected sends the
            // uncollect code, otherwise the collect code. Only the collect path is tracked.
            if (shape.isCollected()) {
                //是否收藏，处理取消收藏
                handler.sendMessage(handler.obtainMessage(10001, item));
            } else {
                //没有收藏 设计图收藏
                handler.sendMessage(handler.obtainMessage(10000, item));
                CommentTracker.collectDesign(v,item.getId(),clickType);
            }
        }
    }


}
