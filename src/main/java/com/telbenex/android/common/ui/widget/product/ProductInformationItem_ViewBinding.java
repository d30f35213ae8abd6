/*
 * Builds on the ProductItem binding to wire ProductInformationItem's two buttons and four tap
 * areas. The member button calls onClickCertification, while the buy button and each of
 * first_click through fourth_click call onClick, matching the handler's annotation. Each listener
 * is a DebouncingOnClickListener, which drops a click that comes right after another.
 */
package com.telbenex.android.common.ui.widget.product;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ProductInformationItem_ViewBinding extends ProductItem_ViewBinding {
    private ProductInformationItem target;

    private View memberBtnView;
    private View buyBtnView;
    private View firstClickView;
    private View secondClickView;
    private View thirdClickView;
    private View fourthClickView;

    public ProductInformationItem_ViewBinding(final ProductInformationItem target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if R.id.member_btn is missing, and castView then throws if it is
        // not a Button.
        view = Utils.findRequiredView(source, R.id.member_btn, "field 'mMemberBtn' and method 'onClickCertification'");
        target.mMemberBtn = Utils.castView(view, R.id.member_btn, "field 'mMemberBtn'", Button.class);
        memberBtnView = view;
        // The listener uses the final constructor parameter, not the field, so clicks still reach
        // the item if this.target is later set to null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCertification(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_btn, "field 'mBuyBtn' and method 'onClick'");
        target.mBuyBtn = Utils.castView(view, R.id.buy_btn, "field 'mBuyBtn'", Button.class);
        buyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // The four tap areas are looked up only for their clicks; the target has no field for
        // them, so no cast is done.
        view = Utils.findRequiredView(source, R.id.first_click, "method 'onClick'");
        firstClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.second_click, "method 'onClick'");
        secondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.third_click, "method 'onClick'");
        thirdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fourth_click, "method 'onClick'");
        fourthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }
}
