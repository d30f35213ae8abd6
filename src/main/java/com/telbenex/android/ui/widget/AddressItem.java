/*
 * Binds a delivery address to a list row with name, phone, a combined detail line and a selection
 * mark. Its edit button sends a tracking event and then an action code through the adapter item.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.address.Address;
import com.telbenex.android.common.track.util.OrderTracker;

public class AddressItem extends AdapterItem {
    @BindView(R.id.address_name)
    TextView mNameTextView;
    @BindView(R.id.address_number)
    TextView mNumberTextView;
    @BindView(R.id.address_detail)
    TextView mDetailTextView;
    @BindView(R.id.is_selected)
    ImageView mIsSelectedView;

    public AddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The annotated views stay null until this binding runs after inflation.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object entity) {
        // The entity must be an Address, and any other type fails the cast.
        final Address address = (Address) entity;

        bindAddress(address);
    }

    protected void bindAddress(Address address) {
        mNameTextView.setText(address.getName());
        mNumberTextView.setText(address.getPhone());
        // The parts are joined with no separator, so "A", "B", "C", "D" show as "ABCD". A null
        // part prints as "null".
        mDetailTextView.setText(String.format("%s%s%s%s", address.getReceiverProvinceName(), address.getReceiverCityName(),
                address.getReceiverDistrictName(), address.getAddress()));

        if (address.isSelected()) {
            mIsSelectedView.setVisibility(VISIBLE);
        } else {
            mIsSelectedView.setVisibility(GONE);
        }
    }

    @OnClick(R.id.address_edit)
    public void onClickEdit() {
        OrderTracker.modifyAddress(this);
        // Sent after the tracking call, and code 2001 is passed on unchanged.
        sendAction(2001);
    }
}
