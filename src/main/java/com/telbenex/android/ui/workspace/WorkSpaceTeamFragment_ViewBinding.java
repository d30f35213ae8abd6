/*
 * Fills the team fragment's three GIF image views, its BrandPlayView and its brand image view by
 * id, and each lookup fails with its field description if the view is missing or of another type.
 * unbind clears the stored target and then those five fields, so a second call throws
 * IllegalStateException. The fragment's null checks on brandPlayView cover the state after unbind.
 */
package com.telbenex.android.ui.workspace;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class WorkSpaceTeamFragment_ViewBinding implements Unbinder {
    private WorkSpaceTeamFragment target;

    public WorkSpaceTeamFragment_ViewBinding(WorkSpaceTeamFragment target, View source) {
        this.target = target;

        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.gif_image_1, "field 'imageView1'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.gif_image_2, "field 'imageView2'", ImageView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.gif_image_3, "field 'imageView3'", ImageView.class);
        // Typed as BrandPlayView, so the layout must use that class for this id.
        target.brandPlayView = Utils.findRequiredViewAsType(source, R.id.brand_play_view, "field 'brandPlayView'", BrandPlayView.class);
        target.brandImageView = Utils.findRequiredViewAsType(source, R.id.brand_image, "field 'brandImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        WorkSpaceTeamFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView1 = null;
        target.imageView2 = null;
        target.imageView3 = null;
        target.brandPlayView = null;
        target.brandImageView = null;
    }
}
