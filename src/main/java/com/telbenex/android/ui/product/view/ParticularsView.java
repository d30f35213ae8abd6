/*
 * Shows a product's detail images in a two-column grid with 12 dp spacing. Tapping an image opens
 * ImageSwitchActivity with the whole list and the tapped index. setImages copies the list and
 * rebuilds the layout manager, decoration and adapter on each call. The adapter and the click
 * handler share the same images list, so a tapped position always indexes the list that is sent.
 */
package com.telbenex.android.ui.product.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.ui.design.ImageSwitchActivity;
import com.telbenex.android.ui.widget.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>产品详情View<p/>
 */

public class ParticularsView extends RelativeLayout {

    @BindView(R.id.particularsRv)
    RecyclerView mParticularRv;//详情图片

    private ParticularsAdapter adapter;
    private ArrayList<String> images = new ArrayList<>();//详情图片


    public ParticularsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_particulars, this);
        ButterKnife.bind(this);
    }

    //初始化图片
    public void setImages(List<String> imageList){
        // Copied so later changes to the caller's list do not reach the adapter; a null list
        // throws NullPointerException here.
        images=new ArrayList<>(imageList);
        initRecyclerView();
    }

    //设置RecycleView
    private void initRecyclerView() {
        mParticularRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mParticularRv.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getContext(), 12.0F), DensityUtils.dp2px(getContext(), 12.0F)));
        adapter = new ParticularsAdapter(images);
        mParticularRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ImageSwitchActivity.class);
                // The adapter was built from the same images list, so the adapter position is a
                // valid index into IMAGE_LIST.
                intent.putExtra("POSITION", position);
                intent.putStringArrayListExtra("IMAGE_LIST", images);
                getContext().startActivity(intent);
            }
        });
    }


    /**
     * <p>产品详情图片适配器<p/>
     */
    class ParticularsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ParticularsAdapter(List<String> data) {
            super(R.layout.item_particulars_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            convertImage(helper, item);
        }

        protected void convertImage(BaseViewHolder viewHolder, String itemImageUrl) {
            // Each cell loads the ImageUrlHelper URL for the item image at the S700WH size into
            // the cell's image view.
            Glide.with(ParticularsView.this.getContext())
                    .load(ImageUrlHelper.buildImageUrl(itemImageUrl, ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH))
                    .into((ImageView) viewHolder.getView(R.id.image));
        }
    }

}
