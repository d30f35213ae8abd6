/*
 * Wraps a typed payload as a list entry with an integer view type, and converts information
 * wrappers into such entries. The converter walks the input in order and maps each wrapper type
 * code from 1 to 6 to a payload and a negative view type. It stamps each payload with its absolute
 * position, indexOffset plus the loop index. Wrappers with a null object or an unhandled type are
 * dropped, so positions in the output list can differ from the stamped indices.
 */
package com.telbenex.android.ui.discover.feed;

import com.google.gson.Gson;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.common.entity.design.DesignShapeWrapper;
import com.telbenex.android.common.entity.information.InformationImage;
import com.telbenex.android.common.entity.information.InformationWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class DiscoverItem<T> extends BaseItem<T> {


    public DiscoverItem(int type, T object) {
        super(type, object);
    }


    // 数据转换
    public static List<DiscoverItem> fromInformationWrappers(List<InformationWrapper> informations, int indexOffset) {
        // The list is raw because its entries carry different payload types.
        List<DiscoverItem> results = new ArrayList<>();
        for (int i = 0; i < informations.size(); i++) {
            InformationWrapper wrapper = informations.get(i);
            // Skipped wrappers still consume a loop index, so later items keep their original
            // positions.
            if (wrapper.getObject() != null) {
                DiscoverItem result = null;

                switch (wrapper.getType()) {
                    case 1: {
                        ProductListItem product = new ProductListItem();
                        // The index is absolute: with indexOffset 20, the fourth wrapper (i = 3)
                        // gets 23.
                        product.setIndex(indexOffset + i);
                        product.setType(1);
                        product.setObject(wrapper.getObject());

                        // Types 1 and 2 both become view type -4 and differ only in the product's
                        // own type field.
                        result = new DiscoverItem(-4, product);
                    }
                    break;

                    case 2: {
                        ProductListItem product = new ProductListItem();
                        product.setIndex(indexOffset + i);
                        product.setType(2);
                        product.setObject(wrapper.getObject());

                        result = new DiscoverItem(-4, product);
                    }
                    break;

                    case 3: {
                        Gson gson = new Gson();
                        // Types 3 and 4 parse the object as JSON with Gson. A malformed payload
                        // makes fromJson throw, which aborts the whole conversion.
                        Article article = gson.fromJson(wrapper.getObject(), Article.class);
                        article.setIndex(indexOffset + i);

                        result = new DiscoverItem(-5, article);
                    }
                    break;
                    case 4: {
                        Gson gson = new Gson();
                        InformationImage image = gson.fromJson(wrapper.getObject(), InformationImage.class);
                        image.setIndex(indexOffset + i);
                        // Unlike the article, the image entry takes its id from the wrapper.
                        image.setId(wrapper.getId());
                        result = new DiscoverItem(-6, image);
                    }
                    break;
                    case 5: {
                        DesignShapeWrapper designShapeWrapper = new DesignShapeWrapper();
                        designShapeWrapper.setIndex(indexOffset + i);
                        // Types 5 and 6 share view type -7 and differ only in the key set before
                        // conversion.
                        designShapeWrapper.setKey("BOARD");
                        designShapeWrapper.setValue(wrapper.getObject());
                        result = new DiscoverItem(-7, designShapeWrapper.convertToDesign());
                    }
                    break;

                    case 6: {
                        DesignShapeWrapper designShapeWrapper = new DesignShapeWrapper();
                        designShapeWrapper.setIndex(indexOffset + i);
                        designShapeWrapper.setKey("SUBJECT");
                        designShapeWrapper.setValue(wrapper.getObject());

                        result = new DiscoverItem(-7, designShapeWrapper.convertToDesign());
                    }
                    break;


                }
                // Type codes outside 1 to 6 leave result null and are dropped.
                if (result != null) {
                    results.add(result);
                }
            }
        }

        // Returns a new list, which is empty when the input is empty or nothing matched.
        return results;
    }
}
