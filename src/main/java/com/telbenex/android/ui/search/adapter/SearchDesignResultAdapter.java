/*
 * Binds each search design result row from a SearchDesignListItem. The item's type picks which
 * design object supplies the images, and a shared tail then fills the author, view count and tags
 * from the item's value. A row shows either one cover image or a Banner of slide images, each
 * loaded through Glide with a center crop and rounded top corners. Banner slide taps are forwarded
 * to the adapter's item click listener, so tapping a slide behaves like tapping the row.
 */
package com.telbenex.android.ui.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.glide.RoundedCornersTransformation;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.search.DesignMatchSlide;
import com.telbenex.android.common.entity.search.SearchDesign2Shape;
import com.telbenex.android.common.entity.search.SearchDesignCompat;
import com.telbenex.android.common.entity.search.SearchDesignListItem;
import com.telbenex.android.common.entity.search.SearchDesignShape;
import com.telbenex.android.common.entity.search.SearchMultiDesignShape;
import com.telbenex.android.common.entity.search.TagInfo;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.ui.widget.FlowLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class SearchDesignResultAdapter extends BaseQuickAdapter {
    protected Context context;

    protected Handler handler;

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public SearchDesignResultAdapter(Context context, Handler h, int layoutResId) {
        super(layoutResId);
        this.context = context;
        this.handler = h;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        // Every item given to this adapter must be a SearchDesignListItem; any other type fails
        // this cast.
        SearchDesignListItem searchDesignListItem = (SearchDesignListItem) o;
        bindItem(helper, searchDesignListItem);
    }

    protected void bindItem(final BaseViewHolder h, final SearchDesignListItem data) {
        // Holders are recycled across item types, so each branch sets the visibility of the single
        // image, banner and slide container itself instead of relying on the previous bind. A type
        // other than 1, 2 or 3 skips image binding and only runs the shared tail below.
        if (data.getType() == 1) {
            final SearchDesignShape shape = data.getSingleDesign();
            ImageView imageView = h.getView(R.id.single_image);
            h.setVisible(R.id.single_image, true);
            h.setVisible(R.id.banner, false);
            h.setVisible(R.id.design_slide_container, false);

            // Cover loads request the S700WH design size, and the 6dp radius is converted to
            // pixels and applied only to the top corners.
            Glide.with(imageView)
                    .load(ImageUrlHelper.buildImageUrl(shape.getCoverImageUrl(), ImageUrlHelper.ImageKind.DESIGN,
                            ImageUrlHelper.ImageSize.S700WH))
                    .transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(BaseApplication.getInstance(), 6.0f),
                            0, RoundedCornersTransformation.CornerType.TOP))
                    .into(imageView);

        } else if (data.getType() == 2) {
            final SearchMultiDesignShape shape = data.getMultiDesign();

            List<DesignMatchSlide> slides = shape.getMatchedSlideInfos();

            Banner banner = h.getView(R.id.banner);

            // The banner replaces the single image only when matched slides exist. With no slides
            // the row falls back to the cover image, while the slide container stays visible in
            // both cases.
            h.setVisible(R.id.single_image, ListUtils.isEmpty(slides));
            h.setVisible(R.id.banner, !ListUtils.isEmpty(slides));
            h.setVisible(R.id.design_slide_container, true);

            // Only the row at adapter position 0 autoplays its banner; the flag is decided when
            // the row is bound.
            if (!ListUtils.isEmpty(slides)) {
                // Banner items are the DesignMatchSlide objects themselves, so the loader receives
                // each slide as path and casts it back to read its image URL.
                banner.setBannerStyle(0).setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        DesignMatchSlide item = (DesignMatchSlide) path;
                        Glide.with(context).load(ImageUrlHelper.buildImageUrl(item.getSlideImageUrl(),
                                ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S700WH))
                                .transform(new CenterCrop(), new RoundedCornersTransformation(
                                        DensityUtils.dp2px(BaseApplication.getInstance(), 6.0f),
                                        0, RoundedCornersTransformation.CornerType.TOP)).into(imageView);
                    }
                }).setImages(shape.getMatchedSlideInfos()).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                          // The holder's adapter position is read at tap time rather than captured
                          // at bind time, so the click reports the row's current position.
                          getOnItemClickListener().onItemClick(SearchDesignResultAdapter.this, h.itemView, h.getAdapterPosition());
                    }
                }).isAutoPlay(h.getAdapterPosition() == 0).start();
            } else {
                ImageView imageView = h.getView(R.id.single_image);
                Glide.with(imageView)
                        .load(ImageUrlHelper.buildImageUrl(shape.getCoverImageUrl(),
                                ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S700WH))
                        .transform(new CenterCrop(), new RoundedCornersTransformation(
                                DensityUtils.dp2px(BaseApplication.getInstance(), 6.0f),
                                0, RoundedCornersTransformation.CornerType.TOP))
                        .into(imageView);
            }
            // With 3 of 10 slides matching, both labels show, as "3页匹配" and "10页". With 10 of 10,
            // the total is hidden because it equals the match count. With 0 matches, the match
            // label is hidden.
            h.setVisible(R.id.match_count, shape.getMatchSlideCount() > 0);
            h.setVisible(R.id.total_count, shape.getTotalSlideCount() > 0 &&
                    shape.getMatchSlideCount() != shape.getTotalSlideCount());
            // Text is set only for a positive count, so a hidden label keeps the text it last had.
            if (shape.getMatchSlideCount() > 0) {
                h.setText(R.id.match_count, shape.getMatchSlideCount() + "页匹配");
            }
            if (shape.getTotalSlideCount() > 0) {
                h.setText(R.id.total_count, shape.getTotalSlideCount() + "页");
            }
        } else if (data.getType() == 3) {
            final SearchDesign2Shape shape = data.getDesign2();

            // The banner is used only when the shape reports more than one page and also holds
            // more than one page entry. For example, pageNum 4 with 4 pages gives a banner and
            // "4页", while pageNum 1, or 0 or 1 page entries, gives the single cover image.
            boolean singleImage = shape.getPageNum() == 1 || shape.getPages().size() <= 1;

            h.setVisible(R.id.single_image, singleImage);
            h.setVisible(R.id.banner, !singleImage);
            h.setVisible(R.id.design_slide_container, true);
            // This type never shows a match count; the total count appears only alongside the
            // banner, although its text is set either way.
            h.setVisible(R.id.match_count, false);
            h.setVisible(R.id.total_count, !singleImage);
            h.setText(R.id.total_count, shape.getPageNum() + "页");

            if (!singleImage) {

                Banner banner = h.getView(R.id.banner);
                banner.setBannerStyle(0).setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        SearchDesign2Shape.Page item= (SearchDesign2Shape.Page) path;
                        Glide.with(context).load(ImageUrlHelper.buildImageUrl(item.getImage(),
                                ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S700WH))
                                .transform(new CenterCrop(), new RoundedCornersTransformation(
                                        DensityUtils.dp2px(BaseApplication.getInstance(), 6.0f),
                                        0, RoundedCornersTransformation.CornerType.TOP)).into(imageView);
                    }
                }).setImages(shape.getPages()).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        getOnItemClickListener().onItemClick(SearchDesignResultAdapter.this, h.itemView, h.getAdapterPosition());
                    }
                }).isAutoPlay(h.getAdapterPosition() == 0).start();
            } else {
               // The single-image path uses the shape's cover image, not the first page's image.
               ImageView imageView = h.getView(R.id.single_image);
                Glide.with(imageView)
                        .load(ImageUrlHelper.buildImageUrl(shape.getCoverImage(),
                                ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S700WH))
                        .transform(new CenterCrop(), new RoundedCornersTransformation(
                                DensityUtils.dp2px(BaseApplication.getInstance(), 6.0f),
                                0, RoundedCornersTransformation.CornerType.TOP))
                        .into(imageView);
            }
        }

        // The author, view count and tags are filled for every type, but only when the item's
        // value is a SearchDesignCompat.
        Object object = data.getValue();

        if (object instanceof SearchDesignCompat) {
            SearchDesignCompat compat = (SearchDesignCompat) object;

            TextView authorName = h.getView(R.id.author_name);
            AvatarItem avatarView = h.getView(R.id.avatar_image);

            if (compat.getOwner() != null) {
                authorName.setText(compat.getOwner().getNickname());
                avatarView.setAvatarAndName(compat.getOwner().getProfileImg(),
                        compat.getOwner().getNickname());
            }

            // Appending an empty string turns the count into text before it reaches setText.
            h.setText(R.id.view_count, compat.getViewCount() + "");
            // The tag container's visibility follows whether the compat has any tags.
            h.setGone(R.id.tag_container, !ListUtils.isEmpty(compat.getTagInfos()));

            if (!ListUtils.isEmpty(compat.getTagInfos())) {
                FlowLayout flowLayout = h.getView(R.id.wrap_line_view);
                flowLayout.removeAllViews();
                // Tag views from a recycled holder are removed above, so tags are always inflated
                // into an empty flow layout.
                if (flowLayout.getChildCount() == 0) {
                    List<TagInfo> list = compat.getTagInfos();
                    // At most three tags are shown: with five tags only the first three are
                    // inflated, taken as a subList view without changing the stored list.
                    if (list.size() > 3)
                        list = list.subList(0, 3);

                    for (TagInfo item : list) {
                        // Each tag is inflated against the flow layout without being attached, so
                        // it gets that layout's params before addView attaches it.
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_design_tag,
                                flowLayout, false);
                        textView.setText(item.getName());
                        flowLayout.addView(textView);
                    }
                }
            }
        }
    }
}
