/*
 * Attaches a ShareImpl to the activity lifecycle. bindBackButton() runs during field
 * initialization, before any subclass constructor, so an override must not read subclass fields.
 */
package com.telbenex.android.ui.base;

import android.os.Bundle;

import com.telbenex.android.common.ui.TitleBarActivity;
import com.telbenex.android.ui.product.share.ShareImpl;

/**
 * 分享的核心
 */
public abstract class AbstractShareActivity extends TitleBarActivity {
  // 分享核心
  private final ShareImpl share = new ShareImpl(this, bindBackButton());

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getLifecycle().addObserver(share);
  }

  /**
   * 是否需要检查剪切板，子类可通过覆盖此函数来改变
   */
  protected boolean bindBackButton() {
    return true;
  }
}
