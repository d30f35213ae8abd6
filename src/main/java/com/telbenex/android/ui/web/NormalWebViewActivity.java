/*
 * Shows a web page in a WebViewFragment container and gives the page a JavaScript bridge through
 * which it drives native UI. Launch extras supply the link, injected by ARouter, and an isShowBack
 * flag read in getIntentParams. Bridge methods are invoked by page script off the main thread, so
 * the ones that change the title bar or open pages post their work with runOnUiThread.
 * popShareInfoDialogByTKL takes a raw link, while popShareInfoDialog and memberInviteShare parse a
 * JSON string before showing a share dialog. nativeToBack and nativeToBackWithToastMessage close
 * the activity.
 */
package com.telbenex.android.ui.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.base.BaseWebViewActivity;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.common.ui.web.WebViewFragment;
import com.telbenex.android.kepler.WebViewOpener;
import com.telbenex.android.helper.TaobaoHelper;
import com.telbenex.android.ui.dialog.NormalShareDialog;
import com.telbenex.android.ui.home.DeepLinkRouter;
import com.telbenex.android.ui.widget.ShareInH5Dialog;
import com.telbenex.android.ui.widget.WxDialog;

@Route(name = "web", path = "/url/")
public class NormalWebViewActivity extends BaseWebViewActivity {
    /**
     * Defaults to false, is overwritten from the isShowBack extra in getIntentParams, and is what
     * isShowBackButton returns.
     */
    private boolean showBackButton = false;
    /**
     * Filled by the generated ARouter injector from the "link" extra; it stays null when that
     * extra is absent.
     */
    @Autowired(name = "link")
    String linkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the left title button to a close icon whose handler ends the whole activity with
        // finish().
        titleBar.setTitleBarLeftButton(R.drawable.icon_black_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        showBackButton = getIntent().getBooleanExtra("isShowBack", false);

    }

    @Override
    public boolean shouldOverrideUrl(String newUrl) {
        return super.shouldOverrideUrl(newUrl);
    }

    @Override
    protected void handleAppScheme(String url) {
        // Passes the URL on to DeepLinkRouter, with this activity as the context.
        DeepLinkRouter.route(this, url);
    }


    @Override
    protected boolean isShowBackButton() {
        return showBackButton;
    }

    @Override
    protected int getContainerId() {
        return R.id.web_fragment_container;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.web_view_activity;
    }

    @Override
    public WebViewFragment.JsBridge createJsBridge() {
        return new JsInterface();
    }

    class JsInterface implements WebViewFragment.JsBridge {

        @JavascriptInterface
        public void copyToClipboard(String content) {
            // A null string from the page is ignored. An empty string is still copied, and the
            // success toast is still shown.
            if (content == null) return;
            KeyboardUtils.copyToClipboard(getApplicationContext(), content);
            showToast(R.string.copy_to_clipboard_success);
        }

        @JavascriptInterface
        public void handleExternalLink(String link) {
            // Null or empty links are dropped. Otherwise a browsable VIEW intent is built, so the
            // system picks an app or browser that can handle the URI.
            if (TextUtils.isEmpty(link)) {
                return;
            }

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri content_url = Uri.parse(link);
            intent.setData(content_url);
            // Component and selector are cleared, so the intent stays implicit and is resolved
            // only by its action, category and data.
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        }

        @JavascriptInterface
        public void setPhoneTitle(final String title) {
            runOnUiThread(() -> {
                titleBar.setTitleBarText(title);
            });
        }

        @JavascriptInterface
        public void setPhoneLeftImage(int status) {
            runOnUiThread(() -> {
            // Status 0 hides the left button and 1 restores the close button. Any other value
            // leaves the title bar unchanged.
            switch (status) {
                case 0:
                    titleBar.setTitleBarLeftButtonVisible(false);
                    break;
                case 1:
                    titleBar.setTitleBarLeftButton(R.drawable.icon_black_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    break;
            }
            });

        }

        @JavascriptInterface
        public void setPhoneRightImage(int status) {
            runOnUiThread(() -> {
            // Status 0 hides the right button, and 1 shows a share icon that opens WxDialog. Other
            // values do nothing.
            switch (status) {
                case 0:
                    titleBar.setTitleBarRightButtonVisible(false);
                    break;
                case 1:
                    titleBar
                            .setTitleBarRightButton(R.drawable.icon_black_share, v -> showWxDialog(v));
                    break;
            }
            });

        }

        private void showWxDialog(View v) {
            // currentUrl is read when the button is tapped, so the dialog gets the page that is
            // current at that moment.
            WxDialog.newInstance(currentUrl).show(getSupportFragmentManager());
        }

        private void openAliInfoPage(String link) {
            TaobaoHelper.openTaobaoPage(NormalWebViewActivity.this, link);
        }

        /**
         * 打开淘宝商品详情页
         */
        @JavascriptInterface
        public void openAliInfoPageByTKLink(String link) {
            runOnUiThread(() -> openAliInfoPage(link));
        }

        /**
         * 弹出分享页
         */
        @JavascriptInterface
        public void popShareInfoDialogByTKL(String link) {
            runOnUiThread(() -> showTaobaoShareDialog(link));
        }

        private void showTaobaoShareDialog(String tbLink) {
            // The link is copied to the clipboard before the dialog opens, and the dialog is given
            // a fixed name string.
            ClipboardUtils.copyText(NormalWebViewActivity.this, tbLink);
            ShareInH5Dialog.newInstance(tbLink, "淘宝链接").show(getSupportFragmentManager());
        }

        /**
         * 弹出分享页
         */
        @JavascriptInterface
        public void popShareInfoDialog(String data) {
            // Expects JSON such as {"link":"a","title":"b"}. Malformed JSON, or a missing key,
            // throws because get returns null; the exception is only printed, so no dialog
            // appears.
            try {
                JsonObject object = new Gson().fromJson(data, JsonObject.class);
                String link = object.get("link").getAsString();
                String name = object.get("title").getAsString();
                // Parsing runs on the bridge thread; only the dialog is posted to the main thread.
                runOnUiThread(() -> showShareDialog(link, name));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showShareDialog(String link, String name) {
            ClipboardUtils.copyText(NormalWebViewActivity.this, link);
            ShareInH5Dialog.newInstance(link, name).show(getSupportFragmentManager());
        }

        /**
         * 打开京东商品详情页
         */
        @JavascriptInterface
        public void openJDInfoPageByJDLink(String link) {
            // Null or empty links return early, before anything is posted.
            if (TextUtils.isEmpty(link)) {
                return;
            }
            runOnUiThread(() -> {
                openJdInfoPage(link);
            });
        }

        private void openJdInfoPage(String link) {
            WebViewOpener.openWebPage(link);
        }

        @JavascriptInterface
        public void nativeToBack() {
            finish();
        }

        @JavascriptInterface
        public void nativeToBackWithToastMessage(String message) {
            // The toast is shown only for non-empty text; the activity closes either way.
            if (!TextUtils.isEmpty(message)) {
                showAbnormalToast(message);
            }
            finish();
        }

        @JavascriptInterface
        public void memberInviteShare(String data) {
            try {
                // All four keys, webpageUrl, title, desc and icon, must be present as strings. If
                // any one is missing, the exception is printed and no share dialog is shown.
                JsonObject object = new Gson().fromJson(data, JsonObject.class);
                String url = object.get("webpageUrl").getAsString();
                String title = object.get("title").getAsString();
                String desc = object.get("desc").getAsString();
                String icon = object.get("icon").getAsString();
                // The last two arguments are fixed strings passed through to NormalShareDialog
                // unchanged.
                NormalShareDialog.newInstance(url, title, desc, icon, "memberInvitation", "share")
                        .show(getSupportFragmentManager());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
