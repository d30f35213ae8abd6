/*
 * Binds a package collection row: an image, title and description from a PackageCollection entity.
 * Taps are tracked and posted as code 4 with the entity. Binding and clicking both stop early when
 * the entry carries no entity.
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
import com.telbenex.android.common.entity.member.PackageCollection;
import com.telbenex.android.common.statistics.MemberTracker;
import com.telbenex.android.common.user.ImageUrlBuilder;

public class PackageCollectionDelegate extends ItemViewProvider {

    public PackageCollectionDelegate(Context context, Handler messenger) {
        super(context,messenger);
    }

    @Override
    public int layout() {
        return R.layout.package_collection_item;
    }

    @Override
    public int viewType() {
        return -5;
    }

    public void bindPackageCollection(BaseViewHolder holder, HomeMemberMultipleEntry<PackageCollection> data, int position) {
        // The label is set before the null check, so rows without data are labelled too.
        holder.itemView.setTag(-16777199, "package");
        PackageCollection entity = data.getData();
        if (entity == null) {
            // For a missing entity, nothing is loaded or set, so the image and texts stay as the
            // view last held them.
            return;
        }
        UIImageView collectionImageView = holder.getView(R.id.collection_image);
        Glide.with(collectionImageView)
                .load(ImageUrlBuilder.buildImageUrl(entity.getImg(),
                        ImageUrlBuilder.ImageType.OTHER, ImageUrlBuilder.ImageSize.S700WH))
                .into(collectionImageView);
        holder.setText(R.id.collection_title, entity.getTitle());
        holder.setText(R.id.collection_desc, entity.getDesc());
    }

    public void handlePackageCollectionClick(BaseViewHolder holder, HomeMemberMultipleEntry<PackageCollection> data, int position) {
        // As in binding, a click on a row with null data does nothing. The tracked index comes from
        // the entity, not from the adapter position.
        if (data.getData() == null) {
            return;
        }
        MemberTracker.trackPackageCollectionClick(holder.itemView,data.getData().getIndex(),data.getData().getCollectionId());

        // Posts the entity itself, not the entry that wraps it.
        postMessage(4,data.getData());

    }

    @Override
    public void bindView(BaseViewHolder holder, BaseItem data, int position) {
        bindPackageCollection(holder, (HomeMemberMultipleEntry<PackageCollection>) data, position);
    }



    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindPackageCollection(holder, (HomeMemberMultipleEntry<PackageCollection>) data, position);
    }

    /**
     * Sends taps on the row to handlePackageCollectionClick.
     */
    @Override
    public void onClick(BaseViewHolder holder, Object data, int position) {
        handlePackageCollectionClick(holder, (HomeMemberMultipleEntry<PackageCollection>) data, position);
    }
}
