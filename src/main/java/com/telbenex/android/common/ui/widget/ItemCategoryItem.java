/*
 * Shows one ItemGroup as a category tile with a cover and a name, and attaches tracking data to
 * the view. bindData forwards to bindGroup, which loads the group's second image at the S300WH
 * item size and sets the name. It then stores the TrackInfoProvider result, which holds the
 * category name, as a keyed tag on this view.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.item.ItemGroup;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.track.TrackInfoProvider;

/**
 * 品类栏目 Item
 */
public class ItemCategoryItem extends AdapterItem<ItemGroup> {

    @BindView(R.id.categoryCover)
    UIImageView mCoverImageView;

    @BindView(R.id.categoryName)
    TextView mCategoryNameTextView;

    @Override
    protected void bindData(ItemGroup data) {
        bindGroup(data);
    }

    public ItemCategoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCategoryItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * 绑定品类图片数据。
     */
    protected void bindGroup(ItemGroup data) {
        Glide.with(this).
                load(ImageUrlHelper.buildImageUrl(data.getImg2(),
                        ImageUrlHelper.ImageKind.ITEM,
                        ImageUrlHelper.ImageSize.S300WH)).
                into(mCoverImageView);

        // The same name feeds both this text and the tracking entry stored below.
        mCategoryNameTextView.setText(data.getName());

        // tag key under which the tracking info is stored
        setTag(-16777195, TrackInfoProvider.getInstance().put("categoryName", data.getName()));
    }
}
