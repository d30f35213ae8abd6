/*
 * Shows one discovery category as a list item, with a cover image loaded by Glide and the group's
 * name. Child views are bound in onFinishInflate. bindData then casts the incoming object to an
 * ItemGroup and fills both views, so binding must wait until inflation is done.
 */
package com.telbenex.android.ui.widget;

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

public class DiscoverItemCategory extends AdapterItem {

    public DiscoverItemCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverItemCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @BindView(R.id.category_image_view)
    UIImageView mCoverImageView;

    @BindView(R.id.category_name)
    TextView mCategoryNameTextView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object data) {
        // The cast throws if the adapter passes anything other than an ItemGroup.
        bindItemGroup((ItemGroup) data);
    }

    protected void bindItemGroup(ItemGroup group) {
        // Glide.with(this) ties the load to this view. The image name is turned into a 160 size
        // item URL before loading.
        Glide.with(this)
                .load(ImageUrlHelper.buildImageUrl(group.getImg(), ImageUrlHelper.ImageKind.ITEM,
                        ImageUrlHelper.ImageSize.S160WH))
                .into(mCoverImageView);
        mCategoryNameTextView.setText(group.getName());
    }
}
