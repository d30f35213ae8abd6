/*
 * Exposes methods that page JavaScript can call directly: one copies text to the clipboard and
 * shows a success toast, the other opens a URL through an ACTION_VIEW intent in the browsable
 * category, started from the context passed to the constructor.
 */
package com.telbenex.android.common.web.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.common.util.ToastUtils;

public class BaseJavaScriptInterface {

    private Context context;

    public BaseJavaScriptInterface(Context context) {
        this.context = context;
    }

    /**
     * 复制到剪切板
     */
    @JavascriptInterface
    public void copyToClipboard(String copyText) {
        // A null string is ignored without a toast, but an empty string is still copied.
        if (copyText == null) return;
        KeyboardUtils.copyToClipboard(BaseApplication.getInstance(), copyText);
        ToastUtils.showToast("复制成功");
    }

    /**
     * 处理外部链接
     */
    @JavascriptInterface
    public void handleExternalLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

}
