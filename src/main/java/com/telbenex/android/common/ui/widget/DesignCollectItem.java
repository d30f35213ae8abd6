/*
 * Extends the normal design row with an un-collect control. Each bind lets the parent fill the row
 * and then shows the control, and tapping the control sends event 10001 through the item's event
 * mechanism.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbenex.android.common.entity.design.Design;

public class DesignCollectItem extends DesignNormalItem {

  @BindView(R.id.un_collect)
  View mUnCollectView;

  public DesignCollectItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DesignCollectItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void bindData(Design design) {
    super.bindData(design);
    // Set on every bind, so a recycled row always shows the control regardless of its earlier
    // state.
    mUnCollectView.setVisibility(View.VISIBLE);
  }

  /**
   * Sends event 10001 with the row's Design. The handler decides what to do with the row.
   */
  @OnClick(R.id.un_collect)
  public void onChangeCollectStatus(View view) {
    // The clicked view passed in is not used.
    sendEmptyEvent(10001);
  }
}
