package com.telbenex.android.ui.shop;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.helper.TaobaoHelper;

/**
 * Handles the createTaobaoLink response for a tapped shop.
 */
class ShopListActivity$1 extends ApiSubscriber<ELink> {
  final ShopListActivity activity;

  ShopListActivity$1(final ShopListActivity shopListActivity) {
    super();
    this.activity = shopListActivity;
  }

  @Override
  public void onSuccess(final ELink bean) {
    // A null response or an empty link is ignored.
    if (bean != null && !TextUtils.isEmpty(bean.getLink())) {
      // Type 1 opens in the Taobao helper. Any other type opens as a trimmed URL through a VIEW
      // intent.
      if (bean.getType() == 1) {
        TaobaoHelper.openTaobaoPage(this.activity, bean.getLink());
      }
      else {
        final String trim = bean.getLink().trim();
        // An invalid URL is dropped silently; onFinally still dismisses the loading view.
        if (!UrlUtils.isValidUrl(trim)) {
          return;
        }
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(trim));
        this.activity.startActivity(intent);
      }
    }
  }

  @Override
  public void onFinally() {
    this.activity.dismissLoading();
  }
}
