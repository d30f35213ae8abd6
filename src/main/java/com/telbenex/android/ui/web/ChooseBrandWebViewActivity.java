/*
 * Shows the "choose" page of the "detail" module in a web activity with a transparent title bar, a
 * white back icon and a title that is always blank. It hands the page a JavaScript interface
 * object whose public annotated methods the page calls. Those calls close the activity, start an
 * image-based similar-product search, or request a mini program or text share. The search and both
 * shares first check the user session and show the login guide when logged out. Share data arrives
 * as JSON strings, parsed either into a ProductShape or into a product type and item id, and the
 * result is posted on the EventBus.
 */
package com.telbenex.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.brand.BrandContainerShape;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.event.share.GlobalMiniDialogEvent;
import com.telbenex.android.common.track.util.ProductTracker;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.common.web.jsbridge.BaseJavaScriptInterface;
import com.telbenex.android.common.web.jsbridge.BridgeHandler;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.web.BaseWebActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseBrandWebViewActivity extends BaseWebActivity{


    @Override
    protected int getFragmentContainerId() {
        return R.id.web_fragment_container;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.web_view_activity;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.activity_basic_transparent_title_bar;
    }

    @Override
    protected int getBackButtonId(){
        return R.drawable.btn_icon_back_white;
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.TRANSPARENT;
    }

    @Override
    public void setTitle(String s) {
        super.setTitle("");
    }

    @Override
    protected String getModuleName(){
        return "detail";
    }

    @Override
    protected String getRouterName(){
        return "choose";
    }

    @Override
    public Object getJavaScriptInterface(){
        return new MyInterface(getContext());
    }

    @Override
    public void addBridgeHandler(Map<String, BridgeHandler> bridgeHandlerMap) {
        super.addBridgeHandler(bridgeHandlerMap);
    }

    /**
     * Methods the page calls run on the WebView's bridge thread, not the main thread.
     */
    class MyInterface extends BaseJavaScriptInterface{

        public MyInterface(Context context) {
            super(context);
        }

        /**
         * Closes the page once the choose-item page has expired.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void chooseItemPageExpire() {
            ChooseBrandWebViewActivity.this.finish();
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        @LoginRequired
        public void productSimilarRecommend(String imagePath) {
            // The session is checked here directly; when logged out the login guide is shown and
            // no search starts.
            if(UserSession2.getInstance().isLoggedIn()){
                Intent intent = new Intent(getOuterActivity(), ImageSearchResultActivity.class);
                intent.putExtra("isFromItem", true);
                intent.putExtra("imagePath", imagePath);
                // The result page receives the image both as the raw path and as a full item-image
                // URL at S700WH size.
                String fullImagePath = ImageUrlHelper.buildImageUrl(imagePath, ImageUrlHelper
                        .ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH);
                intent.putExtra("fullImagePath", fullImagePath);
                getOuterActivity().startActivity(intent);
            }else{
                TelbenexApp.getInstance().showLoginGuide();
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void runMiniProgramShare(String data){
            // This public entry only forwards, so the login check lives in the private method,
            // which the page cannot call itself.
            showMiniProgramShare(data);
        }

        @LoginRequired
        private void showMiniProgramShare(String data){
            if(UserSession2.getInstance().isLoggedIn()){
                // parseProductShape always returns an object, possibly only partly filled, and
                // that object is posted even if parsing stopped early.
                ProductShape productShape = parseProductShape(data);
                EventBus.getDefault().post(new GlobalMiniDialogEvent(productShape));

                // Tracking runs only when getSku returns non-null, which depends on parsing having
                // reached the setSku step.
                if (productShape != null && productShape.getSku() != null) {
                    //Track event info
                    ProductTracker.trackMiniProgramShare(getOuterActivity().getRootView(),
                            productShape.getId(), productShape.getSku().getId(),
                            -1);
                }
            }else{
                TelbenexApp.getInstance().showLoginGuide();
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void runTKLShare(String data){
            showTKLShare(data);
        }

        @LoginRequired
        private void showTKLShare(String data){
            // The JSON needs "ProductType" and "itemId": type 1 posts a range-type share and type
            // 3 a time-range share, both with a numeric id, while any other type posts a text
            // share with the id as a string. Example: {"ProductType":1,"itemId":123} posts
            // createRangeType(123, 0, -1).
            if(UserSession2.getInstance().isLoggedIn()){
                try {
                    JsonObject object = new Gson().fromJson(data, JsonObject.class);
                    int type = object.get("ProductType").getAsInt();

                    if(type == 1){
                        long itemId = object.get("itemId").getAsLong();
                        EventBus.getDefault().post(ShareRequest.createRangeType(itemId, 0, -1));
                    } else if(type == 3){
                        long itemId = object.get("itemId").getAsLong();
                        EventBus.getDefault().post(ShareRequest.createTimeRange(itemId, 0));
                    } else {
                        String itemId = object.get("itemId").getAsString();
                        EventBus.getDefault().post(ShareRequest.createTextType(itemId, -1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                TelbenexApp.getInstance().showLoginGuide();
            }
        }

        /**
         * Fields are filled in a fixed order; the first missing or mistyped one throws, is logged,
         * and leaves every later field unset while the partly filled shape is still returned. A
         * "commissionRate" of JSON null is skipped, but a missing key makes element null and ends
         * parsing there.
         */
        private ProductShape parseProductShape(String params){
            ProductShape productShape = new ProductShape();
            try {
                JsonObject object = new Gson().fromJson(params, JsonObject.class);
                productShape.setId(object.get("itemId").getAsLong());
                productShape.setName(object.get("name").getAsString());

                JsonElement element = object.get("commissionRate");
                if(!element.isJsonNull()){
                    productShape.setCommissionRate(element.getAsBigDecimal());
                }
                productShape.setStatus(object.get("status").getAsInt());

                Sku sku = new Sku();
                sku.setId(object.get("skuId").getAsLong());
                sku.setPrice(object.get("price").getAsBigDecimal());
                sku.setDpPrice(object.get("dpPrice").getAsBigDecimal());

                JsonArray images = object.getAsJsonArray("images");
                List<String> imageList = new ArrayList<>();
                // A missing or empty "images" array gives the sku an empty list; a non-string
                // element throws and stops parsing before setSku.
                if(images != null && images.size() > 0){
                    for(JsonElement imageEle : images){
                        String path = imageEle.getAsString();
                        imageList.add(path);
                    }
                }
                sku.setImages(imageList);
                productShape.setSku(sku);

                BrandContainerShape brandContainer = new BrandContainerShape();
                brandContainer.setZhName(object.get("brandContainerZhName").getAsString());
                brandContainer.setEnName(object.get("brandContainerEnName").getAsString());
                productShape.setBrandContainer(brandContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return productShape;
        }

        /**
         * Gives code inside the inner class a plain reference to the enclosing activity.
         */
        private ChooseBrandWebViewActivity getOuterActivity(){
            return ChooseBrandWebViewActivity.this;
        }

    }

}
