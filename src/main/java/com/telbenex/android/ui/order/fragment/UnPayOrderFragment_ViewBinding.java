/*
 * Assigns UnPayOrderFragment's six view fields from views looked up by id, and sends clicks on the
 * batch payment view to onClickBatchPay. unbind sets the fields back to null and removes that
 * click listener, and it may run only once.
 */
package com.telbenex.android.ui.order.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.ui.widget.MoneyRelativeSizeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class UnPayOrderFragment_ViewBinding implements Unbinder {
    private UnPayOrderFragment target;

    /**
     * Kept so that unbind can remove the listener attached below.
     */
    private View batchPaymentView;

    public UnPayOrderFragment_ViewBinding(UnPayOrderFragment target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field or method when the id is
        // missing, or when a typed lookup finds a view of another class.
        target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        target.mChooseTv = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'mChooseTv'", TextView.class);
        target.mMoneyView = Utils.findRequiredViewAsType(source, R.id.moneyView, "field 'mMoneyView'", MoneyRelativeSizeView.class);
        target.mBottomPayLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout_pay, "field 'mBottomPayLayout'", ViewGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.batch_payment, "method 'onClickBatchPay'");
        batchPaymentView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap does not start two payment requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBatchPay(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UnPayOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a second unbind call fails at the check above.
        this.target = null;

        target.mLoadingView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mChooseTv = null;
        target.mMoneyView = null;
        target.mBottomPayLayout = null;

        // The listener refers to the fragment, so removing it keeps the view from holding the
        // fragment after unbind.
        batchPaymentView.setOnClickListener(null);
        batchPaymentView = null;
    }
}
