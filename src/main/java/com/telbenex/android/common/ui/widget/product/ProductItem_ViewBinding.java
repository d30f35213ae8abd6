/*
 * Connects a ProductItem to its layout: the constructor looks up each required child by id,
 * assigns it to the matching field and hooks the share, similar and collect views to the target's
 * click handlers, and unbind reverses all of it. A lookup that misses or finds the wrong type
 * throws at once, so the layout must contain each listed id. The three clickable views are kept in
 * fields so unbind can detach their listeners.
 */
package com.telbenex.android.common.ui.widget.product;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;

public class ProductItem_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private ProductItem target;

    private View recommendClickView;
    private View similarClickView;
    private View collectClickView;

    public ProductItem_ViewBinding(ProductItem target, View source) {
        this.target = target;

        target.mItemImageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImageView'", UIImageView.class);
        target.mBrandTextView = Utils.findRequiredViewAsType(source, R.id.brand_text, "field 'mBrandTextView'", TextView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameTextView'", TextView.class);
        target.mNameLayout = Utils.findRequiredView(source, R.id.name_layout, "field 'mNameLayout'");
        // One lookup serves both the field and the click handler, then castView checks that the
        // view is a TextView.
        View view = Utils.findRequiredView(source, R.id.recommend_text, "field 'mRecommendTextView' and method 'onClickShare'");
        target.mRecommendTextView = Utils.castView(view, R.id.recommend_text, "field 'mRecommendTextView'", TextView.class);
        recommendClickView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // let through, so a fast double tap reaches onClickShare once.
        recommendClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickShare(clickedView);
            }
        });
        target.mUserItemAuthorNameTextView = Utils.findRequiredViewAsType(source, R.id.user_item_author_name, "field 'mUserItemAuthorNameTextView'", TextView.class);
        target.mBrandItemView = Utils.findRequiredViewAsType(source, R.id.brand_item_layout, "field 'mBrandItemView'", ViewGroup.class);
        target.mPriceLayoutView = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'mPriceLayoutView'", LinearLayout.class);
        target.mProductNewView = Utils.findRequiredViewAsType(source, R.id.product_new, "field 'mProductNewView'", TextView.class);
        similarClickView = target.mSimilarRecommendView = Utils.findRequiredView(source, R.id.similar_recommend, "field 'mSimilarRecommendView' and method 'onSimilarRecommend'");
        similarClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSimilarRecommend(clickedView);
            }
        });
        target.mCollectView = Utils.findRequiredViewAsType(source, R.id.collect_image, "field 'mCollectView'", ImageView.class);
        collectClickView = target.collectContainer = Utils.findRequiredView(source, R.id.collect_container, "field 'collectContainer' and method 'onClickCollect'");
        collectClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickCollect(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ProductItem target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemImageView = null;
        target.mBrandTextView = null;
        target.mNameTextView = null;
        target.mNameLayout = null;
        target.mRecommendTextView = null;
        target.mUserItemAuthorNameTextView = null;
        target.mBrandItemView = null;
        target.mPriceLayoutView = null;
        target.mProductNewView = null;
        target.mSimilarRecommendView = null;
        target.mCollectView = null;
        target.collectContainer = null;

        // Listeners are removed so the views stop calling back into the target once the fields are
        // cleared.
        recommendClickView.setOnClickListener(null);
        recommendClickView = null;
        similarClickView.setOnClickListener(null);
        similarClickView = null;
        collectClickView.setOnClickListener(null);
        collectClickView = null;
    }
}
