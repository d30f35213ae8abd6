/*
 * Holds a page id and its page objects, whose data models toItemShapeList flattens into ItemShape
 * entries. Only user, id, images, old and brandContainer are copied over, so each model's name and
 * image are dropped in the conversion.
 */
package com.telbenex.android.common.entity.item;

import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.user.User;

import java.util.ArrayList;
import java.util.List;

public class CompanyDesign2ItemList {
    public String pageId;
    public List<PageObject> pageObjects;


    /**
     * Returns an empty list when pageObjects is null, and skips objects without data, so three
     * objects of which one has null data yield two shapes.
     */
    public List<ItemShape> toItemShapeList() {
        List<ItemShape> list = new ArrayList<>();
        if (pageObjects == null) {
            return list;
        }
        for (PageObject pageObject : pageObjects) {
            if (pageObject.data == null) {
                continue;
            }
            DesignCItemGoodsModel model = pageObject.data;
            ItemShape shape = new ItemShape();
            // model.user is a User but is passed where a UserShape is expected, so User must be
            // assignable to UserShape; the same holds for BrandContainer in the brand line below.
            shape.setUser(model.user);
            shape.setId(model.id);
            // The image list is shared rather than copied, so later changes to model.images also
            // show in the shape.
            shape.setImgs(model.images);
            shape.setOld(model.old);
            shape.setBrandContainer(model.brandContainer);
            list.add(shape);
        }
        return list;
    }

    public static class PageObject {
        public DesignCItemGoodsModel data;
    }

    public static class DesignCItemGoodsModel {
        public String id = "";
        public String name = "";
        public boolean old = false;
        public String image = "";

        public BrandContainer brandContainer;
        public List<String> images;
        public User user;
    }
}
