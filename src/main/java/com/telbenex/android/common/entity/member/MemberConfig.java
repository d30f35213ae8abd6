/*
 * Turns a server JSON array of member-page sections into one flat row list of
 * HomeMemberMultipleEntry. For each section, parseConfigArray reads its count, type, name and data
 * array. It then adds a TITLE row carrying a MemberTitle, followed by the section's content rows,
 * which Gson deserializes. Sections come out in array order, and a section with dataCount 0 or an
 * unknown type adds nothing.
 */
package com.telbenex.android.common.entity.member;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class MemberConfig {
    /**
     * 限时专享
     */
    public static final int LIMIT_TIME = 1;
    /**
     * 热销品牌
     */
    public static final int HOT_BRAND = 2;
    /**
     * 套餐合集
     */
    public static final int PACKAGE_COLLECT = 3;
    /**
     * 高佣
     */
    public static final int HIGH_COMMISSION = 0;

    /**
     * 花样分享导航
     */
    public static final int SHARE_GUIDE = 4;
    /**
     * A package-collection section with more items than this gets a show-more flag on its title: 3
     * items shows no flag, 4 items shows it.
     */
    private static final int SHOW_MORE_MAX_SIZE = 3;

    private MemberConfig() {
    }

    public static List<HomeMemberMultipleEntry> parseConfigArray(JsonArray jsonArray) {
        List<HomeMemberMultipleEntry> result = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject item = jsonArray.get(i).getAsJsonObject();
            // dataCount is checked first, so a zero-count section is skipped even when its data
            // array has entries. Type, name and data are read only for sections that pass this
            // check.
            int dataCount = item.get("dataCount").getAsInt();
            if (dataCount == 0) {
                continue;
            }
            int type = item.get("type").getAsInt();
            String name = item.get("name").getAsString();
            JsonArray childArray = item.getAsJsonArray("data");
            // HIGH_COMMISSION (0) has no case here, so such sections fall to default and produce
            // no rows.
            switch (type) {
                case LIMIT_TIME:
                    //添加标题
                    result.add(new HomeMemberMultipleEntry(HomeMemberMultipleEntry.TITLE, getMemberTitle(type, name)));
                    // A limited-time section gives one row per data element. Hot-brand and
                    // share-guide sections instead give a single row that holds the whole list.
                    result.addAll(getLimitTimeEntries(childArray));
                    break;
                case HOT_BRAND:
                    result.add(new HomeMemberMultipleEntry(HomeMemberMultipleEntry.TITLE, getMemberTitle(type, name)));
                    result.add(new HomeMemberMultipleEntry(HomeMemberMultipleEntry.HOT_BRANDS,
                            getHotBrandsList(childArray)));
                    break;
                case PACKAGE_COLLECT:
                    //大于3条显示查看更多按钮
                    boolean hasMore = dataCount > SHOW_MORE_MAX_SIZE;
                    result.add(new HomeMemberMultipleEntry(HomeMemberMultipleEntry.TITLE, getMemberTitle(type, name, hasMore)));
                    result.addAll(getPackageCollecEntries(childArray));
                    break;
                case SHARE_GUIDE:
                    // The share-guide title and content are added only when the data array is
                    // present and non-empty. A section with a nonzero dataCount but no items
                    // therefore gets no title either, and when the title is added its hasMore is
                    // always true.
                    if (childArray != null && childArray.size() > 0) {
                        result.add(new HomeMemberMultipleEntry(HomeMemberMultipleEntry.TITLE, getMemberTitle(type, name, true)));
                        result.add(new HomeMemberMultipleEntry(HomeMemberMultipleEntry.MEMBER_SHARE_GUIDE,
                                getShareGuideList(childArray)));
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Used for limit-time and hot-brand titles. hasMore is left unset, and showText is true only
     * for the limit-time type.
     */
    private static MemberTitle getMemberTitle(int type, String name) {
        MemberTitle item = new MemberTitle();
        item.setName(name);
        item.setType(type);
        item.setShowText(type == LIMIT_TIME);
        return item;
    }

    /**
     * Works like the two-argument form but also sets hasMore. Its callers pass package-collection
     * and share-guide types, so showText ends up false for them.
     */
    private static MemberTitle getMemberTitle(int type, String name, boolean hasMore) {
        MemberTitle item = new MemberTitle();
        item.setName(name);
        item.setType(type);
        item.setHasMore(hasMore);
        item.setShowText(type == LIMIT_TIME);
        return item;
    }

    /**
     * Each array element must be a JSON object. It is mapped to a MemberLimitTime and wrapped as a
     * LIMITED_TIME row, keeping array order, with a new Gson made for every element.
     */
    private static List<HomeMemberMultipleEntry<MemberLimitTime>> getLimitTimeEntries(JsonArray childArray) {
        List<HomeMemberMultipleEntry<MemberLimitTime>> result = new ArrayList<>();
        for (int j = 0; j < childArray.size(); j++) {
            JsonObject object = childArray.get(j).getAsJsonObject();
            HomeMemberMultipleEntry<MemberLimitTime> entry = new HomeMemberMultipleEntry<>(HomeMemberMultipleEntry.LIMITED_TIME,
                    new Gson().fromJson(object, MemberLimitTime.class));
            result.add(entry);
        }
        return result;
    }

    private static List<MemberHotBrand> getHotBrandsList(JsonArray childArray) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds MemberHotBrand objects rather than generic maps.
        Type hotBrandType = new TypeToken<List<MemberHotBrand>>() {
        }.getType();
        return new Gson().fromJson(childArray, hotBrandType);
    }

    /**
     * Works like getLimitTimeEntries, but maps each element to a PackageCollection wrapped as a
     * PACKAGE_COLLECTION row.
     */
    private static List<HomeMemberMultipleEntry<PackageCollection>> getPackageCollecEntries(JsonArray childArray) {
        List<HomeMemberMultipleEntry<PackageCollection>> result = new ArrayList<>();
        for (int j = 0; j < childArray.size(); j++) {
            JsonObject object = childArray.get(j).getAsJsonObject();
            HomeMemberMultipleEntry<PackageCollection> entry = new HomeMemberMultipleEntry<>(HomeMemberMultipleEntry.PACKAGE_COLLECTION,
                    new Gson().fromJson(object, PackageCollection.class));
            result.add(entry);
        }
        return result;
    }

    private static List<ShareGuideItem> getShareGuideList(JsonArray childArray) {
        // Uses the same TypeToken approach as getHotBrandsList, here for ShareGuideItem elements.
        Type shareGuideType = new TypeToken<List<ShareGuideItem>>() {
        }.getType();
        return new Gson().fromJson(childArray, shareGuideType);
    }
}
