/*
 * Binds the limited-time row, a single image loaded through Glide, and handles taps on it. A tap
 * records a click with the entity's own index and image link, then posts code 2 with the entity.
 */
package com.telbenex.android.ui.member.home;

import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.member.HomeMemberMultipleEntry;
import com.telbenex.android.common.entity.member.MemberLimitTime;
import com.telbenex.android.common.statistics.MemberTracker;
import com.telbenex.android.common.user.ImageUrlBuilder;

public class MemberLimitTimeDelegate extends ItemViewProvider {
    public MemberLimitTimeDelegate(Context context, Handler messenger) {
        super(context,messenger);
    }

    @Override
    public int layout() {
        return R.layout.home_member_limited_time;
    }

    @Override
    public int viewType() {
        return -3;
    }

    public void bindLimitTime(BaseViewHolder holder, HomeMemberMultipleEntry<MemberLimitTime> data, int position) {
        // The row is tagged under the shared key before the null check, so even a row without data
        // carries its label.
        holder.itemView.setTag(-16777199, "limitedTimeBuy");
        MemberLimitTime resultData = data.getData();
        // With no entity, nothing is loaded into the image view.
        if (resultData == null) {
            return;
        }
        UIImageView imageView = holder.getView(R.id.limit_time_image);
        Glide.with(imageView)
                .load(ImageUrlBuilder.buildImageUrl(resultData.getImg(),
                        ImageUrlBuilder.ImageType.OTHER, ImageUrlBuilder.ImageSize.S800WH))
                .into(imageView);
    }

    public void handleLimitTimeClick(BaseViewHolder holder, HomeMemberMultipleEntry<MemberLimitTime> data, int position) {
        // As in binding, a click on a row with null data does nothing.
        MemberLimitTime resultData = data.getData();
        if (resultData == null) {
            return;
        }
        // The tracked index comes from the entity, not from the adapter position passed in.
        MemberTracker.trackLimitTimeClick(holder.itemView, resultData.getIndex(),resultData.getImgLink());
        postMessage(2,resultData);
    }

    @Override
    public void bindView(BaseViewHolder holder, BaseItem data, int position) {
        bindLimitTime(holder, (HomeMemberMultipleEntry<MemberLimitTime>) data, position);
    }



    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindLimitTime(holder, (HomeMemberMultipleEntry<MemberLimitTime>) data, position);
    }

    /**
     * Sends taps on the row to handleLimitTimeClick.
     */
    @Override
    public void onClick(BaseViewHolder holder, Object data, int position) {
        handleLimitTimeClick(holder, (HomeMemberMultipleEntry<MemberLimitTime>) data, position);
    }
}
