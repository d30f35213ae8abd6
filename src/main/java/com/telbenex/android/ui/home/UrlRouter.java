package com.telbenex.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.event.number.IntValueEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.helper.CustomerServiceLauncher;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.helper.AppUriUtils;
import com.telbenex.android.ui.article.ArticleDetailActivity;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.collection.CollectionActivity;
import com.telbenex.android.ui.design.DesignActivity;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.message.ChatMessageActivity;
import com.telbenex.android.ui.message.MessageHomeActivity;
import com.telbenex.android.ui.profile.commission.CommissionManagerActivity;
import com.telbenex.android.ui.search.SearchActivity;
import com.telbenex.android.ui.shop.ShopInfoActivity;
import com.telbenex.android.ui.web.AuthenticationWebViewActivity;
import com.telbenex.android.ui.web.ChooseBrandWebViewActivity;
import com.telbenex.android.web.NormalWebViewActivity;
import com.telbenex.muffin.router.Router;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * URL路由
 */
public final class UrlRouter {

    /**
     * Open url by router
     *
     * @param context Context
     * @param url     target url
     */
    public static void openUrl(Context context, String url) {
        // Null or empty input opens nothing and shows no message.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The whole string is percent-decoded before parsing, so the scheme check and the later
        // query lookups see the decoded text. The raw, undecoded string is what goes to
        // openRawText.
        final Uri uri = Uri.parse(Uri.decode(url));

        if (AppUriUtils.hasClientScheme(uri)) {
            openUri(context, uri);
        } else {
            openRawText(context, url);
        }
    }

    public static void openUri(Context context, Uri uri) {
        // ARouter路由

        String url = uri.getQueryParameter("url") != null ? uri.getQueryParameter("url") : "";
        Log.e("url-未转化的query  ", url);
        if (!TextUtils.isEmpty(url)) {
            Uri original = Uri.parse(url);
            // Guarantees the string holds a question mark, so the next step always inserts a slash
            // before the query. For example, "shop" becomes "shop?" and then "shop/?".
            if (TextUtils.isEmpty(original.getQuery()) && !url.contains("?")) {
                url += "?";
            }
            url = url.replaceFirst("\\?", "/?");
            // Every space is removed, not only the leading and trailing ones.
            url = url.replace(" ", "");
            // A single leading slash is dropped so the prefix added below does not produce a
            // double slash. A lone "/" becomes empty, which leaves just the prefix.
            if (url.startsWith("/")) {
                if (url.length() > 1) {
                    url = url.substring(1);
                } else {
                    url = "";
                }
            }
            url = "meijianclient://telbenex.io/" + url;
        } else {
            url = uri.toString();
        }
        Log.e("url-最终转换后的Scheme  ", url);

        // The rewritten string is parsed again, so the login checks and ARouter below act on the
        // converted address and not on the incoming one.
        uri = Uri.parse(url);
        if (!TextUtils.isEmpty(uri.getPath())) {
            Log.e("url-最终转换后的Path  ", uri.getPath());
        }
        if (!TextUtils.isEmpty(uri.getQuery())) {
            Log.e("url-最终转换后的Query  ", uri.getQuery());
        }

        final boolean activityBottomSheetEnable = HomeActivity.setupBottomSheet();
        // When the bottom sheet call returns false, the converted url is handed to HomeActivity as
        // the "url" extra, and the customer-service and login checks are skipped.
        if (!activityBottomSheetEnable) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
            return;
        } else if (url.toLowerCase().contains("/customerservice/")) {
            if (UserSession2.getInstance().isLoggedIn()) {
                CustomerServiceLauncher.openCustomerService(context);
                return;
            } else {
                // Logged-out users go to the login guide, with the converted url passed as
                // login_success_jump_page so that page can return to it.
                ARouter.getInstance().build("/login_guide/")
                        .withString("original_uri", "/login_guide/")
                        .withString("login_success_jump_page", url)
                        .navigation();
                return;
            }
        }

        // When this returns true, the url was already handled either by navigation or by the login
        // guide, so ARouter is not used.
        if (handleLoginRequiredUrl(url)) {
            return;
        }

        try {

            // The converted URI is the ARouter route, and its full string is attached as
            // original_uri for the destination.
            ARouter.getInstance()
                    .build(uri)
                    .withString("original_uri", uri.toString())
                    .navigation(context, new NavigationCallback() {

                        @Override
                        public void onFound(Postcard postcard) {
                            // do nothing
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            // onLost fires when ARouter finds no route for the path; the user then
                            // sees the generic redirect error toast.
                            ToastUtils.showToast(R.string.app_redirect_err, ToastUtils.ToastType.ABNORMAL);
                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                            // do nothing
                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                            Log.e("url-onInterrupt", postcard.getPath());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean handleLoginRequiredUrl(String url) {
        String lowerUrl = url.toLowerCase();
        // Each test is a lowercase substring check. "/mydesign" has no trailing slash, so it also
        // matches longer segments that start with it.
        if (lowerUrl.contains("/growupcenter/") ||
                lowerUrl.contains("/designdetail/") ||
                lowerUrl.contains("/materialdetail/") ||
                lowerUrl.contains("/mycoupon/") ||
                lowerUrl.contains("/userpoint/") ||
                lowerUrl.contains("/user/") ||
                lowerUrl.contains("/profile/") ||
                lowerUrl.contains("/following/") ||
                lowerUrl.contains("/followers/") ||
                lowerUrl.contains("/mydesign")
                ) {
            // The method returns true for a matched url whether or not the user is logged in. Only
            // the action taken differs.
            if (UserSession2.getInstance().isLoggedIn()) {
                Uri uri = Uri.parse(url);
                navigateWithParams(uri);

            } else {
                ARouter.getInstance().build("/login_guide/")
                        .withString("original_uri", "/login_guide/")
                        .withString("login_success_jump_page", url)
                        .navigation();
            }
            return true;
        }
        return false;
    }

    private static void navigateWithParams(Uri uri) {
        String originalPath = uri.getPath();
        if (!TextUtils.isEmpty(originalPath)) {
            // Every slash in the path is removed and a single leading one is added back. For
            // example, "/designdetail/" becomes "/designdetail" and "/a/b/" becomes "/ab".
            originalPath = "/" + originalPath.replaceAll("/", "");
        }
        Set<String> nameSet = uri.getQueryParameterNames();
        Map<String, Object> params = new HashMap<>();
        if (nameSet != null) {
            for (String name : nameSet) {
                // Values are passed as strings. When a name repeats, getQueryParameter yields only
                // its first value.
                String value = uri.getQueryParameter(name);
                params.put(name, value);
            }
        }
        Router.navigate(originalPath, params);
    }

    private static void openRawText(Context context, String url) {
        // the way to match String value between [] s
        Pattern p = Pattern.compile("(?<=mobile:)" + "[^\\]]*", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(url);

        // Extraction runs only for strings that are neither web URLs nor known-scheme strings;
        // those are kept as they are.
        if (!UrlUtils.isWebUrl(url) && !AppUriUtils.startsWithKnownScheme(url)) {
            if (m.find()) {
                url = m.group();
            } else {
                // Fallback markup: "[URL=abc]" yields "abc". If neither pattern matches, the url
                // becomes empty.
                p = Pattern.compile("(?<=\\[URL=)" + "[^\\]]*", Pattern.CASE_INSENSITIVE);
                m = p.matcher(url);
                if (m.find()) {
                    url = m.group();
                } else {
                    url = "";
                }
            }
        }

        final boolean activityBottomSheetEnable = HomeActivity.setupBottomSheet();
        // As in openUri, the extracted url is handed to HomeActivity when the bottom sheet call
        // returns false.
        if (!activityBottomSheetEnable) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
            return;
        }

        if (UrlUtils.isWebUrl(url)) {
            // 普通网页
            Intent intent = new Intent(context, NormalWebViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else {
            // 其他统一处理
            Uri uri = Uri.parse(url);
            // A non-web URI that is not a Telbenex URI is dropped without any message.
            if (AppUriUtils.isAppUri(uri)) {
                // The URI's host selects the RedirectTarget, its first path segment is the
                // sub-page, and the rest of the path is the JSON data string.
                Intent intent = buildIntent(context,
                        AppUriUtils.getUriHost(uri),
                        AppUriUtils.getFirstPathSegment(uri),
                        AppUriUtils.getPathAfterFirstSegment(uri));
                // A null intent means the target was unknown or the chosen case already acted on
                // its own, such as posting an event or showing a toast, so nothing is started.
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * 根据类型跳转
     *
     * @param context Context
     * @param target  目标页面
     * @param subPage 子页面
     * @param data    数据
     */
    public static void openByType(Context context,
                                  String target, String subPage, String data) {
        // Entry point for callers that already hold target, sub-page and data, skipping all URL
        // parsing and the bottom sheet check.
        Intent intent = buildIntent(context, target, subPage, data);
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * 统一实现页面的所有跳转
     *
     * @param context Context
     * @param target  目标页面
     * @param subPage 子页面
     * @param data    数据
     */
    private static Intent buildIntent(Context context,
                                      String target, String subPage, String data) {
        // An unrecognised target returns null at once, with no toast.
        RedirectTarget page = RedirectTarget.fromPage(target);
        if (page == null) {
            return null;
        }

        Intent intent = null;
        // Only some cases build an intent. TO_USER, the IntValueEvent cases, MEMBER_CENTER,
        // NO_REDIRECT and default act directly or do nothing and return null.
        switch (page) {
            case TO_CHAT:
                intent = new Intent(context, ChatMessageActivity.class);
                intent.putExtra("sessionId", getIdParam(data));
                break;
            case TO_MESSAGE:
                intent = new Intent(context, MessageHomeActivity.class);
                intent.putExtra("message_type", subPage);
                break;
            case TO_ITEM:
                final ArrayList<ChooseDetailObject> list = new ArrayList<>();
                // The id string is passed to newItemInstance unconverted, so this case throws no
                // NumberFormatException.
                list.add(ChooseDetailObject.newItemInstance(getIdParam(data)));
                intent = new ItemDetailIntents.Builder(context)
                        .withItemNumFixed()
                        .withPosition(0)
                        .withChooseDetails(list)
                        .build();
                intent.putExtra("TAG", "老路由");
                break;
            case TO_PRODUCT:
                try {
                    String productId = getIdParam(data);
                    String skuId = getJsonParam(data, "skuId");
                    final ArrayList<ChooseDetailObject> productDetails = new ArrayList<>();
                    // With an id, the product is used together with skuId, or 0 when skuId is
                    // empty: {"id":"12","skuId":""} gives product 12, sku 0. Without an id, only
                    // the sku is used.
                    if (!TextUtils.isEmpty(productId)) {
                        productDetails.add(ChooseDetailObject.newProductInstance(Long
                                .valueOf(productId), TextUtils.isEmpty(skuId)
                                ? 0 : Long.valueOf(skuId)));
                    } else {
                        // If skuId is also empty or not numeric, Long.valueOf throws. The catch
                        // then shows the toast and intent stays null.
                        productDetails.add(ChooseDetailObject.newItemSkuInstance("", Long
                                .valueOf(skuId)));
                    }
                    intent = new ItemDetailIntents.Builder(context)
                            .withItemNumFixed()
                            .withPosition(0)
                            .withChooseDetails(productDetails)
                            .build();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(R.string.app_redirect_err,
                            ToastUtils.ToastType.ABNORMAL);
                }
                break;
            case TO_RECOMMEND_PRODUCT:
                intent = new Intent(context, ChooseBrandWebViewActivity.class);
                // The id is appended directly to the choose-page base URL without any encoding.
                intent.putExtra("url", ServerUrls.getChooseUrl() + getIdParam(data));
                break;
            case TO_BOARD:
                intent = new Intent(context, DesignDetailActivity.class);
                // BOARD and SUBJECT share one activity, told apart by PAGE_TYPE 1 or 2 and by
                // which id extra is set.
                intent.putExtra("PAGE_TYPE", 1);
                intent.putExtra("BOARD_ID", getIdParam(data));
                break;
            case TO_SUBJECT:
                intent = new Intent(context, DesignDetailActivity.class);
                intent.putExtra("PAGE_TYPE", 2);
                intent.putExtra("PROJECT_ID", getIdParam(data));
                break;
            case TO_ARTICLE:
                try {
                    intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("url", ServerUrls.getArticleUrl() + getIdParam(data));
                    // The id must be numeric; otherwise the catch below shows the error toast
                    // and leaves intent null.
                    intent.putExtra("article_id", Long.valueOf(getIdParam(data)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    intent = null;
                    ToastUtils.showToast(R.string.app_redirect_err,
                            ToastUtils.ToastType.ABNORMAL);
                }
                break;
            case TO_STORE:
                intent = new Intent(context, ShopInfoActivity.class);
                intent.putExtra("SHOP_ID", getIdParam(data));
                break;
            case TO_USER:
                final Map<String, Object> map = new HashMap<>();
                map.put("userId", getIdParam(data));
                // Navigation goes through Router with a userId map instead of an intent, so
                // buildIntent returns null here.
                Router.navigate("/profile", map);
                break;
            case TO_BRAND:
                intent = new Intent(context, BrandPublicActivity.class);
                intent.putExtra("BRAND_CONTAINER_ID", getIdParam(data));
                break;
            case TO_SHOPPING_CART:
                // The tab cases post an IntValueEvent for subscribers and start no activity. The
                // numbers are passed exactly as written.
                EventBus.getDefault().post(new IntValueEvent(2));
                break;
            case TO_DISCOVER:
                EventBus.getDefault().post(new IntValueEvent(0));
                break;
            case TO_MEMBER:
                EventBus.getDefault().post(new IntValueEvent(1));
                break;
            case TO_SEARCH:
                intent = new Intent(context, SearchActivity.class);
                // The raw type string is mapped by SearchActivity.searchTypeOf. A missing key
                // gives the empty string, not null.
                intent.putExtra("search_type", SearchActivity.searchTypeOf(getJsonParam
                        (data, "type")));
                intent.putExtra("search_key", getJsonParam(data, "key"));
                break;
            case TO_MY_PROFILE:
                EventBus.getDefault().post(new IntValueEvent(3));
                break;
            case TO_AUTHENTICATION:
                intent = new Intent(context, AuthenticationWebViewActivity.class);
                // TextUtils.equals tolerates a null subPage, so any value other than "form" opens
                // the page without the extra.
                if (TextUtils.equals("form", subPage)) {
                    intent.putExtra("page", "form");
                }
                break;
            case TO_COLLECTION:
                intent = new Intent(context, CollectionActivity.class);
                break;
            case TO_COMMISSION:
                intent = new Intent(context, CommissionManagerActivity.class);
                break;
            case TO_MY_DESIGN:
                intent = new Intent(context, DesignActivity.class);
                break;
            case MEMBER_CENTER:
                // Logged-out users get only the showLoginGuide call, and no page is opened.
                if (!UserSession2.getInstance().isLoggedIn()) {
                    TelbenexApp.getInstance().showLoginGuide();
                } else {
                    // The token request runs on the io scheduler and its result is handled on the
                    // main thread. buildIntent has already returned null by then, so the browser
                    // intent is started from the callback.
                    ServiceProvider.getSecondaryClient().create(LoginApi.class)
                            .getSsoToken()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandlingObserver<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    try {
                                        // The token is concatenated through its toString, while
                                        // the redirect target is URL-encoded as UTF-8 so it
                                        // survives as a single query value.
                                        Uri uri = Uri.parse(ServerUrls.getSyncWebTokenUrl()
                                                + "?token=" + o + "&redir=" +
                                                URLEncoder.encode(ServerUrls.getBuyMemberUrl
                                                        (), "UTF-8"));
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        // NEW_TASK is needed because the callback may hold a
                                        // non-Activity context, and Android requires this flag to
                                        // start an activity from one.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    Log.d("error", "onFinish: ");
                                }
                            });
                }
                break;
            case NO_REDIRECT:
                break;
            default:
                // Reached for any RedirectTarget constant without its own case above. The error
                // toast is shown and null is returned.
                ToastUtils.showToast(R.string.app_redirect_err,
                        ToastUtils.ToastType.ABNORMAL);
                break;
        }
        return intent;
    }

    private static String getIdParam(String data) {
        return getJsonParam(data, "id");
    }

    public static String getJsonParam(String data, String name) {
        try {
            // Spaces are swapped for "nbsp" before parsing and restored in the returned value:
            // {"key":"red chair"} yields "red chair".
            data = data.replace(" ", "nbsp");
            JsonObject json = new Gson().fromJson(data, JsonObject.class);
            // Gson gives null for empty input. That case, a missing key and malformed JSON all
            // yield "", never null.
            if (json == null) {
                return "";
            }

            JsonElement value = json.get(name);
            if (value != null) {
                return value.getAsString().replace("nbsp", " ");
            }
            return "";
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return "";
        }
    }
}
