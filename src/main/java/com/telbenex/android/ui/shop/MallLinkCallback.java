/*
 * Opens a shop's mall link once a request returns an ELink: links of type 1 go through
 * TaobaoHelper, and any other type is opened with a generic view intent if it is a well-formed
 * URL. When onFinally runs, it hides the activity's loading indicator.
 */
package com.telbenex.android.ui.shop;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.helper.TaobaoHelper;

class MallLinkCallback extends ApiSubscriber<ELink> {
    final ShopInfoActivity activity;

    MallLinkCallback(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ELink link) {
        // A null result or an empty link string opens nothing.
        if (link != null && !TextUtils.isEmpty(link.getLink())) {
            if (link.getType() == 1) {
                TaobaoHelper.openTaobaoPage(this.activity, link.getLink());
            } else {
                // Whitespace is trimmed before both validation and parsing, so padded links are
                // judged by their content.
                String taoBaoShopLink = link.getLink().trim();
                if (UrlUtils.isValidUrl(taoBaoShopLink)) {
                    Intent intent = new Intent();
                    // A VIEW action lets the system choose which app handles the URI.
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(taoBaoShopLink));
                    activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onFinally() {
        activity.dismissLoading();
    }
}
