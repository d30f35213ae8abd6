/*
 * Handles share and authorization events for Taobao sharing in any activity that extends this
 * class, and acts on most of them only while this instance is in the foreground. A share event
 * stores the item identifiers, logs a tracking event and checks whether the account is bound. If
 * it is bound, a token is fetched, copied to the clipboard and shown in a share dialog; otherwise
 * an authorization dialog opens. Authorization results come back as further events that show
 * success or failure dialogs, open the authorization web page or resume the token fetch. Other
 * events turn clipboard text into a conversion dialog or open a product poster dialog.
 */
package com.telbenex.android.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.telbenex.android.api.ItemApi;
import com.telbenex.android.api.ProductApi;
import com.telbenex.android.api.TbkApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.config.UrlConfig;
import com.telbenex.android.common.event.general.TagHolder;
import com.telbenex.android.common.event.count.NamedCount;
import com.telbenex.android.common.event.count.PairMarker;
import com.telbenex.android.common.event.parcel.ParcelableItem;
import com.telbenex.android.common.event.parcel.ProductShapeParcel;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.BrandContainerShape;
import com.telbenex.android.common.entity.elink.TaoStr;
import com.telbenex.android.common.entity.elink.TbkConvert;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.Tracker;
import com.telbenex.android.common.ui.BaseTitleBarActivity;
import com.telbenex.android.common.user.UserSession;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.CountedMessage;
import com.telbenex.android.event.StatusMessage;
import com.telbenex.android.ui.auth.LoginGuideActivity;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationFailureDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationSuccessDialog;
import com.telbenex.android.ui.dialog.TbkConvertDialog;
import com.telbenex.android.ui.product.view.ProductPosterDialog;
import com.telbenex.android.web.NormalWebViewActivity;
import com.telbenex.android.ui.widget.TaoKeyShareDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseTaobaoShareActivity extends BaseTitleBarActivity {
    /**
     * Static, so every instance of every subclass shares it; onResume writes the resumed
     * instance's hashCode here, and isActive compares against it so that only the most recently
     * resumed instance handles broadcast events.
     */
    private static int activityHash;

    /**
     * spuId, skuId, itemId, offset and isTbk are overwritten by each share event and then read by
     * the tracking, binding and token-fetch steps that follow it.
     */
    private long spuId;
    private long skuId;
    private String itemId;
    private int offset;
    private boolean isTbk;
    private View shareView;

    private TaobaoAuthorizationDialog authorizationDialog;
    private TaobaoAuthorizationSuccessDialog authorizationSuccessDialog;
    private TaobaoAuthorizationFailureDialog authorizationFailureDialog;

    private TbkConvertDialog tbkConvertDialog;

    private String authUrl;

    private TaoStr taoStr;

    private boolean authorized = false;

    /**
     * Maps the event's fields by position rather than by name: title becomes itemId, itemId
     * becomes spuId, time becomes skuId, index becomes offset, and selected becomes isTbk.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoShare(ParcelableItem parcelableItem) {

        if (!isActive()) {
            return;
        }

        itemId = parcelableItem.getTitle();
        spuId = parcelableItem.getItemId();
        skuId = parcelableItem.getTime();
        offset = parcelableItem.getIndex();
        isTbk = parcelableItem.isSelected();
        shareView = parcelableItem.getAnchorView();

        // Starts the bound-account check, which goes on to the token fetch or the authorization
        // dialog; the tracking calls below run at once and do not wait for it.
        initTitleBar();

        // A non-empty itemId takes precedence: only itemId, plus offset when isTbk, is tracked,
        // and spuId and skuId are left out.
        if (!TextUtils.isEmpty(itemId)) {
            if (isTbk) {
                Tracker.track(Tracker.getBlockName(shareView), Tracker.getPageName(shareView),
                        "showTKL", TrackParam.of("itemId", itemId), TrackParam.of("offset", offset));
            } else {
                Tracker.track(Tracker.getBlockName(shareView), Tracker.getPageName(shareView),
                        "showTKL", TrackParam.of("itemId", itemId));
            }
        } else if (isTbk) {
            // skuId is sent only when it is positive, so 0 or a negative value is treated as "no
            // sku".
            if (skuId > 0) {
                Tracker.track(Tracker.getBlockName(shareView), Tracker.getPageName(shareView),
                        "showTKL", TrackParam.of("spuId", spuId), TrackParam.of("skuId", skuId),
                        TrackParam.of("offset", offset), TrackParam.of("isTBK", 1));
            } else {
                Tracker.track(Tracker.getBlockName(shareView), Tracker.getPageName(shareView),
                        "showTKL", TrackParam.of("spuId", spuId),
                        TrackParam.of("offset", offset), TrackParam.of("isTBK", 1));
            }
        } else {
            // Without isTbk, offset is left out, but isTBK is still sent as 1.
            if (skuId > 0) {
                Tracker.track(Tracker.getBlockName(shareView), Tracker.getPageName(shareView),
                        "showTKL", TrackParam.of("spuId", spuId), TrackParam.of("skuId", skuId),
                        TrackParam.of("isTBK", 1));
            } else {
                Tracker.track(Tracker.getBlockName(shareView), Tracker.getPageName(shareView),
                        "showTKL", TrackParam.of("spuId", spuId), TrackParam.of("isTBK", 1));
            }
        }

    }

    /**
     * Despite its name, this method checks whether the account is bound; it is the first step of
     * the share flow that onTaoShare starts.
     */
    private void initTitleBar() {
        showLoading();
        manageRxCall(ApiServiceProvider.getService().create(TbkApi.class).isTbkBound(),
                new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // A successful response of any body counts as bound; the member status is
                        // set to 1 before the token is fetched.
                        UserSession.getInstance().setMemberStatus(1);
                        authorized = true;
                        convertClipboard();
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // Only code -1000 marks the account as unbound and opens the authorization
                        // dialog with bind type 13; this override ignores other error codes.
                        if (e.getCode() == -1000) {
                            UserSession.getInstance().setMemberStatus(0);
                            authorizationDialog = TaobaoAuthorizationDialog.newInstance(
                                    13, itemId);
                            authorizationDialog.show(getSupportFragmentManager());
                        }
                    }

                    @Override
                    public void onFinally() {
                        dismissLoading();
                    }
                });

    }

    /**
     * Bind type 13 comes from the share flow and 30 from the conversion flow; other counts are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoBaoAuth(StatusMessage status) {
        if (!isActive()){
            return;
        }

        if (status.enabled && status.count == 30) {
            // A successful type-30 result opens the web page instead of a success dialog, because
            // the success dialog below is skipped when the count is 30.
            openAuthWebPage();
        }
        if (status.count == 13 ||
                status.count == 30) {
            if (status.enabled) {
                authorized = true;
                if (status.count != 30) {
                    // The dialog is created once and reused; later results replace its arguments
                    // with a bundle that holds only bindType.
                    if (authorizationSuccessDialog == null) {
                        authorizationSuccessDialog = TaobaoAuthorizationSuccessDialog.newInstance(
                                status.count, itemId);
                    } else {
                        Bundle args = new Bundle();
                        args.putInt("bindType", status.count);
                        authorizationSuccessDialog.setArguments(args);
                    }
                    authorizationSuccessDialog.show(getSupportFragmentManager());
                }
            } else {
                // Failures of either bind type reuse one failure dialog, whose arguments carry
                // bindType and the message text from the event.
                if (authorizationFailureDialog == null) {
                    authorizationFailureDialog = TaobaoAuthorizationFailureDialog.newInstance(
                            status.count, status.text);
                } else {
                    Bundle args = new Bundle();
                    args.putInt("bindType", status.count);
                    args.putString("failureMessage", status.text);
                    authorizationFailureDialog.setArguments(args);
                }
                authorizationFailureDialog.show(getSupportFragmentManager());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoBaoAuthContinue(CountedMessage status) {
        if (!isActive()) {
            return;
        }

        // Only type 13 resumes the share flow by fetching the token again; the inner check always
        // passes when the count is 13.
        if (status.getCount() == 13) {
            if (status.getCount() != 30) {
                convertClipboard();
            }
        }
    }

    private void convertClipboard() {
        // Fetches the token by itemId through ItemApi when itemId is set, and otherwise by spuId
        // through ProductApi, the same split that onTaoShare uses.
        manageRxCall(!TextUtils.isEmpty(itemId)
                        ? ApiServiceProvider.getService().create(ItemApi.class).getTaoToken(itemId)
                        : ApiServiceProvider.getService().create(ProductApi.class).getTkl(spuId),
                new ApiSubscriber<TaoStr>() {
                    @Override
                    public void onSuccess(TaoStr data) {
                        // The result is kept even when it is null or has an empty token, so taoStr
                        // always holds the latest response.
                        BaseTaobaoShareActivity.this.taoStr = data;

                        if (data == null || TextUtils.isEmpty(data.getTkl())) {
                            return;
                        }

                        // copy TaoKey to clipboard
                        ClipboardUtils.copyText(BaseTaobaoShareActivity.this, data.getTkl());

                        // The share dialog's constructor follows the same split: itemId alone, or
                        // spuId and skuId.
                        if (!TextUtils.isEmpty(itemId)) {
                            new TaoKeyShareDialog(BaseTaobaoShareActivity.this, data.getTkl(), itemId).show();
                        } else {
                            new TaoKeyShareDialog(BaseTaobaoShareActivity.this, data.getTkl(), spuId, skuId, true).show();
                        }
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // Every error code, -86 included, goes to the inherited error handling.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalMiniShare(ProductShapeParcel productParcel) {

        // Checks only that the top activity has this class name, not activityHash, so every
        // instance of this class that receives the event and is on top will act on it.
        if (!AppUtils.getTopActivityName(this).equals(this.getClass().getName())) {
            return;
        }

        // Builds a Product from the parcel's shape with a one-element sku list holding the shape's
        // single sku; the brand is copied into a new BrandContainer with both its names.
        Product product = new Product();
        ProductShape productShape = productParcel.getShape();
        product.setId(productShape.getId());
        product.setName(productShape.getName());
        ArrayList<Sku> mainSkuList = new ArrayList<>();
        mainSkuList.add(productShape.getSku());
        product.setSkuList(mainSkuList);
        BrandContainerShape brandShape = productShape.getBrandContainer();
        BrandContainer brandContainer = new BrandContainer();
        brandContainer.setZhName(brandShape.getZhName());
        brandContainer.setEnName(brandShape.getEnName());
        ProductPosterDialog.newInstance(productShape.getSku(), product, brandContainer)
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        // Written before super.onResume, so events handled during the super call already see this
        // instance as active.
        activityHash = hashCode();
        super.onResume();
    }

    /**
     * True only when the top activity has this class's name and this instance was the last to
     * resume; a second instance of the same class that is paused fails the hash check.
     */
    private boolean isActive() {
        return AppUtils.getTopActivityName(this).equals(this.getClass().getName())
                && activityHash == hashCode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestAuthTBK(TagHolder holder) {

        // authUrl is stored before the active check, so every instance that receives the event
        // keeps the link, even one that returns at once.
        authUrl = holder.getTag();

        if (!isActive()) {
            return;
        }

        showLoading();
        manageRxCall(ApiServiceProvider.getService().create(TbkApi.class).isTbkBound(),
                new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        UserSession.getInstance().setMemberStatus(1);
                        authorized = true;
                        // A bound account posts a successful type-30 result, which onTaoBaoAuth
                        // turns into opening the authorization web page with the authUrl just
                        // stored.
                        EventBus.getDefault().post(new StatusMessage(true, "", 30));
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // An unbound account gets the authorization dialog with bind type 30, so
                        // its later result follows the conversion path in onTaoBaoAuth.
                        if (e.getCode() == -1000) {
                            UserSession.getInstance().setMemberStatus(0);
                            authorizationDialog = TaobaoAuthorizationDialog.newInstance(
                                    30, itemId);
                            authorizationDialog.show(getSupportFragmentManager());
                        }
                    }

                    @Override
                    public void onFinally() {
                        dismissLoading();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestTbkConvertEvent(NamedCount namedCountWrapper) {
        // an empty link opens the auth page; otherwise a logged-in user requests authorization for it
        if (!isActive())
            return;

        if (!isTbkEnabled()) {
            return;
        }

        String url = namedCountWrapper.getName();
        if (TextUtils.isEmpty(url)) {
            // authUrl is cleared so that openAuthWebPage uses the base address without a url
            // parameter.
            authUrl = "";
            openAuthWebPage();
        } else if (!UserSession2.getInstance().isLoggedIn()) {
            // A non-empty link needs a logged-in user; otherwise the login guide opens and the
            // link is dropped.
            startActivity(new Intent(this, LoginGuideActivity.class));
        } else {
            // Posts the link as a TagHolder with tag 99, which onRequestAuthTBK picks up to store
            // it and check binding.
            TagHolder holder = new TagHolder(99);
            holder.setTag(url);
            EventBus.getDefault().post(holder);
        }
    }

    private void convertClipboardText() {
        final String text = ClipboardUtils.getText(this);
        // The last converted clipboard text is kept in preferences under "clipboardText", so the
        // same text is converted only once, even after a restart.
        final String backup = PrefsUtils.getString(this, "clipboardText");

        if (TextUtils.isEmpty(text) || TextUtils.equals(backup, text)) {
            return;
        }

        // Saved before the request, so text whose conversion fails is still treated as handled and
        // is not sent again.
        PrefsUtils.putString(this, "clipboardText", text);

        // Subscribed directly rather than through manageRxCall, with the network call on the io
        // scheduler and the result on the main thread.
        ApiServiceProvider.getService().create(TbkApi.class).convertTbkContent(text)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<TbkConvert>() {
                    @Override
                    public void onSuccess(TbkConvert data) {
                        // The clipboard text is attached only when the response carries a
                        // non-empty item id; a null response reaches showTbkConvertDialog, which
                        // ignores it.
                        if (data != null && !TextUtils.isEmpty(data.getItemId())) {
                            data.setClipboardText(text);
                            showTbkConvertDialog(data);
                        } else {
                            showTbkConvertDialog(data);
                        }
                    }

                    @Override
                    public void onFinally() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTbkConvertEvent(PairMarker pairWrapper) {

        // No conversion dialog is shown while the inherited update dialog is visible.
        if (this.mUpdateDialog != null && this.mUpdateDialog.isVisible()) {
            return;
        }

        // 判断是否支持淘口令转链接功能
        if (!isTbkEnabled()) {
            return;
        }

        if (!isActive()) {
            return;
        }

        // The conversion depends only on the clipboard, so the PairMarker's contents are not read.
        convertClipboardText();
    }

    /**
     * Subclasses may override this; the default creates the dialog once and then refreshes its
     * arguments with the JSON of each new result.
     */
    protected void showTbkConvertDialog(TbkConvert data) {

        if (data == null) {
            return;
        }

        if (tbkConvertDialog == null) {
            Gson gson = new Gson();
            tbkConvertDialog = TbkConvertDialog.newInstance(gson.toJson(data));
        }

        // The arguments are replaced even right after creation, so the dialog always holds the
        // JSON of the latest data under "mTbkConvert".
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("mTbkConvert", gson.toJson(data));
        tbkConvertDialog.setArguments(args);
        tbkConvertDialog.show(getSupportFragmentManager());
    }

    /**
     * Opens the base address from UrlConfig, and adds authUrl as a url parameter when it is set.
     */
    private void openAuthWebPage() {
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        String url = UrlConfig.getTaoZhuanLianUrl();
        if (!TextUtils.isEmpty(authUrl)) {
            try {
                // The link is URL-encoded, so an authUrl of "a b&c" is sent as "?url=a+b%26c" and
                // cannot break the query string.
                url = UrlConfig.getTaoZhuanLianUrl() + "?url=" + URLEncoder.encode(authUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If encoding throws, url still holds the base address set above, so the page
                // opens without the parameter.
                e.printStackTrace();
            }
        }
        intent.putExtra("url", url);
        startActivity(intent);
    }

    // children can override this.
    protected boolean isTbkEnabled() {
        // Returning false in a subclass makes onRequestTbkConvertEvent and onTbkConvertEvent
        // return at once, which turns off both clipboard conversion and link authorization.
        return true;
    }

}
