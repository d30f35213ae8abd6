/*
 * Shows one folder Collection in a list row. bindData casts the row data to Collection, writes its
 * name into the text view and marks that view activated when the collection is selected. Views are
 * bound in onFinishInflate, so that must run before any bind.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.folder.Collection;

public class DesignFolder extends AdapterItem {

  @BindView(R.id.text)
  TextView mText;

  @Override
  protected void bindData(Object data) {
    // Any row data that is not a Collection throws ClassCastException here.
    bindCollection((Collection) data);
  }

  public DesignFolder(Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  protected void bindCollection(Collection collection) {
    mText.setText(collection.getName());
    // Drawable or color state lists keyed on state_activated can use this to style the selected
    // folder.
    mText.setActivated(collection.isSelected());
  }
}
