/*
 * Wires an OrderItem to its inflated views. Each annotated field is assigned from the source view
 * by id, and three views get click listeners that forward to the item's handlers. Every lookup is
 * required, so a missing id or wrong view type fails during construction with a message naming the
 * field or method. unbind undoes all of it: it drops the target, clears the fields and detaches
 * the listeners.
 */
package com.telbenex.android.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class OrderItem_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. The check on it turns a second unbind into a no-op.
     */
    private OrderItem target;

    private View viewRl;
    private View viewIconFailReason;
    private View viewConcatService;

    public OrderItem_ViewBinding(final OrderItem target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", UIImageView.class);
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mNameText'", TextView.class);
        target.mBrandNameText = Utils.findRequiredViewAsType(source, R.id.item_brand_name, "field 'mBrandNameText'", TextView.class);
        target.mIncomeText = Utils.findRequiredViewAsType(source, R.id.income_number_text, "field 'mIncomeText'", TextView.class);
        target.mDealText = Utils.findRequiredViewAsType(source, R.id.text_deal_money, "field 'mDealText'", TextView.class);
        target.mRebateText = Utils.findRequiredViewAsType(source, R.id.text_rebate_ratio, "field 'mRebateText'", TextView.class);
        target.mStatusBtn = Utils.findRequiredViewAsType(source, R.id.btn_status, "field 'mStatusBtn'", Button.class);
        target.mTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mTypeIv'", ImageView.class);
        target.mChooseTv = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'mChooseTv'", TextView.class);
        target.mRedDotView = Utils.findRequiredView(source, R.id.redDot, "field 'mRedDotView'");
        // One view backs both the mFailImageView field and the onClickReason handler, so it is
        // found once and then cast. The description names both uses.
        View view = Utils.findRequiredView(source, R.id.icon_fail_reason,
                "field 'mFailImageView' and method 'onClickReason'");
        target.mFailImageView = Utils.castView(view, R.id.icon_fail_reason, "field 'mFailImageView'", ImageView.class);
        viewIconFailReason = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap toggles the
        // reason only once.
        viewIconFailReason.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReason(v);
            }
        });
        target.mFailView = Utils.findRequiredView(source, R.id.fail_reason_layout, "field 'mFailView'");
        target.mFailTextView = Utils.findRequiredViewAsType(source, R.id.text_fail_reason, "field 'mFailTextView'", TextView.class);

        // rl and concat_service have no field on the target. They are kept here only so unbind can
        // clear their listeners.
        viewRl = Utils.findRequiredView(source, R.id.rl, "method 'click'");
        viewRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });

        viewConcatService = Utils.findRequiredView(source, R.id.concat_service, "method 'concatService'");
        viewConcatService.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.concatService(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrderItem target = this.target;
        // Guards against a second call. Afterwards the binding holds no reference to the item.
        if (target == null) return;
        this.target = null;

        target.mImage = null;
        target.mNameText = null;
        target.mBrandNameText = null;
        target.mIncomeText = null;
        target.mDealText = null;
        target.mRebateText = null;
        target.mStatusBtn = null;
        target.mTypeIv = null;
        target.mChooseTv = null;
        target.mRedDotView = null;
        target.mFailImageView = null;
        target.mFailView = null;
        target.mFailTextView = null;

        // The listeners capture the target, so they are removed to stop the views from keeping the
        // item reachable.
        viewIconFailReason.setOnClickListener(null);
        viewIconFailReason = null;
        viewRl.setOnClickListener(null);
        viewRl = null;
        viewConcatService.setOnClickListener(null);
        viewConcatService = null;
    }
}
