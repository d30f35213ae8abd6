package com.telbenex.android.ui.product.adapter;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.config.UrlConfig;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.ui.web.BaseWebViewFragment;

public class H5InListProvider extends BaseItemProvider {

  protected BaseWebViewFragment.UrlCallback callback;

  /**
   * Returning true always stops the WebView from navigating by itself. A link loads only through
   * the explicit loadUrl call, and only when the callback does not consume it.
   */
  private WebViewClient webViewClient = new WebViewClient() {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (callback != null) {
        if (!callback.interceptUrl(url)) {
          view.loadUrl(url);
        }
      } else {
        view.loadUrl(url);
      }
      return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
      // HTTP 503 responses return early without calling the base handler.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && errorResponse.getStatusCode() == 503) {
        return;
      }
      super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling aborts the load whenever an SSL error is reported.
      handler.cancel();
    }
  };

  private Handler handler;
  /**
   * Refers to the row that was bound last, which resize and requestHeight act on.
   */
  private com.telbenex.android.common.ui.web.WebView webView;

  @Override
  public void convert(BaseViewHolder helper, Object data, int position) {
    convertData(helper, (MultiUiDetailData) data, position);
  }

  public H5InListProvider(Handler handler) {
    this.handler = handler;
  }

  public void convertData(BaseViewHolder helper,
      MultiUiDetailData<Object> data, int position) {
    webView = helper.getView(R.id.web_view);
    webView.setWebViewClient(this.webViewClient);
    webView.setWebChromeClient(new WebChromeClient());
    // Nested scrolling is turned off so that the enclosing list handles scrolling.
    ViewCompat.setNestedScrollingEnabled(webView, false);
    // Any data that is not a Product is cast to Item, so other types would throw
    // ClassCastException.
    if (data.getData() instanceof Product) {
      Product product = (Product) data.getData();
      webView.loadUrl(UrlConfig.getProductDetailUrl() + product.getId() + "/" + product.getV());
    } else {
      Item item = (Item) data.getData();
      webView.loadUrl(UrlConfig.getItemDetailUrl() + item.getDetailFileName());
    }
    setWebCallback(new BaseWebViewFragment.UrlCallback() {
      @Override
      public void onUrl(String url) {

      }

      @Override
      public boolean interceptUrl(String url) {
        if (url.startsWith("telbenex://")) {
          url = url.substring("telbenex://".length());
          if (TextUtils.isEmpty(url)) {
            return true;
          }
          try {
            resize(Float.parseFloat(url));
          } catch (NumberFormatException e) {
            // 非数字高度忽略
          }
          return true;
        } else {
          return false;
        }
      }
    });
  }

  public void setWebCallback(BaseWebViewFragment.UrlCallback callback) {
    this.callback = callback;
  }

  private float lastHeight;

  /**
   * Requests for the same height as last time are ignored. The script in requestHeight calls
   * TelbenexApp.resize with the body's height.
   */
  @JavascriptInterface
  public void resize(final float height) {
    if (lastHeight != height) {
      // Posts the work to the view's thread, because JavaScript interface calls arrive on a
      // background thread.
      webView.post(() -> setWebHeight(height));

      // Measures the page again after 500 ms, since content can keep growing after a resize.
      webView.postDelayed(this::requestHeight, 500);
      lastHeight = height;
    }
  }

  /**
   * The height is in CSS pixels times the screen density, and the width is the full screen width.
   * For example, 400 at density 2.75 becomes 1100 px.
   */
  private void setWebHeight(float height) {
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        mContext.getResources().getDisplayMetrics().widthPixels,
        (int) (height * mContext.getResources().getDisplayMetrics().density));
    webView.setLayoutParams(layoutParams);
    Log.e("H5:resize", "" + height * mContext.getResources().getDisplayMetrics().density);
  }

  private void requestHeight() {
    webView.evaluateJavascript("javascript:TelbenexApp.resize(document.body.getBoundingClientRect().height)",
        H5InListProvider::onHeightResult);
  }

  /**
   * The evaluation result is not used, because the height comes back through resize.
   */
  private static void onHeightResult(String s) {

  }

  @Override
  public int viewType() {
    return 5;
  }

  @Override
  public int layout() {
    return R.layout.h5_in_list;
  }
}
