/*
 * Binds the design filter screen by finding the scenes and style WrapperRecyclerView lists and the
 * show-all layout, text and icon views, and assigning them to DesignFilterActivity fields. The
 * show-all layout also acts as the click target and calls onShowAllClick through a debouncing
 * listener.
 */
package com.telbenex.android.ui.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class DesignFilterActivity_ViewBinding implements Unbinder {
    private DesignFilterActivity target;

    private View mShowAllClickView;

    public DesignFilterActivity_ViewBinding(final DesignFilterActivity target, View source) {
        this.target = target;

        target.mScenesListView = Utils.findRequiredViewAsType(source, R.id.design_scenes_list_view, "field 'mScenesListView'", WrapperRecyclerView.class);
        target.mStyleListView = Utils.findRequiredViewAsType(source, R.id.design_style_list_view, "field 'mStyleListView'", WrapperRecyclerView.class);

        // One lookup serves both the field and the click listener, so the chained assignment
        // leaves mShowAllClickView and mShowAllLayout pointing at the same view.
        mShowAllClickView = target.mShowAllLayout = Utils.findRequiredView(source, R.id.show_all_view_layout, "field 'mShowAllLayout' and method 'onShowAllClick'");
        mShowAllClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowAllClick();
            }
        });

        // The text and icon are bound as plain View types, so the activity must cast them before
        // using any type-specific methods.
        target.mShowAllTextView = Utils.findRequiredView(source, R.id.show_all_text_view, "field 'mShowAllTextView'");
        target.mShowAllIconView = Utils.findRequiredView(source, R.id.show_all_icon_view, "field 'mShowAllIconView'");

    }

    @Override
    public void unbind() {
    }
}
