/*
 * A product card for image-search results that hides the similar-size label and takes cover images
 * from the search result instead of the entity's own cover. When extra data is set, both cover
 * lookups cast it to ImageSearchResult and pick the collection whose id equals the current
 * category id. They then return the image id of the first search item whose item id matches;
 * otherwise they fall back to the entity's own cover. The two lookups differ only in which id they
 * match and which fallback they read.
 */
package com.telbenex.android.common.ui.widget.product;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.search.ImageSearchCollection;
import com.telbenex.android.common.entity.search.ImageSearchItem;
import com.telbenex.android.common.entity.search.ImageSearchResult;

import java.util.ArrayList;
import java.util.List;

public class PhotoSearchProductItem extends ProductItem {

    /**
     * Hidden for every bound item by bindItem.
     */
    @BindView(R.id.similar_size)
    TextView mSimilarSize;


    public PhotoSearchProductItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoSearchProductItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds after the children are inflated; the matching binding class runs the ProductItem
        // binding first through its superclass constructor.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindItem(ProductListItem item) {
        super.bindItem(item);
        mSimilarSize.setVisibility(GONE);
    }

    @Override
    protected void bindData(Object data) {
        // Any data is cast to ProductListItem, so another type throws ClassCastException.
        bindItem((ProductListItem) data);
    }

    /**
     * item 覆盖图片
     *
     * @param item ItemShape
     * @return cover url
     */
    @Override
    String getItemCoverImg(ItemShape item) {

        if (getExtraData() != null) {
            // A non-null extra value of any other type throws ClassCastException here.
            ImageSearchResult model = (ImageSearchResult) getExtraData();
            long categoryId = model.getCurrentCategoryId();
            List<ImageSearchCollection> imageSearchCollections = model.getList();
            List<ImageSearchItem> listItems = new ArrayList<>();
            for (ImageSearchCollection categoryModel : imageSearchCollections) {
                // The long category id is compared as a string, e.g. 42 matches collection id "42"
                // but not "042".
                if (String.valueOf(categoryId).equals(categoryModel.getCollectionId())) {
                    listItems = categoryModel.getItems();
                    break;
                }
            }
            // With no matching collection the list stays empty, and the method falls through to
            // the item's own cover.
            if (listItems.size() > 0) {
                for (ImageSearchItem searchItem : listItems) {
                    // An item with a null id never matches and gets its own cover.
                    if (item.getId() != null && item.getId().equals(searchItem.getItemId())) {
                        return searchItem.getImgId();
                    }
                }
            }
        }
        return item.getCoverImg();

    }

    /**
     * product 覆盖图片
     *
     * @param product ProductShape
     * @return cover url
     */
    @Override
    String getProductCoverImg(ProductShape product) {
        if (getExtraData() != null) {
            ImageSearchResult model = (ImageSearchResult) getExtraData();
            long categoryId = model.getCurrentCategoryId();
            List<ImageSearchCollection> imageSearchCollections  = model.getList();
            List<ImageSearchItem> listItems = new ArrayList<>();
            for (ImageSearchCollection categoryModel : imageSearchCollections) {
                if (String.valueOf(categoryId).equals(categoryModel.getCollectionId())) {
                    listItems = categoryModel.getItems();
                    break;
                }
            }
            if (listItems.size() > 0) {
                for (ImageSearchItem searchItem : listItems) {
                    if (product.getItemId()!=null && product.getItemId().equals(searchItem.getItemId())) {
                        return searchItem.getImgId();
                    }
                }
            }
        }
        // The fallback reads the cover from the product's SKU, not from the product itself.
        return product.getSku().getCoverImg();
    }
}
