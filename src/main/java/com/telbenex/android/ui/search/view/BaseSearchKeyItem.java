/*
 * Abstract list item that keeps the current search term so subclasses can use it when they render
 * their data, and callers set it through setSearchKey.
 */
package com.telbenex.android.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;

/**
 * 包含搜索词的条目
 */
public abstract class BaseSearchKeyItem<D> extends AdapterItem<D> {
  /**
   * 搜索词
   */
  protected String searchKey;

  public BaseSearchKeyItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setSearchKey(String searchKey) {
    this.searchKey = searchKey;
  }
}
