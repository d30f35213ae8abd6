/*
 * Shares a product from a web-view screen through event-bus handlers that only the topmost, most
 * recently resumed instance acts on. onTaoShare stores the request in fields, logs a "showTKL"
 * tracking event and starts a binding check. If the account is bound, openAuthWebPage fetches a
 * token string, copies it to the clipboard and shows a share dialog. If the server answers -1000,
 * an authorization dialog opens, and later StatusMessage or CountedMessage events show result
 * dialogs or resume the token fetch. The stored fields carry the request across these asynchronous
 * steps, while onGlobalMiniShare separately turns a parcelled shape into a poster dialog.
 */
package com.telbenex.android.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telbenex.android.api.ItemApi;
import com.telbenex.android.api.ProductApi;
import com.telbenex.android.api.TbkApi;
import com.telbenex.android.base.BaseWebViewActivity;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.BrandContainerShape;
import com.telbenex.android.common.entity.elink.TaoStr;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.event.general.TagHolder;
import com.telbenex.android.common.event.parcel.ParcelableItem;
import com.telbenex.android.common.event.parcel.ProductShapeParcel;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.Tracker;
import com.telbenex.android.common.user.UserSession;
import com.telbenex.android.event.CountedMessage;
import com.telbenex.android.event.StatusMessage;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationFailureDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationSuccessDialog;
import com.telbenex.android.ui.product.view.ProductPosterDialog;
import com.telbenex.android.ui.widget.TaoKeyShareDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class TaobaoShareActivity extends BaseWebViewActivity {

    /**
     * The success and failure dialogs are cached and reused with fresh arguments; the
     * authorization dialog is recreated on each -1000 reply.
     */
    private TaobaoAuthorizationDialog authDialog;
    private TaobaoAuthorizationSuccessDialog authSuccessDialog;
    private TaobaoAuthorizationFailureDialog authFailureDialog;

    /**
     * The last share request, written by onTaoShare and read later by asynchronous callbacks. A
     * non-empty itemId2 selects the item path; otherwise spuId2 and skuId2 describe a product.
     */
    private String itemId2;
    private long spuId2;
    private long skuId2;
    private int offset2;
    private boolean isTbk2;
    private boolean authorized2 = false;
    private View anchorView;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onTaoShare(ParcelableItem item) {
        // Only the top activity whose instance was resumed last reacts, so stacked copies of the
        // same screen do not all open dialogs.
        if (!markResumed()) return;

        // The parcel's generic getters map onto the request: title to item id, item id to spu,
        // time to sku, index to offset and selected to the isTbk2 flag.
        itemId2 = item.getTitle();
        spuId2 = item.getItemId();
        skuId2 = item.getTime();
        offset2 = item.getIndex();
        isTbk2 = item.isSelected();
        anchorView = item.getAnchorView();

        // The binding check runs asynchronously, so the tracking below is sent before its result
        // arrives.
        convertClipboard();

        // Item-based events send itemId, plus offset when isTbk2. Product-based events send spuId
        // and isTBK 1, adding offset when isTbk2 and skuId when it is positive.
        if (!TextUtils.isEmpty(itemId2)) {
            if (isTbk2) {
                Tracker.track(Tracker.getPage(anchorView),
                        Tracker.getModule(anchorView),
                        "showTKL", TrackParam.of("itemId", itemId2), TrackParam.of("offset", offset2));
            } else {
                Tracker.track(Tracker.getPage(anchorView),
                        Tracker.getModule(anchorView),
                        "showTKL", TrackParam.of("itemId", itemId2));
            }

        } else {
            if (isTbk2) {
                // A skuId of zero or less is treated as absent and left out of the event.
                if(skuId2 > 0) {
                    Tracker.track(Tracker.getPage(anchorView),
                            Tracker.getModule(anchorView),
                            "showTKL", TrackParam.of("spuId", spuId2),
                            TrackParam.of("skuId", skuId2),
                            TrackParam.of("offset", offset2),
                            TrackParam.of("isTBK", 1));
                }
                else {
                    Tracker.track(Tracker.getPage(anchorView),
                            Tracker.getModule(anchorView),
                            "showTKL", TrackParam.of("spuId", spuId2),
                            TrackParam.of("offset", offset2),
                            TrackParam.of("isTBK", 1));
                }
            } else {
                if(skuId2 > 0) {
                    Tracker.track(Tracker.getPage(anchorView),
                            Tracker.getModule(anchorView),
                            "showTKL", TrackParam.of("spuId", spuId2),
                            TrackParam.of("skuId", skuId2),
                            TrackParam.of("isTBK", 1));
                }
                else {
                    Tracker.track(Tracker.getPage(anchorView),
                            Tracker.getModule(anchorView),
                            "showTKL", TrackParam.of("spuId", spuId2),
                            TrackParam.of("isTBK", 1));
                }
            }
        }
    }

    /**
     * Asks the server whether the account is bound. On success it records member status 1 and
     * moves on to fetching the token. Code -1000 records status 0 and opens the authorization
     * dialog with bind type 13. Other error codes produce no UI here.
     */
    private void convertClipboard() {
        showLoading();
        manageRxCall(ApiServiceProvider.getService().create(TbkApi.class).isTbkBound(), new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object item) {
                UserSession.getInstance().setMemberStatus(1);
                authorized2 = true;

                openAuthWebPage();
            }

            @Override
            public void onApiError(ApiException e) {
                // -1000: the Taobao account is not authorized yet
                if (e.getCode() == -1000) {
                    UserSession.getInstance().setMemberStatus(0);

                    authDialog = TaobaoAuthorizationDialog.newInstance(13, itemId2);
                    authDialog.show(getSupportFragmentManager());
                }
            }

            @Override
            public void onFinally() {
                dismissLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onTaoBaoAuth(StatusMessage message) {
        if (!markResumed()) return;

        // Only bind types 13 (started from onTaoShare) and 30 (started from onRequestAuthTBK) are
        // handled here.
        if (message.count != 13 && message.count != 30) {
            return;
        }
        if (message.enabled) {
            authorized2 = true;
            // A type-30 success shows no dialog, because onRequestAuthTBK posts that event itself
            // once binding is confirmed.
            if (message.count != 30) {
                if (authSuccessDialog == null) {
                    authSuccessDialog = TaobaoAuthorizationSuccessDialog.newInstance(message.count, itemId2);
                } else {
                    // The cached dialog gets a new argument bundle so it shows the current bind
                    // type.
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindType", message.count);
                    authSuccessDialog.setArguments(bundle);
                }
                authSuccessDialog.show(getSupportFragmentManager());
            }
        } else {
            // Failures show a dialog for both types, with the server text as the message.
            if (authFailureDialog == null) {
                authFailureDialog = TaobaoAuthorizationFailureDialog.newInstance(message.count, message.text);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("bindType", message.count);
                bundle.putString("failureMessage", message.text);
                authFailureDialog.setArguments(bundle);
            }
            authFailureDialog.show(getSupportFragmentManager());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onTaoBaoAuthContinue(CountedMessage message) {
        if (!markResumed()) return;

        // Only type 13 resumes sharing, since only onTaoShare has stored an item or product to
        // fetch a token for.
        if (message.getCount() != 13) {
            return;
        }

        if (message.getCount() != 30) {
            openAuthWebPage();
        }
    }

    /**
     * Fetches the token through the item API when itemId2 is set, otherwise through the product
     * API using spuId2. A null result or an empty token string shows nothing.
     */
    private void openAuthWebPage() {
        manageRxCall(!TextUtils.isEmpty(itemId2)
                ? ApiServiceProvider.getService().create(ItemApi.class).getTaoToken(itemId2)
                : ApiServiceProvider.getService().create(ProductApi.class).getProductTaoToken(spuId2),
                new ApiSubscriber<TaoStr>() {
            @Override
            public void onSuccess(TaoStr taoStr) {
                taoStr2 = taoStr;
                if (taoStr != null && !TextUtils.isEmpty(taoStr.getTkl())) {
                    ClipboardUtils.copyText(TaobaoShareActivity.this, taoStr.getTkl());
                    // The item dialog takes only the item id; the product dialog takes spu and sku
                    // ids.
                    if (!TextUtils.isEmpty(itemId2)) {
                        TaoKeyShareDialog dialog = new TaoKeyShareDialog(TaobaoShareActivity.this, taoStr.getTkl(), itemId2);
                        dialog.show();
                    } else {
                        TaoKeyShareDialog dialog = new TaoKeyShareDialog(TaobaoShareActivity.this, taoStr.getTkl(), spuId2, skuId2, true);
                        dialog.show();
                    }
                }
            }
            // Every error code falls through to the base subscriber's handling.
            @Override
            public void onApiError(ApiException e) {
                if (e.getCode() == -86) {
                    super.onApiError(e);
                } else {
                    super.onApiError(e);
                }
            }

            @Override
            public void onFinally() {
                dismissLoading();
            }
        });
    }

    private TaoStr taoStr2;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onGlobalMiniShare(ProductShapeParcel productShapeParcel) {
        // Checks only the top activity, not resumeHash, so any instance of this class on top
        // handles the poster event.
        if (!AppUtils.getTopActivityName(this).equals(this.getClass().getName())) return;

        // Builds a minimal Product from the shape: id, name and a one-element sku list, plus a
        // brand holding only the Chinese and English names.
        Product product = new Product();
        ProductShape shape = productShapeParcel.getShape();
        product.setId(shape.getId());
        product.setName(shape.getName());
        ArrayList <Sku> skuList = new ArrayList<>();
        skuList.add(shape.getSku());
        product.setSkuList(skuList);
        BrandContainerShape brandContainerShape = shape.getBrandContainer();
        BrandContainer brandContainer = new BrandContainer();
        brandContainer.setZhName(brandContainerShape.getZhName());
        brandContainer.setEnName(brandContainerShape.getEnName());
        ProductPosterDialog productPosterDialog = ProductPosterDialog.newInstance(shape.getSku(), product, brandContainer);
        productPosterDialog.show(getSupportFragmentManager());
    }

    // Hash of the most recently resumed instance, so only that one handles shared events
    private static int resumeHash;
    @Override
    protected void onResume() {
        // Set before super.onResume so the hash is current before anything the superclass does on
        // resume.
        resumeHash = this.hashCode();
        super.onResume();
    }

    /**
     * Both checks must pass. Example: instance A resumes, then B; B holds the hash, so A is
     * ignored. Returning to A calls A's onResume, which moves the hash back to A.
     */
    private boolean markResumed() {
        if (!AppUtils.getTopActivityName(this).equals(this.getClass().getName())) return false;
        if (resumeHash != this.hashCode()) return false;
        return true;
    }

    /**
     * Checks binding without sharing. Success posts a type-30 StatusMessage, which onTaoBaoAuth
     * handles by marking the account authorized without a dialog. Code -1000 opens the
     * authorization dialog with bind type 30.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onRequestAuthTBK(TagHolder holder){
        if (!markResumed()) return;

        showLoading();
        manageRxCall(ApiServiceProvider.getService().create(TbkApi.class).isTbkBound(), new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object item) {
                UserSession.getInstance().setMemberStatus(1);
                authorized2 = true;
                EventBus.getDefault().post(new StatusMessage(true, "", 30));
            }

            @Override
            public void onApiError(ApiException e) {
                if (e.getCode() == -1000) {
                    UserSession.getInstance().setMemberStatus(0);

                    authDialog = TaobaoAuthorizationDialog.newInstance(30, itemId2);
                    authDialog.show(getSupportFragmentManager());
                }
            }

            @Override
            public void onFinally() {
                dismissLoading();
            }
        });
    }
}
