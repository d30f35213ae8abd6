/*
 * A list cell for a cart recommendation. ButterKnife binds the image and title views in
 * onFinishInflate. Each bound model then loads its image from the search-recommend base URL and
 * sets the title text.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartRecommended;

public class HotRecommendCartItem extends AdapterItem {

    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    @Override
    protected void onBindData(Object model) {
        bindRecommended((ShoppingCartRecommended) model);
    }

    public HotRecommendCartItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    protected void bindRecommended(ShoppingCartRecommended recommended) {
        // The URL is plain concatenation, so getImg must be a path relative to
        // ServerUrls.getSearchRecommendUrl().
        Glide.with(this).load(ServerUrls.getSearchRecommendUrl() + recommended.getImg()).into(mImage);
        mTitleTv.setText(recommended.getTitle());
    }
}
