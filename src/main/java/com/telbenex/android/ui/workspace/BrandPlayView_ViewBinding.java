/*
 * Connects a BrandPlayView to its four image tiles. Each view is looked up by id in the source
 * view, cast to ImageView into the target's matching field, and given a click listener that
 * forwards to target.onClick. The views are also kept here so unbind can detach those listeners.
 * unbind clears the target's fields and can run only once, because a second call throws.
 */
package com.telbenex.android.ui.workspace;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class BrandPlayView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private BrandPlayView target;

    private View img1View;
    private View img2View;
    private View img3View;
    private View img4View;

    public BrandPlayView_ViewBinding(BrandPlayView target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the layout has no view with this id, so a missing
        // tile shows up at bind time rather than as a later null.
        view = Utils.findRequiredView(source, R.id.img_1, "field 'img1' and method 'onClick'");
        target.img1 = Utils.castView(view, R.id.img_1, "field 'img1'", ImageView.class);
        img1View = view;
        // The debouncing listener passes the click to onClick, which works out the tile index from
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_2, "field 'img2' and method 'onClick'");
        target.img2 = Utils.castView(view, R.id.img_2, "field 'img2'", ImageView.class);
        img2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_3, "field 'img3' and method 'onClick'");
        target.img3 = Utils.castView(view, R.id.img_3, "field 'img3'", ImageView.class);
        img3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_4, "field 'img4' and method 'onClick'");
        target.img4 = Utils.castView(view, R.id.img_4, "field 'img4'", ImageView.class);
        img4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BrandPlayView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;

        // Clearing each listener drops its reference to the target, so the views no longer route
        // taps to it.
        img1View.setOnClickListener(null);
        img1View = null;
        img2View.setOnClickListener(null);
        img2View = null;
        img3View.setOnClickListener(null);
        img3View = null;
        img4View.setOnClickListener(null);
        img4View = null;
    }
}
