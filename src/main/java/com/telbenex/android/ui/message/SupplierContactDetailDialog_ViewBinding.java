/*
 * Wires a SupplierContactDetailDialog to its inflated layout. The constructor looks up each
 * required view by id and assigns it to the dialog's fields. It then attaches debounced click
 * listeners that send taps on the OK button to ok() and taps on the item container to detail().
 * unbind() drops the dialog reference and detaches both listeners. It must follow the constructor
 * and run once, because a second call would dereference view fields it has already set to null.
 */
package com.telbenex.android.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.UIImageView;

public class SupplierContactDetailDialog_ViewBinding implements Unbinder {
    private SupplierContactDetailDialog target;

    /**
     * Kept only so unbind() can remove the listeners that the constructor attached to these two
     * views.
     */
    private View okButtonView;
    private View itemContainerView;

    public SupplierContactDetailDialog_ViewBinding(SupplierContactDetailDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mStatusNameTextView = Utils.findRequiredViewAsType(source, R.id.status_name, "field 'mStatusNameTextView'", TextView.class);
        target.mDemandDetailTextView = Utils.findRequiredViewAsType(source, R.id.demand_detail, "field 'mDemandDetailTextView'", TextView.class);
        target.mDemandDescTextView = Utils.findRequiredViewAsType(source, R.id.demand_desc, "field 'mDemandDescTextView'", TextView.class);
        target.mUserNameContainer = Utils.findRequiredView(source, R.id.user_name_container, "field 'mUserNameContainer'");
        target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameTextView'", TextView.class);
        target.mCompanyNameTextView = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyNameTextView'", TextView.class);
        target.mPhoneContainer = Utils.findRequiredView(source, R.id.phone_container, "field 'mPhoneContainer'");
        target.mPhoneTextView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneTextView'", TextView.class);
        target.mEmailContainer = Utils.findRequiredView(source, R.id.email_container, "field 'mEmailContainer'");
        target.mEmailTextView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailTextView'", TextView.class);
        target.mCityContainer = Utils.findRequiredView(source, R.id.city_container, "field 'mCityContainer'");
        target.mCityTextView = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCityTextView'", TextView.class);
        target.mJobContainer = Utils.findRequiredView(source, R.id.job_container, "field 'mJobContainer'");
        target.mJobTextView = Utils.findRequiredViewAsType(source, R.id.job, "field 'mJobTextView'", TextView.class);
        target.mItemImageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImageView'", UIImageView.class);
        target.mItemNameTextView = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemNameTextView'", TextView.class);
        target.mBrandTextView = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'mBrandTextView'", TextView.class);
        target.mLinkIv = Utils.findRequiredViewAsType(source, R.id.iv_link, "field 'mLinkIv'", ImageView.class);
        // The description names the target method instead of a field, since this view is only
        // looked up to attach a listener.
        View view = Utils.findRequiredView(source, R.id.btn_ok, "method 'ok'");
        okButtonView = view;
        // The debouncing listener drops repeat clicks that arrive before the next frame, so a
        // quick double tap reaches ok() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ok();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_container, "method 'detail'");
        itemContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Unlike ok(), detail() receives the tapped view.
                target.detail(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The listeners capture the constructor parameter, not this field, so clearing it alone
        // would not stop them calling the dialog; they are detached below.
        target = null;

        okButtonView.setOnClickListener(null);
        okButtonView = null;
        itemContainerView.setOnClickListener(null);
        itemContainerView = null;
    }
}
