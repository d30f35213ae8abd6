/*
 * Adapter row for ContactItem search results. Its views are bound with ButterKnife after
 * inflation, and bindData casts the data and hands it to bindSession, which makes no view changes.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.chat.ContactItem;

public class ShareSessionSearchItem extends AdapterItem {

    public ShareSessionSearchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareSessionSearchItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object data) {
        ContactItem item = (ContactItem) data;
        bindSession(item);
    }

    protected void bindSession(ContactItem item) {

    }

}
