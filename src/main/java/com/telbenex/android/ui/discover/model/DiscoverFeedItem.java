/*
 * Pairs a payload with the view-type code that the adapter uses to choose a provider, and turns a
 * page of server entries into such items. convertWrappers reads each entry's numeric type, builds
 * the matching payload, stamps it with its absolute position in the feed and wraps it with its
 * view-type code. Server types 1 and 2 both become product items (-4), 3 becomes an article (-5),
 * 4 an image (-6), and 5 and 6 both become design items (-7). Entries with no object, or with any
 * other type, are left out of the result.
 */
package com.telbenex.android.ui.discover.model;

import com.google.gson.Gson;
import com.telbenex.android.base.ui.adapter.view.AdapterItem2;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.common.entity.design.DesignShapeWrapper;
import com.telbenex.android.common.entity.information.InformationImage;
import com.telbenex.android.common.entity.information.InformationWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFeedItem<T> extends AdapterItem2<T> {
    public DiscoverFeedItem(int type, T object) {
        super(type, object);
    }

    /**
     * Returns a new list that may be shorter than the input, because entries are dropped; offset
     * is the server position of the first entry, so each payload's index is its place in the whole
     * feed.
     */
    public static List<DiscoverFeedItem> convertWrappers(List<InformationWrapper> list, int offset) {
        List<DiscoverFeedItem> feedItems = new ArrayList<>();
        // Counts every input entry, including skipped ones, so indexes stay aligned with server
        // positions.
        int index = 0;
        for (InformationWrapper wrapper : list) {
            DiscoverFeedItem item = null;
            // An entry without an object is dropped, but index still moves forward. Example: with
            // offset 20 and the entries product, empty, article, the product gets index 20, and
            // the article gets 22, not 21.
            if (wrapper.getObject() == null) {
                index++;
                continue;
            }
            switch (wrapper.getType()) {
                case 1:
                    ProductListItem productListItem = new ProductListItem();
                    // Types 1 and 2 build the same product payload and differ only in the type
                    // stored on it; the raw object is kept as is, not parsed.
                    productListItem.setIndex(offset + index);
                    productListItem.setType(1);
                    productListItem.setObject(wrapper.getObject());
                    item = new DiscoverFeedItem<ProductListItem>(-4, productListItem);
                    break;

                case 2:
                    ProductListItem shopProductListItem = new ProductListItem();
                    shopProductListItem.setIndex(offset + index);
                    shopProductListItem.setType(2);
                    shopProductListItem.setObject(wrapper.getObject());
                    item = new DiscoverFeedItem<>(-4, shopProductListItem);
                    break;

                case 3:
                    // Article and image payloads are parsed with Gson from the entry's object; a
                    // new Gson instance is created for each such entry.
                    Article article = new Gson().fromJson(wrapper.getObject(), Article.class);
                    article.setIndex(offset + index);
                    item = new DiscoverFeedItem<Article>(-5, article);
                    break;

                case 4:
                    InformationImage image = new Gson().fromJson(wrapper.getObject(), InformationImage.class);
                    image.setIndex(offset + index);
                    // The image takes its id from the wrapper, not from the parsed object.
                    image.setId(wrapper.getId());
                    item = new DiscoverFeedItem<InformationImage>(-6, image);
                    break;

                case 5:
                    DesignShapeWrapper shape = new DesignShapeWrapper();
                    shape.setIndex(offset + index);
                    // Types 5 and 6 differ only in the key, "BOARD" or "SUBJECT", set before
                    // convertToDesign builds the payload that is shown.
                    shape.setKey("BOARD");
                    shape.setValue(wrapper.getObject());
                    item = new DiscoverFeedItem<>(-7, shape.convertToDesign());
                    break;

                case 6:
                    DesignShapeWrapper subject = new DesignShapeWrapper();
                    subject.setIndex(offset + index);
                    subject.setKey("SUBJECT");
                    subject.setValue(wrapper.getObject());
                    item = new DiscoverFeedItem<>(-7, subject.convertToDesign());
                    break;
                // Unknown types leave item null, so the entry is dropped after index is advanced.
                default:
                    break;
            }
            index++;
            if (item != null) {
                feedItems.add(item);
            }
        }

        return feedItems;
    }

}
