/*
 * Shows only an article's cover image in an adapter list: bindData casts the item to an Article
 * and loads its thumbnail at the S700WH size into the single image view, which ButterKnife fills
 * in onFinishInflate.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.common.util.ImageUrlHelper;

public class ArticleItem extends AdapterItem {

    @BindView(R.id.cover_image_view)
    UIImageView mCoverImageView;

    public ArticleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object o) {
        // Any data that is not an Article fails here with ClassCastException.
        bindArticle((Article) o);
    }

    protected void bindArticle(Article article){
        // The Glide request is scoped to this view, and a new load into the same target replaces
        // the previous one when the row is reused.
        Glide.with(this)
                .load(ImageUrlHelper.buildImageUrl(article.getThumbnail(), ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S700WH))
                .into(mCoverImageView);
    }

}
