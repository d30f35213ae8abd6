/*
 * Shows one ItemFolder as a tag label whose selected state follows the folder. bindData casts its
 * value to ItemFolder, so any other type throws. The label is bound in onFinishInflate, before
 * binding can set it.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.item.ItemFolder;

public class CategoryMainTagItem extends AdapterItem {

  @BindView(R.id.category_tag_name)
  TextView mStyleName;

  public CategoryMainTagItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CategoryMainTagItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  @Override
  protected void bindData(Object value) {
    bindFolder((ItemFolder) value);
  }

  protected void bindFolder(ItemFolder value) {
    mStyleName.setText(value.getName());
    // Both the item and its label take the selected state, so any state-dependent background or
    // text colour on either follows it. The state is read from the folder on every bind, which
    // keeps reused rows from holding an old selection.
    setSelected(value.isSelect());
    mStyleName.setSelected(value.isSelect());
  }
}
