/*
 * Runs share and link-conversion flows driven by EventBus messages, each handled on the main
 * thread; every handler except onGlobalMiniShare first passes checkActive, so only the
 * last-resumed instance that is also the top activity reacts. A share event stores item or
 * product/SKU ids and sends a showTKL track, while verifyBindTBK checks binding. If the user is
 * bound, getTaoStr copies the returned token to the clipboard and opens a share dialog; if the
 * server answers -1000, an authorization dialog opens instead. Authorization results return as
 * StatusMessage events, which show success or failure dialogs or open the web view through
 * gotoZhuanLian. Clipboard text is sent for conversion once per distinct value, and the result is
 * shown in a reused dialog.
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
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.BrandContainerShape;
import com.telbenex.android.common.entity.elink.TaoStr;
import com.telbenex.android.common.entity.elink.TbkConvert;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.event.general.TagHolder;
import com.telbenex.android.common.event.count.NamedCount;
import com.telbenex.android.common.event.count.PairMarker;
import com.telbenex.android.common.event.parcel.ParcelableItem;
import com.telbenex.android.common.event.parcel.ProductShapeParcel;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.Tracker;
import com.telbenex.android.common.statistics.DiscoverTrack;
import com.telbenex.android.common.ui.CommonActivity;
import com.telbenex.android.common.user.UserSession;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.CountedMessage;
import com.telbenex.android.event.StatusMessage;
import com.telbenex.android.ui.auth.LoginGuideActivity;
import com.telbenex.android.ui.dialog.NoTbkConvertDialog;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareActivity extends CommonActivity {

    private static final String MODULE = "detail";

    /**
     * Last token result from getTaoStr, stored even when it is null or its tkl is empty.
     */
    private TaoStr mTaoStr;
    /**
     * Item id from the share event; when it is non-empty, the item path is used for tracking and
     * token fetch, otherwise mTaoProductId and mSkuId are.
     */
    private String mItemId;
    private long mTaoProductId;
    /**
     * Included in tracking only when greater than zero.
     */
    private long mSkuId;

    private TaobaoAuthorizationDialog mTaobaoAuthorizationDialog;
    private TaobaoAuthorizationSuccessDialog mTaobaoAuthorizationSuccessDialog;
    private TaobaoAuthorizationFailureDialog mTaobaoAuthorizationFailureDialog;


    /**
     * List position, tracked only when mIsFromList is true.
     */
    private int offset;
    /**
     * Anchor view from the share event; Tracker derives the block and page names from it.
     */
    private View mView;
    private boolean mIsFromList;

    /**
     * Sent as the isTBK parameter on every product-id track in onTaoShare.
     */
    private static final int TBK = 1;
    /**
     * Static, so all instances share it: it holds the hashCode of the instance resumed most
     * recently, which checkActive compares against.
     */
    private static int mIsActive;


    /**
     * Set true whenever binding is confirmed by the server or by an enabled StatusMessage.
     */
    private boolean mIsBindTBK = false;

    /**
     * Text appended URL-encoded to the conversion URL by gotoZhuanLian; written by
     * onRequestAuthTBK, onRequestTbkConvertEvent and gotoZhuanLian(String).
     */
    private String mExtraConvertContent;

    /**
     * Created once and reused for later showings.
     */
    private NoTbkConvertDialog mNoTbkConvertDialog;

    private TbkConvertDialog mTbkConvertDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoShare(ParcelableItem event) {
        // Ignored unless checkActive passes, so events posted while another screen is on top do
        // nothing here.
        if (!checkActive()) {
            return;
        }
        // The event's fields are reused: title carries the item id, itemId the product id, time
        // the SKU id, index the list offset and selected the from-list flag.
        mItemId = event.getTitle();
        mTaoProductId = event.getItemId();
        mSkuId = event.getTime();
        offset = event.getIndex();
        mIsFromList = event.isSelected();
        mView = event.getAnchorView();
        // The binding result arrives later through the subscriber, so the tracking below does not
        // wait for it.
        verifyBindTBK();
        // The item-id path tracks itemId, plus offset when the event came from a list. Otherwise
        // the product path tracks spuId, skuId only when above zero, offset only from a list, and
        // isTBK. For example, an empty item id with list origin and SKU 0 gives spuId, offset and
        // isTBK.
        if (!TextUtils.isEmpty(mItemId)) {
            if (mIsFromList) {
                Tracker.track(Tracker.getBlockName(mView),Tracker.getPageName(mView),
                        "showTKL", TrackParam.of("itemId", mItemId), TrackParam.of("offset", offset));
            }else{
                Tracker.track(Tracker.getBlockName(mView),Tracker.getPageName(mView),
                        "showTKL", TrackParam.of("itemId", mItemId));
            }
        } else {
            if (mIsFromList){
                if (mSkuId > 0){
                    Tracker.track(Tracker.getBlockName(mView),Tracker.getPageName(mView),
                            "showTKL", TrackParam.of("spuId", mTaoProductId), TrackParam.of("skuId", mSkuId),
                            TrackParam.of("offset", offset), TrackParam.of("isTBK", TBK));
                }else{
                    Tracker.track(Tracker.getBlockName(mView),Tracker.getPageName(mView),
                            "showTKL", TrackParam.of("spuId", mTaoProductId),
                            TrackParam.of("offset", offset), TrackParam.of("isTBK", TBK));
                }
            } else {
                if (mSkuId > 0){
                    Tracker.track(Tracker.getBlockName(mView),Tracker.getPageName(mView),
                            "showTKL", TrackParam.of("spuId", mTaoProductId), TrackParam.of("skuId", mSkuId),
                            TrackParam.of("isTBK", TBK));
                }else{
                    Tracker.track(Tracker.getBlockName(mView),Tracker.getPageName(mView),
                            "showTKL", TrackParam.of("spuId", mTaoProductId),
                            TrackParam.of("isTBK", TBK));
                }
            }

        }

    }

    /**
     * Gates both clipboard-related handlers; this class always returns true, and a subclass can
     * override it to turn them off.
     */
    protected boolean needCheckClipboard() {
        return true;
    }

    private void verifyBindTBK() {
        // Loading is dismissed in this call's onFinally; on success, getTaoStr starts its own
        // request whose onFinally dismisses it again.
        showLoading();
        manageRxCall(ApiServiceProvider.getService()
                .create(TbkApi.class).isTbkBound(), new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object tbk) {
                // A successful response means the user is bound: member status 1 is recorded
                // before the token is fetched.
                mIsBindTBK = true;
                UserSession.getInstance().setMemberStatus(1);
                getTaoStr();

            }

            @Override
            public void onApiError(ApiException e) {
                // Only code -1000 opens the authorization dialog, with bind type 13 and the
                // current item id; other error codes are not acted on in this override.
                if (e.getCode() == -1000) {
                    UserSession.getInstance().setMemberStatus(0);
                    mTaobaoAuthorizationDialog = TaobaoAuthorizationDialog.newInstance(13, mItemId);
                    mTaobaoAuthorizationDialog.show(getSupportFragmentManager());
                }
            }


            @Override
            public void onFinally() {
                dismissLoading();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoBaoAuth(StatusMessage msg) {
        if (!checkActive()) {
            return;
        }
        // Count 31 with enabled only calls the bindSuccess hook and stops, so no dialog is shown
        // for it.
        if (msg.enabled && msg.count == 31) {
            bindSuccess();
            return;
        }

        // For 30 or 99, the web view opens first and execution then continues into the bound-state
        // update below without a success dialog. onRequestAuthTBK posts enabled messages with its
        // position or 30, and these arrive here.
        if (msg.enabled && (msg.count == 30 || msg.count == 99)) {
            gotoZhuanLian();
        }

        // Counts other than 13, 30, 31 and 99 are left to other receivers.
        if (msg.count != 13 && msg.count != 30 && msg.count != 31 && msg.count != 99) {
            return;
        }
        // Example: enabled with 13 sets the flag and shows the success dialog; disabled with any
        // of the four counts shows the failure dialog with msg.text.
        if (msg.enabled) {
            mIsBindTBK = true;
            if (msg.count != 30 && msg.count != 99) {
                if (null == mTaobaoAuthorizationSuccessDialog) {
                    mTaobaoAuthorizationSuccessDialog = TaobaoAuthorizationSuccessDialog
                            .newInstance(msg.count, mItemId);
                } else {
                    // On reuse, the dialog's arguments are replaced by a new bundle holding only
                    // the bindType key.
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindType", msg.count);
                    mTaobaoAuthorizationSuccessDialog.setArguments(bundle);
                }
                mTaobaoAuthorizationSuccessDialog.show(getSupportFragmentManager());
            }
        } else {
            if (null == mTaobaoAuthorizationFailureDialog) {
                mTaobaoAuthorizationFailureDialog = TaobaoAuthorizationFailureDialog
                        .newInstance(msg.count, msg.text);
            } else {
                // On reuse, the arguments are replaced with this message's bindType and
                // failureMessage.
                Bundle bundle = new Bundle();
                bundle.putInt("bindType", msg.count);
                bundle.putString("failureMessage", msg.text);
                mTaobaoAuthorizationFailureDialog.setArguments(bundle);
            }
            mTaobaoAuthorizationFailureDialog.show(getSupportFragmentManager());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoBaoAuthContinue(CountedMessage msg) {
        if (!checkActive()) {
            return;
        }
        // Only continuation messages with count 13 lead to the token fetch.
        if (msg.getCount() != 13) {
            return;
        }
        if (msg.getCount() != 30 && msg.getCount() != 99) {
            // No showLoading precedes this path, though getTaoStr's onFinally still calls
            // dismissLoading.
            getTaoStr();
        }
    }

    private void getTaoStr() {

        // An empty mItemId selects ProductApi.getTkl with mTaoProductId; otherwise
        // ItemApi.getTaoToken with mItemId is used. The same test decides which TaoKeyShareDialog
        // constructor runs on success.
        manageRxCall(TextUtils.isEmpty(mItemId)
                ? ApiServiceProvider.getService().create(ProductApi.class).getTkl(mTaoProductId)
                : ApiServiceProvider.getService().create(ItemApi.class).getTaoToken(mItemId), new ApiSubscriber<TaoStr>() {
            @Override
            public void onSuccess(TaoStr data) {
                // Stored before the null check, so a null result replaces an earlier token.
                mTaoStr = data;
                if (data == null || TextUtils.isEmpty(data.getTkl())) {
                    return;
                }
                // The token goes to the clipboard before the dialog opens; an empty tkl skips
                // both.
                ClipboardUtils.copyText(ShareActivity.this, data.getTkl());
                if (!TextUtils.isEmpty(mItemId)) {
                    new TaoKeyShareDialog(ShareActivity.this, data.getTkl(), mItemId).show();
                } else {
                    new TaoKeyShareDialog(ShareActivity.this, data.getTkl(), mTaoProductId, mSkuId, true).show();
                }
            }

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


    protected void showNoTbkConvertDialog() {
        // Limits this dialog to once per 24 hours (86,400,000 ms), and the timestamp is saved
        // before showing. If it was last shown at 10,000,000 ms, a call at 50,000,000 returns
        // early and one at 96,400,001 shows it again.
        long time = PrefsUtils.getLong(this, "showNoTbkTime");
        if (System.currentTimeMillis() - time < 24 * 60 * 60 * 1000) {
            return;
        }
        PrefsUtils.putLong(this, "showNoTbkTime", System.currentTimeMillis());
        if (mNoTbkConvertDialog == null) {
            mNoTbkConvertDialog = NoTbkConvertDialog.newInstance();
        }
        mNoTbkConvertDialog.show(getSupportFragmentManager());
    }


    protected void showTbkConvertDialog(final TbkConvert tbkConvert) {
        if (tbkConvert == null) {
            return;
        }

        if (mTbkConvertDialog == null) {
            // The dialog is built once, but its arguments are reset on every call so each showing
            // gets the current conversion as JSON.
            mTbkConvertDialog = TbkConvertDialog.newInstance(new Gson().toJson(tbkConvert));
        }
        Bundle bundle = new Bundle();
        bundle.putString("mTbkConvert", new Gson().toJson(tbkConvert));
        mTbkConvertDialog.setArguments(bundle);
        mTbkConvertDialog.show(getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestAuthTBK(TagHolder model) {
        // Stored before the activity check, so every receiving instance keeps the tag even when it
        // returns early.
        mExtraConvertContent = model.getTag();
        if (!checkActive()) {
            return;
        }
        showLoading();
        manageRxCall(ApiServiceProvider.getService()
                .create(TbkApi.class).isTbkBound(), new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object tbk) {
                UserSession.getInstance().setMemberStatus(1);
                mIsBindTBK = true;
                // When already bound, posts an enabled StatusMessage with the holder's position,
                // or 30 if that is not positive. onTaoBaoAuth then opens the web view for 30 or 99
                // using mExtraConvertContent.
                EventBus.getDefault().post(new StatusMessage(true, "", model.position > 0 ? model.position : 30));
            }

            @Override
            public void onApiError(ApiException e) {
                // On -1000, the authorization dialog gets the same position-or-30 bind type;
                // position 99 also reports 0 to DiscoverTrack.
                if (e.getCode() == -1000) {
                    UserSession.getInstance().setMemberStatus(0);
                    mTaobaoAuthorizationDialog = TaobaoAuthorizationDialog.newInstance(model.position > 0 ? model.position : 30, mItemId);
                    mTaobaoAuthorizationDialog.show(getSupportFragmentManager());
                    if (model.position == 99) {
                        DiscoverTrack.uploadTransposeChain(0);
                    }


                }
            }


            @Override
            public void onFinally() {
                dismissLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestTbkConvertEvent(NamedCount namedCount) {
        if (!checkActive()) {
            return;
        }
        // Both guards run before any state changes.
        if (!needCheckClipboard()) {
            return;
        }
        // Count 2 path: an empty name opens the base URL, a logged-in user gets the URL with the
        // name appended, and anyone else is sent to LoginGuideActivity.
        int index = namedCount.getCount();
        if (index == 2) {
            mExtraConvertContent = namedCount.getName();
            if (TextUtils.isEmpty(mExtraConvertContent)) {
                gotoZhuanLian("");
                return;
            }
            if (UserSession2.getInstance().isLoggedIn()) {
                gotoZhuanLian();
            } else {
                startActivity(new Intent(this, LoginGuideActivity.class));
            }
            return;
        }
        // For other counts, an empty name clears the content and opens the base URL without a
        // login check.
        if (TextUtils.isEmpty(namedCount.getName())) {
            mExtraConvertContent = "";
            gotoZhuanLian();
            return;
        }
        if (!UserSession2.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginGuideActivity.class));
        } else {
            // Logged-in users go through onRequestAuthTBK via this TagHolder built with 99. That
            // handler checks binding before the web view opens with the name as the url parameter.
            TagHolder tagHolder = new TagHolder(99);
            tagHolder.setTag(namedCount.getName());
            EventBus.getDefault().post(tagHolder);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTbkConvertEvent(PairMarker event) {
        // Skipped while the inherited mUpdateDialog is visible; unlike the other handlers, the
        // activity check runs last here.
        if (null != mUpdateDialog && mUpdateDialog.isVisible()) {
            return;
        }
        if (!needCheckClipboard()) {
            return;
        }
        if (!checkActive()) {
            return;
        }
        checkClipboard();
    }

    private void checkClipboard() {
        // Compares against the last clipboard text saved in preferences: unchanged or empty text
        // triggers no request.
        final String clipboardText = ClipboardUtils.getClipboardText(this);
        final String oldClipboardText = PrefsUtils.getString(this, "clipboardText");
        if (TextUtils.isEmpty(clipboardText) || TextUtils.equals(oldClipboardText, clipboardText)) {
            return;
        }
        // Saved before the request, so the same text is not sent again even if conversion fails.
        PrefsUtils.putString(this, "clipboardText", clipboardText);
        // Subscribed directly on the io and main schedulers rather than through manageRxCall, with
        // no loading indicator.
        ApiServiceProvider.getService()
                .create(TbkApi.class)
                .convertTbkContent(clipboardText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<TbkConvert>() {
                    @Override
                    public void onSuccess(TbkConvert tbkConvert) {
                        // A null result still goes to showTbkConvertDialog, which returns on null;
                        // results with an item id carry the original clipboard text into the
                        // dialog.
                        if (tbkConvert == null || TextUtils.isEmpty(tbkConvert.getItemId())) {
                            showTbkConvertDialog(tbkConvert);
                        } else {
                            tbkConvert.setClipboardText(clipboardText);
                            showTbkConvertDialog(tbkConvert);
                        }
                    }

                    @Override
                    public void onFinally() {

                    }
                });
    }


    /**
     * 比较活跃的activity hashcode
     */
    private boolean checkActive() {
        // Both conditions must hold: the top activity's class name equals this instance's runtime
        // class name, and this instance is the one whose hashCode onResume last stored. With two
        // instances of the class, only the last resumed one passes.
        return AppUtils.getTopActivityName(ShareActivity.this)
                .equals(ShareActivity.this.getClass().getName())
                && mIsActive == ShareActivity.this.hashCode();
    }

    @Override
    protected void onResume() {
        // Overwrites the shared static value, so the newest resumed instance becomes the active
        // one for checkActive.
        mIsActive = this.hashCode();
        super.onResume();
    }

    /**
     * Empty hook called by onTaoBaoAuth for enabled count 31; subclasses can override it.
     */
    protected void bindSuccess() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalMiniShare(ProductShapeParcel data) {
        // Only the top-activity class name is checked, not the hashCode, so this also runs for an
        // instance that was not the last resumed.
        if (!AppUtils.getTopActivityName(ShareActivity.this).equals(ShareActivity.this.getClass().getName())) {
            return;
        }

        // Copies only the id, name, a single-SKU list and the brand names from the shape into
        // fresh objects for the poster dialog.
        Product product = new Product();
        ProductShape shape = data.getShape();
        product.setId(shape.getId());
        product.setName(shape.getName());

        ArrayList<Sku> skuArrayList = new ArrayList<>();
        skuArrayList.add(shape.getSku());

        product.setSkuList(skuArrayList);

        BrandContainerShape brandContainerShape = shape.getBrandContainer();
        BrandContainer brandContainer = new BrandContainer();
        brandContainer.setZhName(brandContainerShape.getZhName());
        brandContainer.setEnName(brandContainerShape.getEnName());

        ProductPosterDialog posterDialog = ProductPosterDialog.newInstance(shape.getSku(), product, brandContainer);
        posterDialog.show(getSupportFragmentManager());

    }

    protected void gotoZhuanLian() {
        Intent intent = new Intent(ShareActivity.this, NormalWebViewActivity.class);
        String url = UrlConfig.getTaoZhuanLianUrl();
        // Example: content "a b&c" adds "?url=a+b%26c" after the base URL, while empty content
        // leaves the base URL. UTF-8 is a charset every Java platform must support, so the catch
        // is not expected to run; if it did, url would stay the base URL.
        if (!TextUtils.isEmpty(mExtraConvertContent)) {
            try {
                url = UrlConfig.getTaoZhuanLianUrl() + "?url=" + URLEncoder.encode(mExtraConvertContent, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("url", url);
        startActivity(intent);
    }

    protected void gotoZhuanLian(String string) {
        // Overwrites the stored content first, so later calls to gotoZhuanLian() reuse this
        // string.
        mExtraConvertContent = string;
        Intent intent = new Intent(ShareActivity.this, NormalWebViewActivity.class);
        String url = UrlConfig.getTaoZhuanLianUrl();
        if (!TextUtils.isEmpty(mExtraConvertContent)) {
            try {
                url = UrlConfig.getTaoZhuanLianUrl() + "?url=" + URLEncoder.encode(mExtraConvertContent, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("url", url);
        startActivity(intent);
    }


}
