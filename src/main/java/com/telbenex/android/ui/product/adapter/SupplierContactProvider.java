/*
 * Binds a row of four supplier contact buttons for view type 12 and turns each tap into a Handler
 * message. Every message has what 12 and carries an Integer 3, 4, 5 or 6 in obj for buttons 1 to
 * 4. The item's Boolean data only chooses the label of the first button.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.MultiUiDetailData;

public class SupplierContactProvider extends BaseItemProvider {
    private Handler handler;

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindContact(helper, (MultiUiDetailData) item, position);
    }

    public SupplierContactProvider(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int viewType() {
        return 12;
    }

    @Override
    public int layout() {
        return R.layout.brand_item_supplier_contact;
    }

    /**
     * true labels the first button "咨询报价/折扣" and false labels it "咨询折扣价". A null Boolean throws
     * while unboxing. Listeners are set again on every bind, which replaces those left on a
     * recycled view.
     */
    public void bindContact(BaseViewHolder helper, MultiUiDetailData<Boolean> item, int position) {
        boolean isProduct = item.getData();
        helper.setText(R.id.supplier_contact_1_text, isProduct ? "咨询报价/折扣" : "咨询折扣价");
        helper.getView(R.id.supplier_contact_1).setOnClickListener(this::onContact1Click);
        helper.getView(R.id.supplier_contact_2).setOnClickListener(this::onContact2Click);
        helper.getView(R.id.supplier_contact_3).setOnClickListener(this::onContact3Click);
        helper.getView(R.id.supplier_contact_4).setOnClickListener(this::onContact4Click);
    }

    /**
     * obtainMessage(viewType(), 3) matches the (int what, Object obj) overload, so 3 is boxed into
     * message.obj and arg1 stays 0. With no handler, the tap is ignored.
     */
    private void onContact1Click(View view) {
        if (handler != null) {
            Message message = handler.obtainMessage(viewType(), 3);
            handler.sendMessage(message);
        }
    }

    /**
     * Same as the first button, but obj is Integer 4.
     */
    private void onContact2Click(View view) {
        if (handler != null) {
            Message message = handler.obtainMessage(viewType(), 4);
            handler.sendMessage(message);
        }
    }

    /**
     * Same as the first button, but obj is Integer 5.
     */
    private void onContact3Click(View view) {
        if (handler != null) {
            Message message = handler.obtainMessage(viewType(), 5);
            handler.sendMessage(message);
        }
    }

    /**
     * Same as the first button, but obj is Integer 6.
     */
    private void onContact4Click(View view) {
        if (handler != null) {
            Message message = handler.obtainMessage(viewType(), 6);
            handler.sendMessage(message);
        }
    }
}
