/*
 * Keeps the advertising list as one JSON string in UserPrefs under the adsense id setting, and
 * picks home-page ads from it. syncAdvertising merges a fresh server list into the stored one, and
 * updateAdvertising replaces one stored entry. getHomeAdvertising reads the list back and filters
 * it through shouldShow. Entries are matched by AdvertisingResp equality throughout, so equals
 * decides which stored ad a new one replaces.
 */
package com.telbenex.android.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.resp.AdvertisingResp;
import com.telbenex.android.common.util.UserPrefs;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class AdvertisingCache {

    public static void syncAdvertising(List<AdvertisingResp> adsenseEntities) {
        // A null or empty server list clears the cache, so getHomeAdvertising then returns null.
        if (ListUtils.isEmpty(adsenseEntities)) {
            UserPrefs.setAdsenseId("");
            return;
        }

        Gson gson = new Gson();
        if (TextUtils.isEmpty(UserPrefs.getAdsenseId())) {
            UserPrefs.setAdsenseId(gson.toJson(adsenseEntities));
        } else {
            List<AdvertisingResp> originalList =
                    gson.fromJson(UserPrefs.getAdsenseId(), new TypeToken<List<AdvertisingResp>>() {}.getType());
            // Removing through the iterator is required, since removing from the list inside a
            // for-each loop would throw ConcurrentModificationException. Example: stored [A, B]
            // and incoming [B, C] leave [B] after this loop, with B reset from the incoming B, and
            // the loop below then appends C.
            Iterator<AdvertisingResp> iterator = originalList.iterator();
            while (iterator.hasNext()) {
                AdvertisingResp originalp = iterator.next();
                if (!adsenseEntities.contains(originalp)) {
                    iterator.remove();
                } else {
                    originalp.reset(adsenseEntities.get(adsenseEntities.indexOf(originalp)));
                }
            }

            for (AdvertisingResp advertisingResp : adsenseEntities) {
                if (!originalList.contains(advertisingResp)) {
                    originalList.add(advertisingResp);
                }
            }
            UserPrefs.setAdsenseId(gson.toJson(originalList));
        }
    }

    public static void updateAdvertising(AdvertisingResp resp) {
        String originalValue = UserPrefs.getAdsenseId();
        Gson gson = new Gson();
        List<AdvertisingResp> originalList =
                gson.fromJson(originalValue, new TypeToken<List<AdvertisingResp>>() {}.getType());
        // Requires resp to equal an entry already cached; the stored list keeps its order and only
        // that slot changes.
        originalList.set(originalList.indexOf(resp), resp);
        UserPrefs.setAdsenseId(gson.toJson(originalList));
    }

    public static AdvertisingResp getHomeAdvertising(int type) {
        String originalValue = UserPrefs.getAdsenseId();
        if (TextUtils.isEmpty(originalValue)) {
            return null;
        }

        Gson gson = new Gson();
        List<AdvertisingResp> originalList =
                gson.fromJson(originalValue, new TypeToken<List<AdvertisingResp>>() {}.getType());
        for (AdvertisingResp advertisingResp : originalList) {
            if (TextUtils.equals(advertisingResp.getPage(), "home")
                    && advertisingResp.getType() == type
                    && shouldShow(advertisingResp.getShowType(), advertisingResp.getLastShowTime())) {
                return advertisingResp;
            }
        }

        return null;
    }

    private static boolean shouldShow(int showType, long lastShowTime) {
        // 根据不同展示规则，修改对应展示策略
        if (lastShowTime == 0) {
            return true;
        }

        // showType 1 passes once per calendar day, 3 always passes, and any other value blocks the
        // ad once it has a show time.
        switch (showType) {
            case 1:
                // 每天只展示一次
                return !DateUtils.isSameDay(new Date(lastShowTime), new Date());
            case 3:
                return true;
            default:
                return false;
        }
    }
}
