/*
 * Extends the ProductItem binding so the inherited fields are bound first, then fills mSimilarSize
 * from the R.id.similar_size child, throwing if that child is missing or not a TextView.
 */
package com.telbenex.android.common.ui.widget.product;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.telbenex.android.R;

public class PhotoSearchProductItem_ViewBinding extends ProductItem_ViewBinding {
    private PhotoSearchProductItem target;

    public PhotoSearchProductItem_ViewBinding(PhotoSearchProductItem target, View source) {
        super(target, source);

        this.target = target;

        target.mSimilarSize = Utils.findRequiredViewAsType(source, R.id.similar_size, "field 'mSimilarSize'", TextView.class);
    }
}
