/*
 * Caches data for the discover screens as JSON strings in the "home_discover" SharedPreferences
 * file, one key per kind of data. Each save method serializes with serializeNulls and hands the
 * string to putPreference. Each get method reads the string back through getPreference and
 * deserializes it with a plain Gson. A key that was never written yields a new empty list or
 * object rather than null, so callers can read before any save.
 */
package com.telbenex.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.browse.DiscoverBrowseBrand;
import com.telbenex.android.common.entity.browse.DiscoverBrowseProduct;
import com.telbenex.android.common.entity.information.InformationWrapper;
import com.telbenex.android.common.entity.item.ItemHelperTop;
import com.telbenex.android.common.entity.member.MemberBanner;

import java.util.ArrayList;
import java.util.List;

public final class DiscoverCache {
    public static void saveHomeBanner(List<MemberBanner> banners) {
        // A null argument keeps whatever was saved before instead of clearing the key; the same
        // rule holds for every save method here.
        if (banners == null) {
            return;
        }
        GsonBuilder builder = new GsonBuilder();
        // Null fields are written as JSON null rather than left out of the stored string.
        builder.serializeNulls();
        String bannerStr = builder.create().toJson(banners);
        putPreference(TelbenexApp.getInstance(), "home_banner", bannerStr);
    }

    public static List<MemberBanner> getHomeBanner() {
        String rawBanners = getPreference(TelbenexApp.getInstance(), "home_banner");
        if (TextUtils.isEmpty(rawBanners)) {
            return new ArrayList<>();
        }

        // The TypeToken carries the element type, which a plain List.class would lose to erasure,
        // so the elements come back as MemberBanner.
        return new Gson().fromJson(rawBanners, new TypeToken<List<MemberBanner>>(){}.getType());
    }

    public static void saveBrowseProducts(List<DiscoverBrowseProduct> products) {
        if (products == null) {
            return;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        String productStr = builder.create().toJson(products);
        putPreference(TelbenexApp.getInstance(), "browse_product", productStr);
    }

    public static List<DiscoverBrowseProduct> getBrowseProducts() {
        String rawBrands = getPreference(TelbenexApp.getInstance(), "browse_product");
        if (TextUtils.isEmpty(rawBrands)) {
            return new ArrayList<>();
        }

        return new Gson().fromJson(rawBrands, new TypeToken<List<DiscoverBrowseProduct>>(){}.getType());
    }

    public static void saveBrowseBrands(List<DiscoverBrowseBrand> brands) {
        if (brands == null) {
            return;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        String brandStr = builder.create().toJson(brands);
        putPreference(TelbenexApp.getInstance(), "browse_brand", brandStr);
    }

    public static List<DiscoverBrowseBrand> getBrowseBrands() {
        String rawBrands = getPreference(TelbenexApp.getInstance(), "browse_brand");
        if (TextUtils.isEmpty(rawBrands)) {
            return new ArrayList<>();
        }

        return new Gson().fromJson(rawBrands, new TypeToken<List<DiscoverBrowseBrand>>(){}.getType());
    }

    public static void saveTaobaoCommission(ItemHelperTop commission) {
        if (commission == null) {
            return;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        String taobaoStr = builder.create().toJson(commission);
        putPreference(TelbenexApp.getInstance(), "taobao_commission", taobaoStr);
    }

    public static ItemHelperTop getTaobaoCommission() {
        String rawCommission = getPreference(TelbenexApp.getInstance(), "taobao_commission");
        if (TextUtils.isEmpty(rawCommission)) {
            // With nothing stored, a fresh ItemHelperTop with default field values is returned.
            return new ItemHelperTop();
        }

        return new Gson().fromJson(rawCommission, new TypeToken<ItemHelperTop>(){}.getType());
    }

    public static void saveInformationList(ListWrapper<InformationWrapper> informations) {
        if (informations == null) {
            return;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        String infomationStr = builder.create().toJson(informations);
        putPreference(TelbenexApp.getInstance(), "information_list", infomationStr);
    }

    public static ListWrapper<InformationWrapper> getInformationList() {
        String rawInformation = getPreference(TelbenexApp.getInstance(), "information_list");
        if (TextUtils.isEmpty(rawInformation)) {
            // An empty ListWrapper stands in when no information list has been saved.
            return new ListWrapper<>();
        }

        // The wrapper's own type parameter is restored from this token, so its items are
        // InformationWrapper objects.
        return new Gson().fromJson(rawInformation, new TypeToken<ListWrapper<InformationWrapper>>(){}.getType());
    }

    public static void putPreference(Context context, String key, String value) {
        // Writes and reads both open the same file name, so every key above shares one preferences
        // file. apply updates the in-memory values at once and writes them to disk in the
        // background.
        SharedPreferences prefrences = context.getSharedPreferences("home_discover", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefrences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getPreference(Context context, String key) {
        // Returns null for a missing key; the getters above treat null and an empty string alike
        // through TextUtils.isEmpty.
        return getPreferenceOrDefault(context, key, null);
    }

    public static String getPreferenceOrDefault(Context context, String key, String defaultValue) {
        SharedPreferences prefrences = context.getSharedPreferences("home_discover", Context.MODE_MULTI_PROCESS);
        return prefrences.getString(key, defaultValue);
    }
}
