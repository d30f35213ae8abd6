/*
 * A selectable tag row for a Style in an adapter list. Views are bound once inflation finishes.
 * Each bind sets the name and copies the style's selection flag onto both the row and its label,
 * so state-based backgrounds or colors on either reflect it.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.other.Style;

public class StyleTagItem extends AdapterItem {

    @BindView(R.id.style_name)
    TextView mStyleName;

    @Override
    protected void onBindData(Object data) {
        // The adapter must pass a Style here, since any other type fails the cast.
        bindStyle((Style) data);
    }

    public StyleTagItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyleTagItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here rather than in the constructor because the XML children exist only
        // after inflation has finished.
        ButterKnife.bind(this);
    }

    protected void bindStyle(Style style) {
        mStyleName.setText(style.getName());
        setSelected(style.isSelected());
        mStyleName.setSelected(style.isSelected());
    }

}
