/*
 * Displays one tag string in a list item: bindData hands the string to bindTag, which writes it
 * into the tag TextView bound in onFinishInflate.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;

/**
 * 文章标签自定义 view
 */
public class InformationDesignTagItem extends AdapterItem<String> {

    @BindView(R.id.tagName)
    TextView mTagNameTextView;

    @Override
    protected void bindData(String data) {
        bindTag(data);
    }

    public InformationDesignTagItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InformationDesignTagItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields are null until this bind, so bindTag works only after inflation has finished.
        ButterKnife.bind(this);
    }

    /**
     * 绑定标签数据。
     *
     * @param tagName 标签名称
     */
    protected void bindTag(String tagName) {
        mTagNameTextView.setText(tagName);
    }
}
