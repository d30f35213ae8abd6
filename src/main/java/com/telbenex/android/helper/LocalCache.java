/*
 * Caches app data locally as JSON text in one SharedPreferences file, whose file name is the
 * HOME_DISCOVER value, with one key per cached kind. Each save method serializes its argument with
 * Gson and stores the text through writePref. Each get method reads that text back through
 * readPref and deserializes it to the same type. A save followed by a get returns a copy with the
 * same content, not the saved instance. When nothing has been stored yet, the getters return a new
 * empty list or object rather than null.
 */
package com.telbenex.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.browse.DiscoverBrowseBrand;
import com.telbenex.android.common.entity.browse.DiscoverBrowseProduct;
import com.telbenex.android.common.entity.information.InformationWrapper;
import com.telbenex.android.common.entity.item.ItemHelperTop;
import com.telbenex.android.common.entity.member.MemberBanner;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存工具.
 */
public final class LocalCache {
    /**
     * Used as the SharedPreferences file name in writePref and readPrefOrDefault, not as a key;
     * the other constants are keys inside that file.
     */
    private static final String HOME_DISCOVER = "home_discover";
    private static final String HOME_BANNER = "home_banner";
    private static final String TAOBAO_COMMISSION = "taobao_commission";
    private static final String BROWSE_PRODUCT = "browse_product";
    private static final String BROWSE_BRAND = "browse_brand";
    private static final String SHARE_GUIDE_NAME = "share_guide_name";
    private static final String SHARE_GUIDE_LIST = "share_guide_list";
    private static final String INFORMATION_LIST = "information_list";

    /**
     * 首页banner的缓存
     */
    public static void saveHomeBanners(List<MemberBanner> banners) {
        // A null argument leaves the previously cached value in place; an empty list is stored as
        // "[]" and reads back as an empty list.
        if (banners == null) {
            return;
        }
        // serializeNulls writes null fields as explicit nulls, and on reading they come back as
        // null, the same as if they had been omitted.
        GsonBuilder gb = new GsonBuilder();
        gb.serializeNulls();
        String str = gb.create().toJson(banners);
        writePref(TelbenexApp.getAppContext(), HOME_BANNER, str);
    }

    public static List<MemberBanner> getHomeBanners() {
        String str = readPref(TelbenexApp.getAppContext(), HOME_BANNER);
        // readPref defaults to null, so this check covers both a missing key and a stored empty
        // string; malformed stored JSON is not caught here, so Gson's exception reaches the
        // caller.
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        return gson.fromJson(str, new TypeToken<List<MemberBanner>>() {
        }.getType());
    }

    /**
     * 浏览过的单品缓存
     */
    public static void saveBrowseProducts(List<DiscoverBrowseProduct> list) {
        if (list == null) {
            return;
        }
        GsonBuilder gb = new GsonBuilder();
        gb.serializeNulls();
        String str = gb.create().toJson(list);
        writePref(TelbenexApp.getAppContext(), BROWSE_PRODUCT, str);
    }

    public static List<DiscoverBrowseProduct> getBrowseProducts() {
        String str = readPref(TelbenexApp.getAppContext(), BROWSE_PRODUCT);
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        return gson.fromJson(str, new TypeToken<List<DiscoverBrowseProduct>>() {
        }.getType());
    }

    /**
     * 浏览过的品牌缓存
     */
    public static void saveBrowseBrands(List<DiscoverBrowseBrand> list) {
        if (list == null) {
            return;
        }
        GsonBuilder gb = new GsonBuilder();
        gb.serializeNulls();
        String str = gb.create().toJson(list);
        writePref(TelbenexApp.getAppContext(), BROWSE_BRAND, str);
    }

    public static List<DiscoverBrowseBrand> getBrowseBrands() {
        String str = readPref(TelbenexApp.getAppContext(), BROWSE_BRAND);
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        return gson.fromJson(str, new TypeToken<List<DiscoverBrowseBrand>>() {
        }.getType());
    }

    /**
     * 淘宝返利信息的缓存
     */
    public static void saveTaobaoCommission(ItemHelperTop commission) {
        if (commission == null) {
            return;
        }
        GsonBuilder gb = new GsonBuilder();
        gb.serializeNulls();
        String str = gb.create().toJson(commission);
        writePref(TelbenexApp.getAppContext(), TAOBAO_COMMISSION, str);
    }

    public static ItemHelperTop getTaobaoCommission() {
        String str = readPref(TelbenexApp.getAppContext(), TAOBAO_COMMISSION);
        if (TextUtils.isEmpty(str)) {
            return new ItemHelperTop();
        }
        Gson gson = new Gson();
        // A TypeToken for a non-generic class gives the same Type as ItemHelperTop.class.
        return gson.fromJson(str, new TypeToken<ItemHelperTop>() {
        }.getType());
    }

    /**
     * 分享引导名称
     */
    public static void saveShareGuideName(JsonObject object) {
        if (object == null) {
            return;
        }
        // Stored through JsonObject.toString rather than through a Gson instance, which still
        // yields JSON text that getShareGuideName can parse.
        writePref(TelbenexApp.getAppContext(), SHARE_GUIDE_NAME, object.toString());
    }

    public static JsonObject getShareGuideName() {
        String str = readPref(TelbenexApp.getAppContext(), SHARE_GUIDE_NAME);
        if (TextUtils.isEmpty(str)) {
            return new JsonObject();
        }
        Gson gson = new Gson();
        return gson.fromJson(str, new TypeToken<JsonObject>() {
        }.getType());
    }

    /**
     * 分享引导List
     */
    public static void saveShareGuideList(List<ShareGuideItem> list) {
        if (list == null) {
            return;
        }
        GsonBuilder gb = new GsonBuilder();
        gb.serializeNulls();
        String str = gb.create().toJson(list);
        writePref(TelbenexApp.getAppContext(), SHARE_GUIDE_LIST, str);
    }

    public static List<ShareGuideItem> getShareGuideList() {
        String str = readPref(TelbenexApp.getAppContext(), SHARE_GUIDE_LIST);
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        return gson.fromJson(str, new TypeToken<List<ShareGuideItem>>() {
        }.getType());
    }

    /**
     * 咨询list缓存
     */
    public static void saveInformationList(ListWrapper<InformationWrapper> list) {
        if (list == null) {
            return;
        }
        GsonBuilder gb = new GsonBuilder();
        gb.serializeNulls();
        String str = gb.create().toJson(list);
        writePref(TelbenexApp.getAppContext(), INFORMATION_LIST, str);
    }

    public static ListWrapper<InformationWrapper> getInformationList() {
        String str = readPref(TelbenexApp.getAppContext(), INFORMATION_LIST);
        if (TextUtils.isEmpty(str)) {
            return new ListWrapper<>();
        }
        Gson gson = new Gson();
        // Passing the full generic type lets Gson deserialize the type argument as
        // InformationWrapper instead of losing it to erasure.
        return gson.fromJson(str, new TypeToken<ListWrapper<InformationWrapper>>() {
        }.getType());
    }

    /**
     * 写缓存到pref中
     */
    public static void writePref(Context context, String key, String value) {
        // Every read and write opens the same file with the same mode, so keys written here are
        // the ones readPrefOrDefault sees. apply() updates the in-memory preferences at once and
        // writes to disk in the background, so a later read in this process already sees the new
        // value.
        SharedPreferences prefs = context.getSharedPreferences(HOME_DISCOVER,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 从pref中读缓存
     */
    public static String readPref(Context context, String key) {
        // The null default lets callers detect a missing key; the get methods treat it the same as
        // an empty string.
        return readPrefOrDefault(context, key, null);
    }

    public static String readPrefOrDefault(Context context, String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(HOME_DISCOVER,
                Context.MODE_MULTI_PROCESS);
        // Returns defValue only when the key is absent; a stored value, even an empty string, is
        // returned as is.
        return prefs.getString(key, defValue);
    }
}
