/*
 * Binds a product row shown to non-members and handles taps on it. The row is a single Glide image
 * whose URL uses the ITEM image type rather than OTHER. A tap records a click with the item id,
 * type and adapter position, then posts code 8 with the entity.
 */
package com.telbenex.android.ui.member.home;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.common.entity.member.HomeMemberMultipleEntry;
import com.telbenex.android.common.entity.member.NotMemberProduct;
import com.telbenex.android.common.statistics.MemberTracker;
import com.telbenex.android.common.user.ImageUrlBuilder;

public class NotMemberProductDelegate extends ItemViewProvider {



    public NotMemberProductDelegate(Context context, Handler messenger) {
        super(context,messenger);
    }

    @Override
    public int layout() {
        return R.layout.home_member_not_product_item;
    }

    @Override
    public int viewType() {
        return -8;
    }

    public void bindNotMemberProduct(BaseViewHolder holder, HomeMemberMultipleEntry<NotMemberProduct> data, int position) {
        holder.itemView.setTag(-16777199, "notMember");
        NotMemberProduct result = data.getData();
        ImageView itemView = holder.getView(R.id.product_image_view);
        Glide.with(itemView)
                .load(ImageUrlBuilder.buildImageUrl(result.getImg(),
                        ImageUrlBuilder.ImageType.ITEM, ImageUrlBuilder.ImageSize.S800WH))
                .into(itemView);
    }

    public void handleNotMemberProductClick(BaseViewHolder holder, HomeMemberMultipleEntry<NotMemberProduct> data, int position) {
        // A missing entry or entity ends handling, so a tap on such a row is neither tracked nor
        // posted.
        if (data == null || data.getData() == null) {
            return;
        }

        NotMemberProduct resultData = data.getData();
        // Uses the adapter position, not an index from the entity as the package and limited-time
        // rows do.
        MemberTracker.trackNotMemberProductClick(holder.itemView, resultData.getItemId(), resultData.getType(), position);

        postMessage(8,data.getData());

    }

    @Override
    public void bindView(BaseViewHolder holder, BaseItem data, int position) {
        bindNotMemberProduct(holder, (HomeMemberMultipleEntry<NotMemberProduct>) data, position);
    }


    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindNotMemberProduct(holder, (HomeMemberMultipleEntry<NotMemberProduct>) data, position);
    }

    /**
     * Sends taps on the row to handleNotMemberProductClick.
     */
    @Override
    public void onClick(BaseViewHolder holder, Object data, int position) {
        handleNotMemberProductClick(holder, (HomeMemberMultipleEntry<NotMemberProduct>) data, position);
    }
}
