/*
 * Binds the item share dialog's views to its fields and wires up two click handlers, after the
 * parent binding has done its own lookups on the same root view. Each required lookup fails with
 * an exception naming the quoted field or method if the id is absent or the view has the wrong
 * type. Clicks on the save layout call save with the clicked view, and clicks on the close image
 * call close, both through debouncing listeners.
 */
package com.telbenex.android.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.ui.widget.MoneyRelativeSizeView;

public class ItemShareDialog_ViewBinding extends ShareDialog_ViewBinding {
    private ItemShareDialog target;
    private View saveLayoutView;
    private View closeView;

    public ItemShareDialog_ViewBinding(ItemShareDialog target, View source) {
        // The parent binds its inherited fields first, using the same source view.
        super(target, source);

        this.target = target;

        target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", ImageView.class);
        target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mMoneyTv'", MoneyRelativeSizeView.class);
        target.mBrandImage = Utils.findRequiredViewAsType(source, R.id.brand_image, "field 'mBrandImage'", ImageView.class);
        target.mItemNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mItemNameTv'", TextView.class);
        target.mBrandNameTv = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'mBrandNameTv'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContentView'", RelativeLayout.class);
        // One lookup serves both the field and the save listener, so the view is found once and
        // then cast.
        View view = Utils.findRequiredView(source, R.id.save_layout, "field 'mSaveLayout' and method 'save'");
        target.mSaveLayout = Utils.castView(view, R.id.save_layout, "field 'mSaveLayout'", LinearLayout.class);
        saveLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save(v);
            }
        });
        target.mBrandImageLayout = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mBrandImageLayout'", FrameLayout.class);

        // The close image has no field, so only its listener is attached and the view reference is
        // kept.
        view = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }
}
