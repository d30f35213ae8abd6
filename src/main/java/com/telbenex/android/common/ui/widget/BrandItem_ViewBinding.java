/*
 * Wires BrandItem to its inflated children. The constructor looks up every required view by id,
 * casts it where the field has a specific type, and assigns it to the item's field. Only the
 * collect view gets a click listener, which forwards to onChangeCollect. It is kept in collectView
 * so unbind can detach it. unbind nulls the target reference and every bound field, then removes
 * that listener.
 */
package com.telbenex.android.common.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;

public class BrandItem_ViewBinding implements Unbinder {
    private BrandItem target;

    private View collectView;

    public BrandItem_ViewBinding(final BrandItem target, View source) {
        this.target = target;

        View view;
        // Plain View fields use findRequiredView without a cast. Typed fields use
        // findRequiredViewAsType, which also fails when the view is of another class.
        target.logoContainer = Utils.findRequiredView(source, R.id.logo_container, "field 'logoContainer'");
        target.mLogoImageView = Utils.findRequiredViewAsType(source, R.id.logo_image_view, "field 'mLogoImageView'", ImageView.class);
        // The description names both the field and the click method for the error raised when the
        // id is missing.
        view = Utils.findRequiredView(source, R.id.collect_view, "field 'mCollectView' and method 'onChangeCollect'");
        target.mCollectView = Utils.castView(view, R.id.collect_view, "field 'mCollectView'", ImageView.class);
        collectView = view;
        // Debouncing drops rapid repeat clicks here, on top of the one-second check inside
        // onChangeCollect.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeCollect(p0);
            }
        });
        target.mBrandNameView = Utils.findRequiredViewAsType(source, R.id.brand_name_view, "field 'mBrandNameView'", TextView.class);
        target.mBrandTagText = Utils.findRequiredViewAsType(source, R.id.brand_tag_text, "field 'mBrandTagText'", TextView.class);
        target.mJdTagText = Utils.findRequiredViewAsType(source, R.id.jd_tag_text, "field 'mJdTagText'", TextView.class);
        target.mBrandEnNameView = Utils.findRequiredViewAsType(source, R.id.brand_en_name_view, "field 'mBrandEnNameView'", TextView.class);
        target.mBrandDescView = Utils.findRequiredViewAsType(source, R.id.brand_desc_view, "field 'mBrandDescView'", TextView.class);
        target.mItemListView = Utils.findRequiredView(source, R.id.item_list_view, "field 'mItemListView'");
        target.mCoopContainer = Utils.findRequiredView(source, R.id.coop_container, "field 'mCoopContainer'");
        target.mBrandInfoContainer = Utils.findRequiredView(source, R.id.brand_info_container, "field 'mBrandInfoContainer'");
        target.mBrandItemView1 = Utils.findRequiredViewAsType(source, R.id.brand_item_view_1, "field 'mBrandItemView1'", UIImageView.class);
        target.mBrandItemView2 = Utils.findRequiredViewAsType(source, R.id.brand_item_view_2, "field 'mBrandItemView2'", UIImageView.class);
        target.mBrandItemView3 = Utils.findRequiredViewAsType(source, R.id.brand_item_view_3, "field 'mBrandItemView3'", UIImageView.class);
        target.mBrandItemView4 = Utils.findRequiredViewAsType(source, R.id.brand_item_view_4, "field 'mBrandItemView4'", UIImageView.class);
    }

    @Override
    public void unbind() {
        BrandItem target = this.target;
        // A null target means unbind already ran, so a second call does nothing. Removing the
        // listener drops the view's reference to the item.
        if (target != null) {
            this.target = null;

            target.logoContainer = null;
            target.mLogoImageView = null;
            target.mCollectView = null;
            target.mBrandNameView = null;
            target.mBrandTagText = null;
            target.mJdTagText = null;
            target.mBrandEnNameView = null;
            target.mBrandDescView = null;
            target.mItemListView = null;
            target.mCoopContainer = null;
            target.mBrandInfoContainer = null;
            target.mBrandItemView1 = null;
            target.mBrandItemView2 = null;
            target.mBrandItemView3 = null;
            target.mBrandItemView4 = null;

            collectView.setOnClickListener(null);
            collectView = null;
        }
    }
}
