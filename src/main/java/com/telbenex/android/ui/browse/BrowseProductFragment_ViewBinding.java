package com.telbenex.android.ui.browse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

/**
 * The binding ButterKnife's processor writes for BrowseProductFragment's @BindView field
 * (written by hand: the build has no annotation processor for ButterKnife).
 */
public class BrowseProductFragment_ViewBinding implements Unbinder {
    private BrowseProductFragment target;

    public BrowseProductFragment_ViewBinding(BrowseProductFragment target, View source) {
        this.target = target;

        target.mItemCategoryListView = Utils.findRequiredViewAsType(source, R.id.item_category_list_view,
                "field 'mItemCategoryListView'", WrapperRecyclerView.class);
    }

    @Override
    public void unbind() {
        BrowseProductFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemCategoryListView = null;
    }
}
