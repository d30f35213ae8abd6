/*
 * Turns a link string into a screen change. route splits links by whether DeepLinkUtils sees the
 * app scheme. Scheme links go to routeUri, which rewrites any url query parameter into a path
 * under a fixed app-scheme prefix and hands it to ARouter. Other links go to routeWebUrl, which
 * may pull a link out of bracketed text, opens web links in a WebView and maps app links through
 * RedirectPage in buildPageIntent. Both paths first check HomeActivity.setupBottomSheet() and,
 * when it returns false, start HomeActivity with the link in its "url" extra instead of routing.
 * Page parameters arrive as a JSON object string that extractParam reads.
 */
package com.telbenex.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.udesk.UdeskSDKManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.common.config.UrlConfig;
import com.telbenex.android.common.event.number.IntWrapper;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.user.ErrorToast;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.helper.CustomerServiceConfig;
import com.telbenex.android.helper.DeepLinkUtils;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.article.ArticleDetailActivity;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.collection.CollectionActivity;
import com.telbenex.android.ui.design.DesignActivity;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.member.MemberCenterActivity;
import com.telbenex.android.ui.message.ChatMessageActivity;
import com.telbenex.android.ui.message.MessageHomeActivity;
import com.telbenex.android.ui.profile.commission.CommissionManagerActivity;
import com.telbenex.android.ui.search.SearchActivity;
import com.telbenex.android.ui.shareguide.ShareGuideDetailActivity;
import com.telbenex.android.ui.shop.ShopInfoActivity;
import com.telbenex.android.ui.userpage.UserPublicActivity;
import com.telbenex.android.ui.web.AuthenticationWebViewActivity;
import com.telbenex.android.ui.web.ChooseBrandWebViewActivity;
import com.telbenex.android.web.NormalWebViewActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面深度链接 路由
 */
public final class DeepLinkRouter {

    /**
     * 路由转发, 外部入口
     */
    public static void route(Context context, String url) {
        // Null or empty links are ignored. The web branch receives the raw string, so its regex
        // extraction sees the text unchanged.
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        if (DeepLinkUtils.hasAppScheme(uri)) {
            routeUri(context, uri);
        } else {
            routeWebUrl(context, url);
        }
    }

    /**
     * 将 url 参数转换为 App 内 Scheme 后进行路由
     */
    public static void routeUri(Context context, Uri theUri) {
        // The "url" query parameter, when present, holds the target as a relative path plus query;
        // without it the incoming Uri is routed as is.
        String pwOriginUrl = null;
        if (theUri.getQueryParameter("url") != null) {
            pwOriginUrl = theUri.getQueryParameter("url");
        }

        pwOriginUrl = pwOriginUrl == null ? "" : pwOriginUrl;
        Log.e("url-未转化的query  ", pwOriginUrl);

        String uri;

        if (!TextUtils.isEmpty(pwOriginUrl)) {

            if (TextUtils.isEmpty(Uri.parse(pwOriginUrl).getQuery()) && !pwOriginUrl.contains("?")) {
                pwOriginUrl += "?";
            }

            // Only the first ? gets the slash, so the target name ends as its own path segment
            // before the query, and any later ? in values is left alone.
            pwOriginUrl = pwOriginUrl.replaceFirst("\\?", "/?");

            // All spaces are dropped, including those inside query values, before the string is
            // parsed as a Uri.
            pwOriginUrl = pwOriginUrl.replace(" ", "");

            String defaultPrefix = "meijianclient://telbenex.io/";
            uri = defaultPrefix + pwOriginUrl;

        } else {
            uri = theUri.toString();
        }
        Log.e("url-最终转换后的Scheme  ", uri);
        Uri myUri = Uri.parse(uri);
        if (!TextUtils.isEmpty(myUri.getPath())) {
            Log.e("url-最终转换后的Path  ", myUri.getPath());
        }
        if (!TextUtils.isEmpty(myUri.getQuery())) {
            Log.e("url-最终转换后的Query  ", myUri.getQuery());
        }

        // HomeActivity 未运行时, 先启动 HomeActivity 并交由其处理
        if (!HomeActivity.setupBottomSheet()) {
            // The rewritten uri is handed over, not the incoming one, so HomeActivity receives the
            // prefixed form.
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("url", uri);
            context.startActivity(intent);
            return;
        }


        // Matching is case-insensitive on the whole uri string, so /CustomerService/ anywhere,
        // even in the query, takes this branch ahead of ARouter.
        if (uri.toLowerCase().contains("/customerservice/")) {
            if (UserSession2.getInstance().isLoggedIn()) {
                // 直接进入客服会话
                UdeskSDKManager.getInstance().entryChat(BaseApplication.getInstance(), CustomerServiceConfig.buildDefaultConfig(), UserSession2.getInstance().getUserId());
                return;
            } else {

                // Logged-out users go to the login guide route, which carries the full rewritten
                // uri as login_success_jump_page.
                ARouter.getInstance().build("/login_guide/").withString("original_uri", "/login_guide/").withString("login_success_jump_page", uri).navigation();
                return;
            }
        }


        // Everything else is resolved by ARouter from the parsed myUri path, and original_uri
        // records the full string for the target page.
        ARouter.getInstance().build(myUri).
                withString("original_uri", myUri.toString()).
                navigation(context,

                        new NavigationCallback() {
                            @Override
                            public void onFound(Postcard postcard) {

                            }

                            @Override
                            public void onLost(Postcard postcard) {
                                // onLost fires when no ARouter route matches the path, and the
                                // user sees the generic redirect error toast.
                                ErrorToast.showMessageRes(R.string.app_redirect_err, ErrorToast.ToastType.ABNORMAL);
                            }

                            @Override
                            public void onArrival(Postcard postcard) {

                            }

                            @Override
                            public void onInterrupt(Postcard postcard) {
                                // An interceptor stopped navigation; only the path is logged and
                                // no toast is shown.
                                Log.e("url-onInterrupt", postcard.getPath());
                            }
                        }
                );
    }

    /**
     * 路由处理非 App Scheme 的链接
     */
    private static void routeWebUrl(Context context, String url) {

        Pattern p = Pattern.compile("(?<=mobile:)[^\\]]*", Pattern.CASE_INSENSITIVE);
        // Extraction runs only for text that is neither a web URL nor starts with the app scheme.
        if (!UrlUtils.isWebUrl(url) && !DeepLinkUtils.startsWithAppScheme(url)) {

            Matcher m = p.matcher(url);
            if (m.find()) {
                url = m.group();
            } else {
                p = Pattern.compile("(?<=\\[URL=)[^\\]]*", Pattern.CASE_INSENSITIVE);
                m = p.matcher(url);
                url = m.find() ? m.group() : "";
            }

        }

        // HomeActivity 未运行时, 先启动 HomeActivity 并交由其处理
        if (!HomeActivity.setupBottomSheet()) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
            return;
        }

        // 非 App 跳转链接, 使用 WebView 加载
        if (UrlUtils.isWebUrl(url)) {
            Intent intent = new Intent(context, NormalWebViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
            return;
        }

        Uri uri = Uri.parse(url);
        // Links that DeepLinkUtils does not treat as app URIs are dropped silently.
        if (!DeepLinkUtils.isAppUri(uri)) {
            return;
        }
        String host = DeepLinkUtils.getUriHost(uri);                // 目标页 e.g.: item
        String type = DeepLinkUtils.getUriFirstSegment(uri);        // 目标页类型参数
        String data = DeepLinkUtils.getUriSubPath(uri);             // JSON 参数 e.g.: {"id":1640135}

        // A null intent means the host was unknown, was handled by an event or login prompt, or
        // had a bad id; any toast has already been shown.
        Intent intent = buildPageIntent(context, host, type, data);
        if (null == intent) {
            return;
        }
        context.startActivity(intent);
    }


    /**
     * 根据指定参数跳转页面
     */
    public static void routeToPage(Context context, String host, String type, String data) {
        // Same as the tail of routeWebUrl, but callers supply host, type and JSON data directly,
        // and there is no HomeActivity check.
        Intent intent = buildPageIntent(context, host, type, data);
        if (null == intent) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Looks up host in RedirectPage and builds the Intent for that page, reading ids and other
     * values from the JSON data via extractParam. Some cases only post an EventBus event or show
     * the login guide and return null, so the caller starts nothing. An unknown host returns null
     * with no toast, and NO_REDIRECT ("") also returns null.
     */
    private static Intent buildPageIntent(Context context, String host, String type, String data) {
        RedirectPage page = RedirectPage.findByPage(host);
        if (null == page) {
            return null;
        }

        Intent intent = null;
        switch (page) {
            case TO_PRODUCT:
                try {
                    // The product page takes either id with an optional skuId, or skuId alone. For
                    // example {"id":5} gives product 5 with sku 0, and {"skuId":7} gives an
                    // item-sku detail for 7. With both missing, Long.valueOf("") throws and the
                    // catch shows the error toast.
                    String id = getId(data);
                    String skuId = null;
                    String extractParam = extractParam(data, "skuId");
                    skuId = extractParam;

                    ArrayList<ChooseDetailObject> chooseDetails = new ArrayList<>();
                    if (!TextUtils.isEmpty(id)) {
                        //根据ID传
                        chooseDetails.add(ChooseDetailObject.newProductInstance(Long.valueOf(id), TextUtils.isEmpty(skuId) ? 0 : Long.valueOf(skuId)));
                    } else {
                        //根据skuId传
                        chooseDetails.add(ChooseDetailObject.newItemSkuInstance("", Long.valueOf(skuId)));
                    }

                    intent = new ItemDetailIntents.Builder(context)
                            .withItemNumFixed()
                            .withPosition(0)
                            .withChooseDetails(chooseDetails)
                            .build();
                } catch (NumberFormatException e) {
                    // intent stays null here because the builder was never reached.
                    e.printStackTrace();
                    ErrorToast.showMessageRes(R.string.app_redirect_err, ErrorToast.ToastType.ABNORMAL);
                }
                break;
            case TO_ITEM:
                //单品
                ArrayList<ChooseDetailObject> chooseDetails = new ArrayList<>();
                // The id string is passed exactly as extractParam returns it, which is "" when
                // absent.
                chooseDetails.add(ChooseDetailObject.newItemInstance(getId(data)));
                intent = new ItemDetailIntents.Builder(context)
                        .withItemNumFixed()
                        .withPosition(0)
                        .withChooseDetails(chooseDetails)
                        .build();
                // Only this case sets the TAG extra; the product case above does not.
                intent.putExtra("TAG", "老路由");
                break;
            case TO_COLLECTION:
                intent = new Intent(context, CollectionActivity.class);
                break;
            case TO_COMMISSION:
                intent = new Intent(context, CommissionManagerActivity.class);
                break;
            case TO_SHOPPING_CART:
                // Shopping cart, discover, member and my-profile post an IntWrapper (2, 0, 1 and
                // 3) on the default EventBus and leave intent null, so no activity starts from
                // here.
                EventBus.getDefault().post(new IntWrapper(2));
                break;
            case TO_BRAND:
                intent = new Intent(context, BrandPublicActivity.class);
                intent.putExtra("BRAND_CONTAINER_ID", getId(data));
                break;
            case TO_STORE:
                intent = new Intent(context, ShopInfoActivity.class);
                intent.putExtra("SHOP_ID", getId(data));
                break;
            case TO_DISCOVER:
                EventBus.getDefault().post(new IntWrapper(0));
                break;
            case TO_MEMBER:
                EventBus.getDefault().post(new IntWrapper(1));
                break;
            case TO_CHAT:
                intent = new Intent(context, ChatMessageActivity.class);
                intent.putExtra("sessionId", getId(data));
                break;
            case TO_USER:
                intent = new Intent(context, UserPublicActivity.class);
                intent.putExtra("USER_ID", getId(data));
                break;
            case TO_MESSAGE:
                intent = new Intent(context, MessageHomeActivity.class);
                // type is the first path segment of the link and is passed through unparsed.
                intent.putExtra("message_type", type);
                break;
            case TO_MY_DESIGN:
                intent = new Intent(context, DesignActivity.class);
                break;
            case TO_SUBJECT:
                intent = new Intent(context, DesignDetailActivity.class);
                intent.putExtra("PAGE_TYPE", 2);
                intent.putExtra("PROJECT_ID", getId(data));
                break;
            case TO_BOARD:
                intent = new Intent(context, DesignDetailActivity.class);
                intent.putExtra("PAGE_TYPE", 1);
                intent.putExtra("BOARD_ID", getId(data));
                break;
            case TO_MY_PROFILE:
                EventBus.getDefault().post(new IntWrapper(3));
                break;
            case TO_SEARCH:
                intent = new Intent(context, SearchActivity.class);
                // A missing type or key arrives as "" from extractParam; searchTypeOf maps the
                // type string to the int extra.
                int searchType = SearchActivity.searchTypeOf(extractParam(data, "type"));
                String keyWord = extractParam(data, "key");
                intent.putExtra("search_type", searchType);
                intent.putExtra("search_key", keyWord);
                break;
            case TO_AUTHENTICATION:
                intent = new Intent(context, AuthenticationWebViewActivity.class);
                // Only an exact first segment of form adds the page extra.
                if (TextUtils.equals("form", type)) {
                    intent.putExtra("page", "form");
                }
                break;
            case TO_RECOMMEND_PRODUCT:
                intent = new Intent(context, ChooseBrandWebViewActivity.class);
                // The id is appended to the choose base URL as text, so an absent id leaves just
                // the base URL.
                intent.putExtra("url", UrlConfig.getChooseUrl() + getId(data));
                break;
            case TO_ARTICLE:
                try {
                    intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("url", UrlConfig.getArticleUrl() + getId(data));
                    // Parsing the id as a long checks it: a missing or non-numeric id throws, and
                    // the catch discards the half-built intent.
                    intent.putExtra("article_id", Long.valueOf(getId(data)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    intent = null;
                    ErrorToast.showMessageRes(R.string.app_redirect_err, ErrorToast.ToastType.ABNORMAL);
                }
                break;
            case SHARE_GUIDE:
                // Share guide and member center require login; logged-out users get the login
                // guide and a null intent.
                if (!UserSession2.getInstance().isLoggedIn()) {
                    TelbenexApp.getInstance().showLoginGuide();
                    break;
                }
                try {
                    intent = new Intent(context, ShareGuideDetailActivity.class);
                    ArrayList<Integer> tagIds = new ArrayList<>();
                    // The single id travels under ids as a one-element ArrayList of Integer, and
                    // values beyond int range also throw NumberFormatException.
                    tagIds.add(Integer.parseInt(getId(data)));
                    intent.putExtra("ids", tagIds);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    intent = null;
                    ErrorToast.showMessageRes(R.string.app_redirect_err, ErrorToast.ToastType.ABNORMAL);
                }
                break;
            case MEMBER_CENTER:
                if (!UserSession2.getInstance().isLoggedIn()) {
                    TelbenexApp.getInstance().showLoginGuide();
                    break;
                }
                intent = new Intent(context, MemberCenterActivity.class);
                break;
            case NO_REDIRECT:
                break;
            default:
                // Every current RedirectPage constant has its own case, so this runs only for a
                // constant added without one.
                ErrorToast.showMessageRes(R.string.app_redirect_err, ErrorToast.ToastType.ABNORMAL);
                break;
        }
        return intent;
    }

    private static String getId(String data) {
        return extractParam(data, "id");
    }

    public static String extractParam(String data, String key) {
        try {
            // Spaces are swapped for nbsp before parsing and swapped back in the returned value,
            // so {"key":"sofa bed"} returns sofa bed.
            data = data.replace(" ", "nbsp");
            JsonObject jsonObject = new Gson().fromJson(data, JsonObject.class);
            // Gson returns null for empty input, so "" data yields "".
            if (null == jsonObject) {
                return "";
            }
            JsonElement element = jsonObject.get(key);
            // Missing keys give "", and numeric values come back as text, so {"id":12} gives 12.
            return element != null ? element.getAsString().replace("nbsp", " ") : "";
        } catch (JsonSyntaxException e) {
            // Malformed JSON also yields "" rather than an exception reaching the caller.
            e.printStackTrace();
            return "";
        }
    }

}
