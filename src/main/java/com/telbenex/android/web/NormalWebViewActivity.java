/*
 * Hosts an in-app web page and exposes a JavaScript bridge that lets the page drive the native
 * title bar, close the screen, open shopping links and show share dialogs. The route path /url/
 * makes it reachable through ARouter, which injects the link extra, while the isShowBack intent
 * extra decides whether a back button is shown. Bridge methods that touch views hand their work to
 * the UI thread with runOnUiThread, since WebView calls interface methods off the main thread.
 */
package com.telbenex.android.web;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.common.web.jsbridge.BaseJavaScriptInterface;
import com.telbenex.android.helper.TaobaoLauncher;
import com.telbenex.android.kepler.WebPageOpener;
import com.telbenex.android.share.SharePanel;
import com.telbenex.android.ui.dialog.NormalShareDialog;
import com.telbenex.android.ui.widget.ShareInH5Dialog;
import com.telbenex.android.ui.widget.TransLinkShareDialog;

/**
 * 底层app内嵌的 H5页面
 *
 */
@Route(name = "web", path = "/url/")
public class NormalWebViewActivity extends BaseWebViewActivity {


    @Autowired(name = "link")
    String linkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs a close icon that finishes the activity; the page can later hide or restore it
        // through setPhoneLeftImage.
        titleBar.setTitleBarLeftButton(R.drawable.icon_black_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalWebViewActivity.this.finish();
            }
        });
    }

    /**
     * Read once from the intent in getIntentParams and returned by hasBackButton; it stays false
     * when the extra is absent.
     */
    private boolean showBack = false;

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        showBack = getIntent().getBooleanExtra("isShowBack", false);
    }

    @Override
    public Object getJavaScriptInterface() {
        // Returns a new bridge on each call, bound to this activity as its context.
        return new JavaScriptBridge(this);
    }

    @Override
    protected boolean hasBackButton() {
        return showBack;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.web_view_activity;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.web_fragment_container;
    }

    /**
     * Only methods marked JavascriptInterface are callable from page script; the private helpers
     * are reached only through those methods.
     */
    class JavaScriptBridge extends BaseJavaScriptInterface {
        public JavaScriptBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void setPhoneTitle(final String title) {
            // Bridge calls arrive off the main thread, so the title update is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setTitleBarText(title);
                }
            });
        }

        /**
         * 左上角 关闭按钮的显示
         */
        @JavascriptInterface
        public void setPhoneLeftImage(int left_image_type) {
            // Type 0 hides the left button and type 1 restores the close button that finishes the
            // activity; any other value changes nothing.
            runOnUiThread(() -> {
            switch (left_image_type) {
                case 0:
                    titleBar.setTitleBarLeftButtonVisible(false);
                    break;
                case 1:
                    titleBar.setTitleBarLeftButton(R.drawable.icon_black_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NormalWebViewActivity.this.finish();
                        }
                    });

            }
            });
        }

        /**
         * 右上角按钮
         */
        @JavascriptInterface
        public void setPhoneRightImage(int right_image_type) {
            // Type 0 hides the right button. Types 1 and 2 both show a share icon: 1 opens the
            // link-share dialog and 2 asks the page for its share data. Other values are ignored.
            runOnUiThread(() -> {
            switch (right_image_type) {
                case 0:
                    titleBar.setTitleBarRightButtonVisible(false);
                    break;
                case 1:
                    titleBar.setTitleBarRightButton(R.drawable.icon_black_share, this::showTransLinkShareDialog);
                    break;
                case 2:
                    titleBar.setTitleBarRightButton(R.drawable.icon_black_share, this::requestSharedParams);
                    break;
            }
            });
        }

        private void showTransLinkShareDialog(View v) {
            // Builds the dialog from initialUrl, held by the base activity.
            TransLinkShareDialog.newInstance(initialUrl).show(getSupportFragmentManager());
        }

        private void requestSharedParams(View view) {
            // Runs the page's own TelbenexApp.getSharedParams function through a javascript: URL.
            loadWebUrl("javascript:TelbenexApp.getSharedParams()");
        }

        private void openAliInfoPage(String code) {
            TaobaoLauncher.openTaobao(NormalWebViewActivity.this, code);
        }

        @JavascriptInterface
        public void openAliInfoPageByTKLink(final String code) {

            runOnUiThread(() -> openAliInfoPage(code));
        }

        @JavascriptInterface
        public void popShareInfoDialogByTKL(final String code) {
            runOnUiThread(() -> showTaobaoShareDialog(code));
        }

        /**
         * Copies the code to the clipboard before showing the dialog, which uses a fixed title.
         */
        private void showTaobaoShareDialog(String code) {
            ClipboardUtils.copyText(NormalWebViewActivity.this, code);
            ShareInH5Dialog.newInstance(code, "淘宝链接").show(getSupportFragmentManager());
        }

        @JavascriptInterface
        public void popShareInfoDialog(String shareInfo) {
            // Parsing runs on the bridge thread and only the dialog goes to the UI thread. The
            // JSON needs string fields link and title; malformed JSON or a missing field throws,
            // the error is printed and no dialog appears, e.g. {"link":"x"} with no title fails on
            // the title lookup.
            try {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(shareInfo, JsonObject.class);
                String link = jsonObject.get("link").getAsString();
                String title = jsonObject.get("title").getAsString();
                runOnUiThread(() -> showShareInfoDialog(link, title));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showShareInfoDialog(String link, String title) {
            ClipboardUtils.copyText(NormalWebViewActivity.this, link);
            ShareInH5Dialog.newInstance(link, title).show(getSupportFragmentManager());
        }

        @JavascriptInterface
        public void openJDInfoPageByJDLink(final String code) {
            // Empty or null codes are dropped before any UI work is scheduled.
            if (TextUtils.isEmpty(code)) {
                return;
            }
            runOnUiThread(() -> openJdInfoPage(code));
        }

        private void openJdInfoPage(String code) {
            WebPageOpener.openWebPage(code);
        }

        /**
         * app后退
         */
        @JavascriptInterface
        public void nativeToBack() {
            NormalWebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void nativeToBackWithToastMessage(String msg) {
            // A toast appears only for non-empty text; the activity finishes either way.
            if (!TextUtils.isEmpty(msg)) {
                showAbnormalToast(msg);
            }
            NormalWebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void memberInviteShare(String mMsg) {
            // Whatever the page sends for type, router and module is overwritten with 2,
            // memberInvitation and share before the dialog is built; a parse failure is printed
            // and no dialog is shown.
            try {
                Gson gson = new Gson();
                SharePanel sharePanel = gson.fromJson(mMsg, SharePanel.class);
                sharePanel.setShareType(2);
                sharePanel.setRouter("memberInvitation");
                sharePanel.setModule("share");
                NormalShareDialog dialog = NormalShareDialog.newInstance(sharePanel);
                dialog.show(getSupportFragmentManager());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void showSharePanel(String shareInfo) {
            // Unlike memberInviteShare, the panel is shown exactly as parsed, and empty input is
            // ignored before parsing.
            if (TextUtils.isEmpty(shareInfo)) {
                return;
            }
            try {
                Gson gson = new Gson();
                SharePanel sharePanel = gson.fromJson(shareInfo, SharePanel.class);
                NormalShareDialog dialog = NormalShareDialog.newInstance(sharePanel);
                dialog.show(getSupportFragmentManager());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
