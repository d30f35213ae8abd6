/*
 * Turns app route paths into screen launches. openDesign and the openSearch helpers pass a path
 * and a parameter map to Router.open. navigate is the dispatcher: it maps each known path string
 * to an explicit Intent, an action behind a user-protocol check, or a helper call. Any path it
 * does not recognise is rebuilt as an appclient deep link, with the parameters appended as a query
 * string, and handed to the home UrlRouter.openUri. The login and camera branches cast the context
 * to FragmentActivity, and the camera launch also casts it to Activity, so callers must pass an
 * activity for those paths.
 */
package com.telbenex.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.helper.CustomerServiceLauncher;
import com.telbenex.android.helper.UserProtocolGate;
import com.telbenex.android.ui.browse.BrowseBrandTabActivity;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.design.LookMoreItemActivity;
import com.telbenex.android.ui.photosearch.CameraActivity;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.search.SearchActivity;
import com.telbenex.muffin.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlRouter {

    /**
     * isCompany is read from the session's VIP flag at the moment of the call, not stored.
     */
    public static void openDesign(String designId) {
        Map<String, Object> params = new HashMap<>();
        params.put("designId", designId);
        params.put("isCompany", UserSession2.getInstance().isVipUser());
        Router.open("/designDetail", params);
    }

    /**
     * A null word leaves keyword out of the map entirely rather than storing a null value, while
     * type is always put.
     */
    public static void openSearch(String word, int type) {
        Map<String, Object> params = new HashMap<>();
        if (word != null) {
            params.put("keyword", word);
        }
        params.put("type", type);
        Router.open("/search", params);
    }

    /**
     * Both wrappers fix type at 0; openSearchHome differs only in sending no keyword.
     */
    public static void openSearchByKeyword(String keyword) {
        openSearch(keyword, 0);
    }

    public static void openSearchHome() {
        openSearch(null, 0);
    }

    /**
     * Dispatches on the exact, case-sensitive path string, and a null targetUrl throws
     * NullPointerException from the string switch. Every branch returns true, so the result does
     * not tell a caller whether the path was recognised.
     */
    public static boolean navigate(Context context, String targetUrl, Map<String, Object> params) {
        switch (targetUrl) {
            case "/searchResult":
                Intent searchIntent = new Intent(context, SearchActivity.class);
                // The casts require type to be an Integer and keyword a String, otherwise
                // ClassCastException is thrown here.
                searchIntent.putExtra("search_type", (Integer) params.get("type"));
                searchIntent.putExtra("search_key", (String) params.get("keyword"));
                context.startActivity(searchIntent);
                return true;
            case "/similar":
                Intent data = new Intent(context, ImageSearchResultActivity.class);
                data.putExtra("isFromItem", true);
                data.putExtra("imagePath", (String) params.get("imageUrl"));
                // The same imageUrl is sent twice: raw as imagePath, and expanded by
                // ImageUrlHelper into an item image URL at the S700WH size as fullImagePath.
                data.putExtra("fullImagePath", ImageUrlHelper.buildImageUrl(
                        (String) params.get("imageUrl"), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH));
                context.startActivity(data);
                return true;
            case "/subject":
                String subjectId = (String) params.get("id");
                Intent subjectIntent = new Intent(context, DesignDetailActivity.class);
                // DesignDetailActivity serves two routes: PAGE_TYPE 2 with PROJECT_ID here, and
                // PAGE_TYPE 1 with BOARD_ID in the /board case below.
                subjectIntent.putExtra("PAGE_TYPE", 2);
                subjectIntent.putExtra("PROJECT_ID", subjectId);
                context.startActivity(subjectIntent);
                return true;
            case "/moreItem":
                Intent i = new Intent(context, LookMoreItemActivity.class);
                String designId = (String) params.get("designId");
                String pageId = (String) params.get("pageId");
                // Values are read with casts, so a value of the wrong type in the map throws
                // ClassCastException before the activity starts.
                Boolean isCompany = (Boolean) params.get("isCompany");
                i.putExtra("design_id", designId);
                i.putExtra("page_id", pageId);
                i.putExtra("is_company", isCompany);
                context.startActivity(i);
                return true;
            case "/login":
                // Login and camera both go through the user-protocol gate. The context must be a
                // FragmentActivity, or the cast throws.
                UserProtocolGate.Companion.runIfAgreed((androidx.fragment.app.FragmentActivity) context, () -> openRelogin(context));
                return true;
            case "/camera":
                UserProtocolGate.Companion.runIfAgreed((androidx.fragment.app.FragmentActivity) context, () -> openCamera(context));
                return true;
            case "/board":
                String boardId = (String) params.get("id");
                Intent intentToSubject = new Intent(context, DesignDetailActivity.class);
                intentToSubject.putExtra("PAGE_TYPE", 1);
                intentToSubject.putExtra("BOARD_ID", boardId);
                context.startActivity(intentToSubject);
                return true;
            case "/native_brand_details":
                Intent intent = new Intent(context, BrandPublicActivity.class);

                // brandId is optional and converted with toString, so a numeric id works as well
                // as a string. Without the key, the activity starts with no container id.
                if (params.containsKey("brandId")){
                    intent.putExtra("BRAND_CONTAINER_ID", params.get("brandId").toString());
                }
                context.startActivity(intent);
                return true;
            case "/native_brand_topics":
                Intent topicsIntent = new Intent(context, BrowseBrandTabActivity.class);
                if (params.containsKey("channel")) {
                    // channel, when present, must be an Integer.
                    topicsIntent.putExtra("channel", (Integer) params.get("channel"));
                }
                context.startActivity(topicsIntent);
                return true;
            case "/transformLink":
                // Three outcomes: VIP users get no navigation at all, guests see the login guide,
                // and only logged-in non-VIP users are sent to the link page through a deep link.
                // True is returned in every case.
                if (UserSession2.getInstance().isVipUser()) {
                    return true;
                } else if (!UserSession2.getInstance().isLoggedIn()) {
                    TelbenexApp.getInstance().showLoginGuide();
                } else {
                    // 已登录
                    com.telbenex.android.ui.home.UrlRouter.openUri(context, Uri.parse(
                            "appclient://app.example?url=url?link=" + ServerUrls.getTaoZhuanLianUrl()));
                }
                return true;
            case "/native_customer_service":
                CustomerServiceLauncher.openCustomerService(context);
                return true;
            default:
                List<String> paramList = new ArrayList<>();
                String dePath = "appclient://app.example?url=";
                if (params != null) {
                    for (Map.Entry<String, Object> objectEntry : params.entrySet()) {
                        // A null value in the map throws NullPointerException at toString.
                        paramList.add(objectEntry.getKey() + "=" + objectEntry.getValue().toString());
                    }
                }
                if (targetUrl.startsWith("/")) {
                    // replaceFirst strips only the leading slash, so a nested path keeps its inner
                    // slashes.
                    dePath += targetUrl.replaceFirst("/", "");
                } else {
                    dePath += targetUrl;
                }
                // With no params, or a null map, the link still ends in a bare '?'.
                dePath += "?" + TextUtils.join("&", paramList);
                com.telbenex.android.ui.home.UrlRouter.openUri(context, Uri.parse(dePath));
                return true;
        }
    }

    private static void openCamera(Context context) {
        context.startActivity(new Intent(context, CameraActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.vertical_static);
    }

    private static void openRelogin(Context context) {
        // Launched by an implicit action string, so the activity that declares this action in the
        // manifest handles it.
        context.startActivity(new Intent("com.telbenex.reLogin"));
    }

}
