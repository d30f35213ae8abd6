/*
 * Lists a product's specification attributes as one inflated row per named attribute group, each
 * row holding a FlowLayout of the group's value names separated by full-width commas.
 * setAttributes hides the whole view for an empty list; otherwise it renders rows into
 * mAttrContainer and shows the view. Rows are appended to whatever mAttrContainer already holds,
 * and clearAttributes is what removes them.
 */
package com.telbenex.android.ui.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.product.ProductDescAttributes;
import com.telbenex.android.ui.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SpecificationView extends RelativeLayout {

    @BindView(R.id.attribute_container)
    LinearLayout mAttrContainer;

    private List<ProductDescAttributes> attributes = new ArrayList<>();

    public SpecificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_product_specification, this);
        ButterKnife.bind(this);
    }

    public void setAttributes(List<ProductDescAttributes> attrs) {
        this.attributes = attrs;
        if (ListUtils.isEmpty(attrs)) {
            setVisibility(GONE);
        } else {
            renderAttributes();
            setVisibility(VISIBLE);
        }
    }

    private void renderAttributes() {
        for (ProductDescAttributes item : attributes) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.product_offlint_attribute_chlid, mAttrContainer, false);
            TextView mAttrNameTv = view.findViewById(R.id.attribute_name);
            // A group without a name is skipped entirely, and its inflated row is never added.
            if (TextUtils.isEmpty(item.getName())) {
                continue;
            }
            mAttrNameTv.setText(item.getName());
            FlowLayout flRoot = view.findViewById(R.id.wrap_line_view);
            for (int j = 0; j < item.getAttrs().size(); j++) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(
                        R.layout.product_attr_name_text, flRoot, false);
                String attrName = item.getAttrs().get(j).getName();
                // Every value except the last gets a trailing full-width comma, e.g. values S, M
                // and L show as "S，", "M，" and "L".
                if (j != item.getAttrs().size() - 1) {
                    attrName += "，";
                }
                textView.setText(attrName);
                flRoot.addView(textView);
            }
            mAttrContainer.addView(view);
        }
    }

    public void clearAttributes() {
        mAttrContainer.removeAllViews();
    }
}
