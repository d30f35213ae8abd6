/*
 * Binds each design search result into a list row, with a cover image rounded at the top, the
 * author and the view count. bindItem picks the layout from the item type. Type 1 shows one design
 * cover and hides the slide container. Any other type shows the container and a slide count, and
 * uses the first matched slide as the cover when one exists. Both branches then read the
 * SearchDesignShape in item.getValue() for the author and view count.
 */
package com.telbenex.android.ui.collection.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.glide.RoundedCornersTransformation;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.search.DesignMatchSlide;
import com.telbenex.android.common.entity.search.SearchDesignListItem;
import com.telbenex.android.common.entity.search.SearchDesignShape;
import com.telbenex.android.common.entity.search.SearchMultiDesignShape;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.telbenex.android.common.util.ImageUrlHelper;

import java.util.List;

public class BrandPublicDesignAdapter extends BaseQuickAdapter<SearchDesignListItem, BaseViewHolder> {

    protected Context context;

    protected Handler handler;

    public BrandPublicDesignAdapter(Context context, Handler handler, int itemView) {
        super(itemView);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDesignListItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, SearchDesignListItem item) {
        // Type 1 selects the single design layout; every other value, including unexpected ones,
        // goes to the multi design branch.
        if (item.getType() == 1) {
            final SearchDesignShape shape = item.getSingleDesign();

            ImageView coverImage = helper.getView(R.id.single_image);
            // Both views get their visibility set on each bind because rows are recycled and may
            // last have shown the other layout.
            helper.setVisible(R.id.single_image, true);
            helper.setVisible(R.id.design_slide_container, false);

            // CenterCrop runs first, so the rounding cuts the corners of the cropped image. The 6
            // dp radius is converted to pixels for the device density, the margin is 0, and only
            // the top corners are rounded.
            Glide.with(coverImage).load(ImageUrlHelper.buildImageUrl(shape.getCoverImageUrl(), ImageUrlHelper.ImageKind.DESIGN,
                    ImageUrlHelper.ImageSize.S700WH))
                    .transform(new Transformation[]{new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dpToPx(
                            BaseApplication.getInstance(), 6.0F), 0, RoundedCornersTransformation.CornerType.TOP)})
                    .into(coverImage);

        } else {
            // Not single, is multiple design
            final SearchMultiDesignShape multiShape = item.getMultiDesign();
            final List<DesignMatchSlide> matchedSlideInfos = multiShape.getMatchedSlideInfos();

            // For multi designs the slide container and single_image are always shown; single_image
            // holds the first matched slide, or the cover when there are no matched slides.
            helper.setVisible(R.id.single_image, true);
            helper.setVisible(R.id.design_slide_container, true);

            if (!ListUtils.isEmpty(matchedSlideInfos)) {
                //Load one of slides
                ImageView coverImage = helper.getView(R.id.single_image);
                // Only index 0 of the matched slides is loaded; the isEmpty check above guarantees
                // the list has at least one entry here.
                Glide.with(coverImage).load(ImageUrlHelper.buildImageUrl(matchedSlideInfos.get(0).getSlideImageUrl(),
                        ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S700WH))
                        .transform(new Transformation[]{new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dpToPx(
                                BaseApplication.getInstance(), 6.0F), 0, RoundedCornersTransformation.CornerType.TOP)})
                        .into(coverImage);
            } else {
                // No matched slides, load the cover image
                ImageView coverImage = helper.getView(R.id.single_image);
                Glide.with(coverImage).load(ImageUrlHelper.buildImageUrl(multiShape.getCoverImageUrl(), ImageUrlHelper.ImageKind.DESIGN,
                        ImageUrlHelper.ImageSize.S700WH))
                        .transform(new Transformation[]{new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dpToPx(
                                BaseApplication.getInstance(), 6.0F), 0, RoundedCornersTransformation.CornerType.TOP)})
                        .into(coverImage);
            }

            // For example, a total of 12 shows the view with 12 and the text suffix. A total of 0
            // or less hides the view and does not write its text.
            helper.setVisible(R.id.total_count, multiShape.getTotalSlideCount() <= 0 ? false : true);
            if (multiShape.getTotalSlideCount() > 0) {
                helper.setText(R.id.total_count, multiShape.getTotalSlideCount() + "页");
            }
        }

        // The cast expects getValue() to hold a SearchDesignShape for both item types; a null
        // value skips author and view count binding entirely.
        SearchDesignShape designShape = (SearchDesignShape) item.getValue();
        if (designShape != null) {
            TextView authorView = helper.getView(R.id.author_name);
            AvatarItem avatarView = helper.getView(R.id.avatar_image);
            // When the owner is null, the name and avatar views are not written on this bind.
            if (designShape.getOwner() != null) {
                authorView.setText(designShape.getOwner().getNickname());
                avatarView.setAvatarAndName(designShape.getOwner().getProfileImg(),
                        designShape.getOwner().getNickname());
            }

            // The count is turned into a String before setText, so it is shown as a number and not
            // looked up as a string resource id.
            helper.setText(R.id.view_count, designShape.getViewCount() + "");
        }
    }

}
