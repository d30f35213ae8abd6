/*
 * Runs the share, open-app and link-conversion flows for one host BaseActivity, putting several of
 * them behind a check that the account is bound, while VIP users take direct-link paths that skip
 * it. EventBus events arrive on the main thread and are ignored unless this instance belongs to
 * the host that started most recently. Before dispatch, the request is kept in pendingItemShare or
 * pendingOpenAppEvent, with pendingAction marking which one. When the account is not bound, an
 * authorization dialog can send the user to an auth web page. Lifecycle callbacks notice the
 * return from that page, re-check binding, and then either resume the stored action through the
 * success dialog or show the failure dialog. The same callbacks register and unregister the
 * EventBus subscription.
 */
package com.telbenex.android.ui.product.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.ItemLinkApi;
import com.telbenex.android.api.ProductApi;
import com.telbenex.android.api.TbkAuthApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.BaseActivity;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.BrandContainerShape;
import com.telbenex.android.common.entity.elink.TaoStr;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.event.share.GlobalMiniDialogEvent;
import com.telbenex.android.common.event.signal.SignalEvent;
import com.telbenex.android.common.event.signal.TabSwitchEvent;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.event.share.AuthEvent;
import com.telbenex.android.event.share.OnClickNext;
import com.telbenex.android.event.share.OpenApp;
import com.telbenex.android.event.share.OpenAppEvent;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.kepler.WebPageOpener;
import com.telbenex.android.helper.TaobaoLauncher;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationFailureDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationSuccessDialog;
import com.telbenex.android.ui.product.view.ConvertLoadingDialog;
import com.telbenex.android.ui.product.view.ProductPosterDialog;
import com.telbenex.android.ui.web.TaoBaoAuthWebViewActivity;
import com.telbenex.android.ui.widget.ShareLinkDialog;
import com.telbenex.android.web.NormalWebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareImpl implements LifecycleObserver {

    private static final String TAG = "ShareImpl";
    /**
     * Host screen. getActivity casts it to BaseActivity for loading, Rx calls and dialogs, so it
     * must be one.
     */
    private Context context;
    private boolean shareFlag;
    /**
     * Set in onStop when the auth web page has come to the front. onResume reads it to re-check
     * binding after the user comes back.
     */
    private boolean inTaoBaoAuth = false;
    /**
     * Platform code of the most recent authorization dialog, reused when the failure dialog
     * reopens the auth page.
     */
    private int authPlatform;
    /**
     * URL from the last TabSwitchEvent. openTaoZhuanLianPage appends it, encoded, as the url query
     * parameter.
     */
    private String convertUrl;
    /**
     * Set by bindThen and run by the success dialog when no share or open-app action is pending.
     * It is cleared after that dialog acts.
     */
    private BindSuccessListener bindCallback;
    private ShareRequest pendingItemShare;
    private OpenAppEvent pendingOpenAppEvent;
    /**
     * Chooses what resumes after authorization: STATE_IDLE replays pendingItemShare, STATE_RUNNING
     * replays pendingOpenAppEvent, STATE_DONE opens the convert page, and -1 means nothing is
     * pending.
     */
    private int pendingAction = -1;

    // 每次onStart重置
    private static int resumedShareHash;

    /**
     * Creating the instance does not subscribe it. EventBus registration happens only in the
     * ON_CREATE lifecycle callback.
     */
    public ShareImpl(Context context, boolean shareFlag) {
        this.context = context;
        this.shareFlag = shareFlag;
    }

    /**
     * Primary accounts count as bound at once, synchronously, with no request. Otherwise the
     * server is asked, with loading shown until the call finishes. A success records account kind
     * 1 and reports bound. API error code -1000 records kind 0 and reports not bound with the
     * server message. For any other error the listener is not called.
     */
    public void checkBind(BindResultListener listener) {
        if (UserSession2.getInstance().isPrimaryAccount()) {
            listener.isBind(true, "");
            return;
        }
        getActivity().showLoading();
        TbkAuthApi api = ServiceProvider.getDefaultClient().create(TbkAuthApi.class);
        getActivity().manageRxCall(api.isTbkBound(), new ErrorHandlingObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                UserSession2.getInstance().setAccountKind(1);
                listener.isBind(true, "");
            }

            @Override
            public void onApiError(ApiException e) {
                if (e.getCode() == -1000) {
                    UserSession2.getInstance().setAccountKind(0);
                    listener.isBind(false, e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                getActivity().dismissLoading();
            }
        });
    }

    /**
     * Keeps the listener in bindCallback so it can still fire after the user authorizes and
     * returns. At that point the success dialog runs it when pendingAction is neither STATE_IDLE
     * nor STATE_RUNNING.
     */
    public void bindThen(BindSuccessListener listener, int platform, String source) {
        bindCallback = listener;
        checkBind((isBind, msg) -> {
            if (isBind) {
                bindCallback.hasBind();
            }else{
                showAuthorizationDialog(platform, source);
            }
        });
    }


    /**
     * Throws ClassCastException if the context passed to the constructor is not a BaseActivity.
     */
    public BaseActivity getActivity() {
        return (BaseActivity) context;
    }


    /**
     * VIP users get the plain item link with no binding check. Other users need a bound account
     * before a token is fetched.
     */
    public void handleItemShare(ShareRequest shareRequest) {
        if (UserSession2.getInstance().isVipUser()) {
            fetchAndOpenLink(shareRequest);
            return;
        }

        // 先要判断授权
        checkBind((isBind, msg) -> {
            if (isBind) {
                // 获取淘口令，复制到剪切板并弹出分享框
                fetchTaoTokenAndOpen(shareRequest);
            } else {
                // 需要授权
                pendingAction = OnClickNext.STATE_IDLE;
                pendingItemShare = shareRequest;
                // Stores the request so onAuthorized or the success dialog can replay it. A mode
                // of 0 or more picks platform code 13; a negative mode picks 11.
                showAuthorizationDialog(shareRequest.getMode() >= 0 ? 13 : 11, "item");
            }
        });
    }

    /**
     * Same flow as handleItemShare, used for type 2 requests. Only the platform code for a
     * negative mode (20) and the source label differ.
     */
    public void handleProductShare(ShareRequest shareRequest) {
        if (UserSession2.getInstance().isVipUser()) {
            fetchAndOpenLink(shareRequest);
            return;
        }

        // 先要判断授权
        checkBind((isBind, msg) -> {
            if (isBind) {
                // 获取淘口令，复制到剪切板并弹出分享框
                fetchTaoTokenAndOpen(shareRequest);
            } else {
                // 需要授权
                pendingAction = OnClickNext.STATE_IDLE;
                pendingItemShare = shareRequest;
                showAuthorizationDialog(shareRequest.getMode() >= 0 ? 13 : 20, "product");
            }
        });
    }

    /**
     * Reached only for VIP users, from handleOpenAppType. Confirming goes to openConvertDialog,
     * whose VIP branch acts on the trade number directly; cancelling does nothing.
     */
    private void showNoRebateDialog(OpenAppEvent d) {
        ConfirmDialogFragment.newBuilder()
                .setTitle("提示")
                .setContent("企业用户暂不支持带单返佣，即无法进行返佣结算，详情可联系示例在线客服")
                .setConfirmText("直接购买")
                .setCancelText("取消")
                .setListener(new ConfirmDialogFragment.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        openConvertDialog(d);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .build()
                .show(getActivity().getSupportFragmentManager());
    }

    /**
     * Type 1 looks up the item by the request content; type 2 looks up the product by startTime
     * turned into a string. The link is copied to the clipboard and shown in the share dialog. A
     * missing link shows nothing, and onFinish dismisses loading either way.
     */
    private void fetchAndOpenLink(ShareRequest shareRequest) {
        getActivity().showLoading();
        if (shareRequest.getType() == 1) {
            ItemLinkApi api = ServiceProvider.getDefaultClient().create(ItemLinkApi.class);
            getActivity().manageRxCall(api.getItemDetail(shareRequest.getContent()), new ErrorHandlingObserver<Object>() {
                @Override
                public void onSuccess(Object result) {
                    handleItem((Item) result);
                }

                public void handleItem(Item item) {
                    if (item.getLink() == null || TextUtils.isEmpty(item.getLink())) {
                        return;
                    }
                    ClipboardUtils.copy(getActivity(), item.getLink());
                    showShareDialog(1, item.getLink(), shareRequest.getContent(), 0, 0);
                }

                @Override
                public void onFinish() {
                    getActivity().dismissLoading();
                }
            });
        } else if (shareRequest.getType() == 2) {
            ProductApi api = ServiceProvider.getDefaultClient().create(ProductApi.class);
            // The product id travels in startTime, and endTime is passed on as the skuId argument
            // of the share dialog.
            getActivity().manageRxCall(api.getProductDetail(shareRequest.getStartTime() + ""), new ErrorHandlingObserver<Object>() {
                @Override
                public void onSuccess(Object result) {
                    handleProduct((Product) result);
                }

                public void handleProduct(Product product) {
                    if (product.getInfo() == null) {
                        return;
                    }
                    String url = product.getInfo().getLink();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    ClipboardUtils.copy(getActivity(), url);
                    showShareDialog(2, url, "", shareRequest.getStartTime(), shareRequest.getEndTime());
                }

                @Override
                public void onFinish() {
                    getActivity().dismissLoading();
                }
            });
        }
    }

    /**
     * VIP path for request types 3 and 4. endTime carries the SKU id, which is used both to
     * request the detail and to pick the matching SKU link from the returned list.
     */
    private void fetchSkuLink(ShareRequest shareRequest) {
        getActivity().showLoading();
        ProductApi api = ServiceProvider.getDefaultClient().create(ProductApi.class);
        getActivity().manageRxCall(api.getSkuDetail(shareRequest.getEndTime() + ""), new ErrorHandlingObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                handleProduct((Product) result);
            }

            public void handleProduct(Product product) {
                String skuLink = "";
                if (product.getSkuList() != null) {
                    for (Sku sku : product.getSkuList()) {
                        // Example: endTime 42 picks the first SKU whose id equals 42. If none
                        // matches or the list is null, skuLink stays empty and nothing is shown.
                        if (sku.getId() == shareRequest.getEndTime()) {
                            skuLink = sku.getLink();
                            break;
                        }
                    }
                }

                if (TextUtils.isEmpty(skuLink)) {
                    return;
                }

                // Type 3 passes content as the share text and 0 as the item id. Type 4 passes
                // startTime as the item id with no share text. Any other type shows nothing.
                if (shareRequest.getType() == 3) {
                    showShareDialog(4, skuLink, shareRequest.getContent(), 0, shareRequest.getEndTime());
                } else if (shareRequest.getType() == 4) {
                    showShareDialog(5, skuLink, "", shareRequest.getStartTime(), shareRequest.getEndTime());
                }
            }

            @Override
            public void onFinish() {
                getActivity().dismissLoading();
            }
        });
    }

    /**
     * Non-VIP counterpart of fetchAndOpenLink. It requests a share token instead of a raw link,
     * copies it to the clipboard, and opens the share dialog with the same argument layout for
     * types 1 and 2.
     */
    private void fetchTaoTokenAndOpen(ShareRequest shareRequest) {
        getActivity().showLoading();
        if (shareRequest.getType() == 1) {
            ItemLinkApi api = ServiceProvider.getDefaultClient().create(ItemLinkApi.class);
            getActivity().manageRxCall(api.getTaoString(shareRequest.getContent()), new ErrorHandlingObserver<Object>() {
                @Override
                public void onSuccess(Object result) {
                    handleTaoStr((TaoStr) result);
                }

                public void handleTaoStr(TaoStr taoStr) {
                    // A null result or an empty token ends the flow silently; only the loading
                    // dismissal in onFinish still runs.
                    if (taoStr == null || TextUtils.isEmpty(taoStr.getTkl())) {
                        return;
                    }
                    ClipboardUtils.copy(getActivity(), taoStr.getTkl());
                    showShareDialog(1, taoStr.getTkl(), shareRequest.getContent(), 0, 0);
                }

                @Override
                public void onFinish() {
                    getActivity().dismissLoading();
                }
            });
        } else if (shareRequest.getType() == 2) {
            ProductApi api = ServiceProvider.getDefaultClient().create(ProductApi.class);
            getActivity().manageRxCall(api.getTkl(shareRequest.getStartTime()), new ErrorHandlingObserver<Object>() {
                @Override
                public void onSuccess(Object result) {
                    handleTaoStr((TaoStr) result);
                }

                public void handleTaoStr(TaoStr taoStr) {
                    if (taoStr == null || TextUtils.isEmpty(taoStr.getTkl())) {
                        return;
                    }
                    ClipboardUtils.copy(getActivity(), taoStr.getTkl());
                    showShareDialog(2, taoStr.getTkl(), "", shareRequest.getStartTime(), shareRequest.getEndTime());
                }

                @Override
                public void onFinish() {
                    getActivity().dismissLoading();
                }
            });
        }
    }

    /**
     * Builds a new ShareLinkDialog on each call. Callers pass type 1 for items, 2 for products,
     * and 4 or 5 for request types 3 and 4. content is the link or token, and shareItemId and
     * skuId are 0 where a caller has no value.
     */
    private void showShareDialog(int type, String content, String shareString, long shareItemId, long skuId) {
        ShareLinkDialog mShareDialog = ShareLinkDialog.newInstance();
        mShareDialog.setShareDetail(type, content, shareString, shareItemId, skuId);
        mShareDialog.show(getActivity().getSupportFragmentManager());
    }

    /**
     * Handles request types 3 and 4 with no binding check. VIP users take fetchSkuLink. Others get
     * a converted link for the SKU id in endTime, shown in the share dialog without copying it to
     * the clipboard.
     */
    public void fetchShareUrl(ShareRequest shareRequest) {
        if (UserSession2.getInstance().isVipUser()) {
            fetchSkuLink(shareRequest);
            return;
        }

        getActivity().showLoading();
        ItemLinkApi api = ServiceProvider.getDefaultClient().create(ItemLinkApi.class);
        getActivity().manageRxCall(
                api.getJdConvertLink(shareRequest.getEndTime()),
                new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        handleLink((String) result);
                    }

                    public void handleLink(String url) {
                        if (shareRequest.getType() == 3) {
                            showShareDialog(4, url, shareRequest.getContent(), 0, shareRequest.getEndTime());
                        } else if (shareRequest.getType() == 4) {
                            showShareDialog(5, url, "", shareRequest.getStartTime(), shareRequest.getEndTime());
                        }
                    }

                    @Override
                    public void onFinish() {
                        getActivity().dismissLoading();
                    }
                }
        );
    }


    /**
     * Used for type 1 open-app events, with either the trade number or the URL returned by the
     * convert dialog.
     */
    public void openUrl(String url) {
        TaobaoLauncher.openTaobao(getActivity(), url);
    }

    /**
     * Hands non-empty text to WebPageOpener.openWebPage. TextUtils.isEmpty makes null or empty
     * text a no-op. Used for type 2 open-app events.
     */
    public void copyText(String text) {
        if (!TextUtils.isEmpty(text)) {
            WebPageOpener.openWebPage(text);
        }
    }


    /**
     * onAuthorized resumes the stored action directly. STATE_IDLE fetches the token for
     * pendingItemShare, STATE_RUNNING opens the convert dialog for pendingOpenAppEvent, and any
     * other state does nothing. onRevoked sends the user to the auth web page for this platform.
     */
    private void showAuthorizationDialog(int platform, String source) {
        TaobaoAuthorizationDialog dialog = TaobaoAuthorizationDialog.newInstance(source, new AuthEvent() {
            @Override
            public void onAuthorized() {
                if (pendingAction == OnClickNext.STATE_IDLE) {
                    if (pendingItemShare != null) {
                        fetchTaoTokenAndOpen(pendingItemShare);
                    }
                } else if (pendingAction == OnClickNext.STATE_RUNNING) {
                    if (pendingOpenAppEvent != null) {
                        openConvertDialog(pendingOpenAppEvent);
                    }
                }
            }

            @Override
            public void onRevoked() {
                openTaoBaoAuthPage(platform);
            }
        });
        dialog.show(getActivity().getSupportFragmentManager());
        // Saved so the failure dialog can reopen the auth page with the same platform code.
        authPlatform = platform;
    }

    /**
     * Shown after returning from the auth page with a bound account. Unlike onAuthorized, a
     * pending share is replayed through dispatchShare and a pending open-app event through
     * handleOpenAppType, so each passes its normal checks again. With neither pending, the
     * bindThen listener runs.
     */
    private void showAuthSuccessDialog() {
        TaobaoAuthorizationSuccessDialog dialog = TaobaoAuthorizationSuccessDialog.newInstance(new OnClickNext() {
            @Override
            public void execute() {
                if (getState() == OnClickNext.STATE_IDLE) {
                    dispatchShare(pendingItemShare);
                } else if (getState() == OnClickNext.STATE_RUNNING) {
                    handleOpenAppType(pendingOpenAppEvent);
                } else {
                    // 绑定成功后，立即执行回调
                    if (bindCallback != null) {
                        bindCallback.hasBind();
                    }
                }
                // Cleared once the replay has started. The replayed flow's asynchronous callbacks
                // may set pendingAction again if they still find the account unbound.
                pendingAction = -1;
                bindCallback = null;
            }

            @Override
            public int getState() {
                return pendingAction;
            }
        });
        dialog.show(getActivity().getSupportFragmentManager());
    }

    /**
     * Offers the same resume actions as the authorization dialog, but retries with authPlatform,
     * the code of the last authorization dialog shown.
     */
    private void showAuthFailureDialog(String message) {
        TaobaoAuthorizationFailureDialog dialog =
                TaobaoAuthorizationFailureDialog.newInstance(message, new AuthEvent() {
                    @Override
                    public void onAuthorized() {
                        if (pendingAction == OnClickNext.STATE_IDLE) {
                            if (pendingItemShare != null) {
                                fetchTaoTokenAndOpen(pendingItemShare);
                            }
                        } else if (pendingAction == OnClickNext.STATE_RUNNING) {
                            if (pendingOpenAppEvent != null) {
                                openConvertDialog(pendingOpenAppEvent);
                            }
                        }
                    }

                    @Override
                    public void onRevoked() {
                        int platform = authPlatform;
                        openTaoBaoAuthPage(platform);
                    }
                });
        dialog.show(getActivity().getSupportFragmentManager());
    }

    /**
     * Storing the request and STATE_IDLE before dispatch lets the auth dialogs replay it if
     * binding turns out to be missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare(ShareRequest shareRequest) {
        if (shareRequest == null) {
            return;
        }
        // Every live instance is registered on EventBus, so this filter leaves the event to the
        // instance of the current host.
        if (!isSameActivity()) {
            return;
        }
        pendingItemShare = shareRequest;
        pendingAction = OnClickNext.STATE_IDLE;
        dispatchShare(pendingItemShare);
    }

    /**
     * Records the event with STATE_RUNNING so either auth dialog can resume it after the user
     * authorizes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenTaoBao(OpenAppEvent d) {
        if (d == null) {
            return;
        }
        if (!isSameActivity()) {
            return;
        }
        pendingOpenAppEvent = d;
        pendingAction = OnClickNext.STATE_RUNNING;
        handleOpenAppType(pendingOpenAppEvent);
    }

    /**
     * Builds a minimal Product holding only the id, the name and the single SKU from the shape. It
     * adds a BrandContainer with the shape's two names, and both feed the poster dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalMiniShare(GlobalMiniDialogEvent d) {
        if (!isSameActivity()) {
            return;
        }
        Product p = new Product();
        ProductShape shape = d.getShape();
        p.setId(shape.getId());
        p.setName(shape.getName());
        ArrayList<Sku> skuList = new ArrayList<>();
        skuList.add(shape.getSku());
        p.setSkuList(skuList);
        BrandContainerShape ps = shape.getBrandContainer();
        BrandContainer bc = new BrandContainer();
        bc.setZhName(ps.getZhName());
        bc.setEnName(ps.getEnName());
        ProductPosterDialog dialog = ProductPosterDialog.newInstance(shape.getSku(), p, bc);
        dialog.show(getActivity().getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTbkConvertEvent(SignalEvent d) {
    }

    /**
     * With a URL present: type 0 opens the convert page; type 2 opens it only for logged-in users;
     * type 1 also needs a bound account, or shows authorization with platform code 30. Logged-out
     * users of types 1 and 2 go to the login guide. An empty URL opens the page with no query
     * parameter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestTbkConvertEvent(TabSwitchEvent d) {
        // 是否是同一个activity
        if (!isSameActivity()) {
            return;
        }
        convertUrl = d.getUrl();
        if (TextUtils.isEmpty(convertUrl)) {
            openTaoZhuanLianPage();
            return;
        }

        if (d.getType() == 2) {
            if (UserSession2.getInstance().isLoggedIn()) {
                openTaoZhuanLianPage();
            } else {
                Intent intent = new Intent(getActivity(), LoginGuideActivity2.class);
                getActivity().startActivity(intent);
            }
        } else if (d.getType() == 1) {
            if (!UserSession2.getInstance().isLoggedIn()) {
                Intent intent = new Intent(getActivity(), LoginGuideActivity2.class);
                getActivity().startActivity(intent);
                return;
            }
            checkBind((isBind, msg) -> {
                if (isBind) {
                    // 跳转转链页面
                    openTaoZhuanLianPage();
                } else {
                    // 需要授权
                    showAuthorizationDialog(30, d.getSource());
                }
            });
        }else if (d.getType() == 0) {
            openTaoZhuanLianPage();
            return;
        }
        // Reached unless the URL is empty, the type is 0, or a type 1 user is logged out. It runs
        // even after a synchronous openTaoZhuanLianPage call reset the value to -1.
        // checkTaoBaoAuth reads STATE_DONE to open the convert page once the user returns from
        // authorization.
        pendingAction = OnClickNext.STATE_DONE;
    }


    /**
     * Opens the convert page in a web view. When convertUrl is set, the page URL becomes the base
     * URL plus ?url= and the encoded value; for example, a b&c encodes to a+b%26c.
     */
    private void openTaoZhuanLianPage() {
        Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
        String baseUrl = ServerUrls.getTaoZhuanLianUrl();
        String url = baseUrl;
        if (!TextUtils.isEmpty(convertUrl)) {
            try {
                String urlEncode = URLEncoder.encode(convertUrl, "UTF-8");
                url = ServerUrls.getTaoZhuanLianUrl() + "?url=" + urlEncode;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("url", url);
        getActivity().startActivity(intent);
        // Cleared so a later checkTaoBaoAuth no longer routes to this page.
        pendingAction = -1;
    }

    /**
     * Types 1 and 2 go through the binding-checked share handlers, and types 3 and 4 go through
     * fetchShareUrl. Any other type is ignored.
     */
    private void dispatchShare(ShareRequest shareRequest) {
        if (shareRequest.getType() == 1) {
            handleItemShare(shareRequest);
        } else if (shareRequest.getType() == 2) {
            handleProductShare(shareRequest);
        } else if (shareRequest.getType() == 3) {
            fetchShareUrl(shareRequest);
        } else if (shareRequest.getType() == 4) {
            fetchShareUrl(shareRequest);
        }
    }

    /**
     * VIP users always get the no-rebate prompt first. For type 1, a successful event needs a
     * bound account before the convert dialog, while an unsuccessful one opens it directly. Type 2
     * opens it with no check.
     */
    private void handleOpenAppType(OpenAppEvent d) {
        if (UserSession2.getInstance().isVipUser()) {
            // 不进行返佣结算，提示用户
            showNoRebateDialog(d);
            return;
        }
        if (d.getType() == 1) {
            if (d.isSuccess()) {
                checkBind((isBind, msg) -> {
                    if (isBind) {
                        openConvertDialog(d);
                    } else {
                        pendingAction = OnClickNext.STATE_RUNNING;
                        pendingOpenAppEvent = d;
                        // An empty order id picks platform code 14 with source product; otherwise
                        // the code is 10 with source item.
                        showAuthorizationDialog(d.isOrderIdEmpty() ? 14 : 10, d.isOrderIdEmpty() ? "product" : "item");
                    }
                });
            } else {
                openConvertDialog(d);
            }

        } else if (d.getType() == 2) {
            openConvertDialog(d);
        }
    }

    /**
     * VIP users skip the loading dialog: type 1 opens the trade number via openUrl, and type 2
     * passes it to copyText. Other users get a ConvertLoadingDialog, which later calls launch with
     * its own type and URL, routed the same way.
     */
    private void openConvertDialog(OpenAppEvent d) {
        if (UserSession2.getInstance().isVipUser()) {
            if (d.getType() == 1) {
                openUrl(d.getTradeNo());
            } else if (d.getType() == 2) {
                copyText(d.getTradeNo());
            }
            return;
        }
        ConvertLoadingDialog convertDialog = ConvertLoadingDialog.newInstance(new OpenApp() {
            @Override
            public void launch(int type, String url) {
                if (type == 1) {
                    openUrl(url);
                } else if (type == 2) {
                    copyText(url);
                }
            }
        });
        convertDialog.setOpenAppEvent(d);
        convertDialog.show(getActivity().getSupportFragmentManager());
    }

    /**
     * True only when the app's current activity has the host's class and this instance was the
     * last one started. resumedShareHash is static and overwritten in each onStart. So with two
     * instances A and B, once B's host starts only B passes, even if both hosts share a class.
     */
    private boolean isSameActivity() {
        Activity current = TelbenexApp.getCurrentActivity();
        String currentActivity = null;
        if (current != null) {
            currentActivity = current.getClass().getName();
        }
        return getActivity().getClass().getName().equals(currentActivity) && resumedShareHash == hashCode();
    }

    /**
     * Registration follows the host's create and destroy, so events reach this instance for its
     * whole life, and isSameActivity filters each event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Takes the shared static slot on each start, so returning to a host makes its instance
        // the active one again.
        resumedShareHash = hashCode();
    }

    /**
     * Runs after the user comes back from the auth page. If bound and pendingAction is STATE_DONE,
     * it opens the convert page. If bound otherwise, it shows the success dialog that resumes the
     * pending action. If not bound, it shows the failure dialog with the server message. Any other
     * API error shows nothing.
     */
    private void checkTaoBaoAuth() {
        checkBind((isBind, msg) -> {
            if (isBind) {
                // 授权成功
                if (pendingAction == OnClickNext.STATE_DONE) {
                    openTaoZhuanLianPage();
                } else {
                    showAuthSuccessDialog();
                }
            } else {
                // 授权失败
                showAuthFailureDialog(msg);
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Records whether the auth web page was the current activity when the host stopped. The
        // flag is recomputed on every stop.
        inTaoBaoAuth = TelbenexApp.getCurrentActivity() instanceof TaoBaoAuthWebViewActivity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Re-checks binding only when coming back from the auth page, that is, when the flag is
        // set and the auth page is no longer the top activity.
        if (inTaoBaoAuth &&
                !AppUtils.getTopActivityName(context.getApplicationContext()).equals(TaoBaoAuthWebViewActivity.class.getName())) {
            checkTaoBaoAuth();
        }
    }


    /**
     * Fetches the auth URL, appends the user state for the platform code via TaobaoLauncher, and
     * opens it in TaoBaoAuthWebViewActivity. onStop and onResume then detect the visit and the
     * return. No loading indicator is shown for this call.
     */
    private void openTaoBaoAuthPage(int platform) {
        TbkAuthApi api = ServiceProvider.getDefaultClient().create(TbkAuthApi.class);
        getActivity().manageRxCall(api.getTbkAuthUrl(), new ErrorHandlingObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                handleAuthUrl((String) result);
            }

            public void handleAuthUrl(String s) {
                Intent moreIntent = new Intent(getActivity(), TaoBaoAuthWebViewActivity.class);
                String url = s;
                url = TaobaoLauncher.appendUserState(url, platform);
                moreIntent.putExtra("url", url);
                getActivity().startActivity(moreIntent);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
