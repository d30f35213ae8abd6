package com.telbenex.android.ui.product.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.track.util.ExpandTracker;
import com.telbenex.android.common.web.jsbridge.BaseJavaScriptInterface;
import com.telbenex.android.common.web.jsbridge.BridgeInteractionImpl;
import com.telbenex.android.common.web.jsbridge.BridgeWebView;

public class H5Provider extends BaseItemProvider<MultiUiDetailData, BaseViewHolder> {
    private Handler handler;

    private BridgeWebView webView;

    private View shadowView;

    /**
     * Last height reported by the page, in CSS pixels; it starts at 0, so a first report of 0
     * changes nothing.
     */
    private float height;

    /**
     * Stays false until the open button is tapped. Until then, height changes are ignored and the
     * layout is not resized.
     */
    private boolean opened = false;

    public H5Provider(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int layout() {
        return R.layout.h5_in_list;
    }

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiUiDetailData data, int position) {
        bindWebView(helper, data, position);
    }

    public void bindWebView(BaseViewHolder view, MultiUiDetailData<Object> data, int position) {
        view.itemView.setTag(-16777199, "h5");
        webView = view.getView(R.id.web_view);
        webView.setBridgeInteraction(new BridgeInteractionImpl() {
            @Override
            public Context getContext() {
                return webView.getContext();
            }

            @Override
            public boolean overrideUrlLoading(String url) {
                if (url.startsWith("telbenex://")) {
                    String height = url.substring("telbenex://".length());
                    if (TextUtils.isEmpty(height)) return true;
                    try {
                        H5Provider.this.resize(Float.parseFloat(height));
                    } catch (NumberFormatException e) {
                        // 非数字高度忽略
                    }
                    return true;
                }
                return false;
            }

            @Override
            public Object getJavaScriptInterface() {
                return new H5JavaScriptInterface(getContext());
            }
        });

        shadowView = view.getView(R.id.shadow_view);
        // Opening hides the shadow and, 500 ms later, runs a script that passes the body height to
        // TelbenexApp.resize.
        view.getView(R.id.open_h5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opened = true;
                webView.postDelayed(() -> requestHeight(), 500);
                shadowView.setVisibility(View.GONE);
                ExpandTracker.expand(v);
            }
        });
        // Stops the web view from dispatching nested scrolling to the list around it.
        ViewCompat.setNestedScrollingEnabled(webView, false);
        // Anything that is not a Product is cast to Item, whose detail file name completes the
        // URL.
        if (data.getData() instanceof Product) {
            Product task = (Product) data.getData();
            webView.loadUrl(ServerUrls.getProductDetailUrl() + task.getId() + "/" + task.getV());
        } else {
            Item task = (Item) data.getData();
            webView.loadUrl(ServerUrls.getItemDetailUrl() + task.getDetailFileName());
        }
    }

    @JavascriptInterface
    public void resize(final float height) {
        // Only a changed height does anything, and only after opening; a report equal to the
        // stored one ends the polling loop. Example: reports of 800, then 1200, then 1200 resize
        // twice and then stop.
        if (this.height != height) {
            if (!opened) return;
            this.height = height;
            // The layout change is posted to the web view's thread, because JavaScript interface
            // calls arrive on a different thread.
            webView.post(() -> resizeLayout(height));
            webView.postDelayed(() -> requestHeight(), 500);
        }
    }

    private void resizeLayout(final float height) {
        // Width is the full screen width. Height converts CSS pixels to device pixels, so 600 at
        // density 3 gives 1800, truncated by the int cast.
        webView.setLayoutParams(new FrameLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels,
                (int) (height * mContext.getResources().getDisplayMetrics().density)));
    }

    private void requestHeight() {
        webView.evaluateJavascript("javascript:TelbenexApp.resize(document.body.getBoundingClientRect().height)",
                H5Provider::onHeightResult);
    }

    private class H5JavaScriptInterface extends BaseJavaScriptInterface {


        public H5JavaScriptInterface(Context context) {
            super(context);
        }

        /**
         * Same logic as the outer resize. It writes the outer height and reads the outer opened
         * flag, so both report paths share one state.
         */
        @JavascriptInterface
        public void resize(final float height) {
            if (H5Provider.this.height != height) {
                if (!opened) return;
                H5Provider.this.height = height;
                webView.post(() -> resizeLayout(height));
                webView.postDelayed(() -> requestHeight(), 500);
            }
        }

        private void resizeLayout(final float height) {
            webView.setLayoutParams(new FrameLayout.LayoutParams(H5Provider.this.mContext.getResources().getDisplayMetrics().widthPixels,
                    (int) (height * H5Provider.this.mContext.getResources().getDisplayMetrics().density)));
        }

        private void requestHeight() {
            webView.evaluateJavascript("javascript:TelbenexApp.resize(document.body.getBoundingClientRect().height)",
                    H5Provider::onHeightResult);
        }
    }

    private static void onHeightResult(String response) {
        // 返回值不处理
    }
}
