/*
 * Connects the fields of DiscoverTaoBaoCommissionView to views in its inflated layout and wires
 * the help link to onHowGetCommission. The constructor assigns every field. unbind reverses this
 * by nulling the fields and removing the click listener, and it works once. The other listeners on
 * these views are set by the view itself and are not touched here.
 */
package com.telbenex.android.ui.discover.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class DiscoverTaoBaoCommissionView_ViewBinding implements Unbinder {
    private DiscoverTaoBaoCommissionView target;

    private View howGetCommissionView;

    public DiscoverTaoBaoCommissionView_ViewBinding(DiscoverTaoBaoCommissionView target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field when the id is missing or the
        // view has the wrong type. A layout lacking any of these ids therefore cannot be bound.
        target.et = Utils.findRequiredViewAsType(source, R.id.et_fanyong, "field 'et'", EditText.class);
        target.closeIv = Utils.findRequiredView(source, R.id.iv_edit_close, "field 'closeIv'");
        target.line = Utils.findRequiredView(source, R.id.view_fanyong, "field 'line'");
        target.h5Btn = Utils.findRequiredView(source, R.id.btn_into_h5_fanyong, "field 'h5Btn'");
        target.commitBtn = Utils.findRequiredView(source, R.id.btn_commit, "field 'commitBtn'");
        target.vf = Utils.findRequiredViewAsType(source, R.id.vf, "field 'vf'", ViewFlipper.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTextView'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView_fanyong, "field 'rv'", RecyclerView.class);
        target.mNoticeContainer = Utils.findRequiredView(source, R.id.notice_container, "field 'mNoticeContainer'");
        // The method description names the click target in the error raised if the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.tv_how_get_fanyong, "method 'onHowGetCommission'");
        // The view is kept so that unbind can remove its listener.
        howGetCommissionView = view;
        // DebouncingOnClickListener ignores taps that arrive right after one it accepted, so a
        // quick double tap opens the help page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHowGetCommission();
            }
        });
    }

    @Override
    public void unbind() {
        DiscoverTaoBaoCommissionView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et = null;
        target.closeIv = null;
        target.line = null;
        target.h5Btn = null;
        target.commitBtn = null;
        target.vf = null;
        target.timeTextView = null;
        target.rv = null;
        target.mNoticeContainer = null;

        // Removing the listener drops its reference back to the target view.
        howGetCommissionView.setOnClickListener(null);
        howGetCommissionView = null;
    }
}
