/*
 * Shows one ItemCategory as a tag label whose selected state follows the category. bindData casts
 * its value to ItemCategory, so any other type throws. The label is bound in onFinishInflate,
 * before binding can set it.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.item.ItemCategory;

public class CategorySecondTagItem extends AdapterItem {

  @BindView(R.id.category_tag_name)
  TextView mStyleName;

  public CategorySecondTagItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CategorySecondTagItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  @Override
  protected void bindData(Object value) {
    bindCategory((ItemCategory) value);
  }

  protected void bindCategory(ItemCategory value) {
    mStyleName.setText(value.getName());
    // Both the item and its label take the selected state, so any state-dependent background or
    // text colour follows it. The state is reapplied on every bind, so reused rows do not keep an
    // earlier selection.
    setSelected(value.isSelect());
    mStyleName.setSelected(value.isSelect());
  }
}
