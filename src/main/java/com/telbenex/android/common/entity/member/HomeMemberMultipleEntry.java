/*
 * Wraps the rows of the member home list: each entry carries a negative view-type code, an
 * optional data payload and an optional column span, all handed to BaseItem. The static converter
 * turns a page of information wrappers into product rows and numbers them from a start index the
 * caller supplies, so a later page continues the count of the one before.
 */
package com.telbenex.android.common.entity.member;

import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.common.entity.information.InformationWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class HomeMemberMultipleEntry<T> extends BaseItem<T> {

    /**
     * The row codes are negative and distinct, and each entry is built with one of them as its
     * item type; MemberConfig uses TITLE, LIMITED_TIME, HOT_BRANDS, PACKAGE_COLLECTION and
     * MEMBER_SHARE_GUIDE.
     */
    public static final int BANNER = -1;
    public static final int TITLE = -2;
    public static final int LIMITED_TIME = -3;
    public static final int HOT_BRANDS = -4;
    public static final int PACKAGE_COLLECTION = -5;
    public static final int MEMBER_PRODUCT = -6;
    public static final int NOT_MEMBER_HEADER = -7;
    public static final int NOT_MEMBER_PRODUCT = -8;
    public static final int MEMBER_SHARE_GUIDE = -9;

    public HomeMemberMultipleEntry(int itemType) {
        super(itemType);
    }

    public HomeMemberMultipleEntry(int itemType, T data) {
        super(itemType, data);
    }

    public HomeMemberMultipleEntry(int itemType, T data, int colSpan) {
        super(itemType, data, colSpan);
    }

    /**
     * Only wrapper types 1 and 2 produce rows, each as a MEMBER_PRODUCT row with column span 1
     * whose ProductListItem keeps the wrapper type. Any other type leaves item null and is
     * dropped, so the result can be shorter than the input. The index is startIndex plus the
     * position in the input, and dropped wrappers still use up a position: with startIndex 20 and
     * types [1, 3, 2], the rows get indexes 20 and 22.
     */
    public static List<HomeMemberMultipleEntry> covertInformationData(List<InformationWrapper> wrapperList, int startIndex) {
        List<HomeMemberMultipleEntry> itemEntries = new ArrayList<>();
        for (int i = 0; i < wrapperList.size(); i++) {
            InformationWrapper wrapper = wrapperList.get(i);
            HomeMemberMultipleEntry item = null;
            switch (wrapper.getType()) {
                case 1:
                    ProductListItem productItem = new ProductListItem();
                    productItem.setIndex(startIndex + i);
                    productItem.setType(1);
                    productItem.setObject(wrapper.getObject());
                    item = new HomeMemberMultipleEntry(MEMBER_PRODUCT,
                            productItem, 1);
                    break;
                case 2:
                    ProductListItem productItem1 = new ProductListItem();
                    productItem1.setIndex(startIndex + i);
                    productItem1.setType(2);
                    productItem1.setObject(wrapper.getObject());
                    item = new HomeMemberMultipleEntry(MEMBER_PRODUCT,
                            productItem1, 1);
                    break;
            }

            if (item != null) {
                itemEntries.add(item);
            }
        }
        return itemEntries;
    }
}
