/*
 * Fills each row of a member privilege list. The row's image view gets the privilege image, loaded
 * with Glide from a URL that ImageUrlHelper builds for the ITEM kind at S300W size, and two text
 * views get the privilege's name and description. convert, called by BaseQuickAdapter for each
 * bound row, hands the work to convertPrivilege, which a subclass can override.
 */
package com.telbenex.android.ui.member.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.member.MemberPrivilege;
import com.telbenex.android.common.util.ImageUrlHelper;

import java.util.List;

public class MemberOfferAdapter extends BaseQuickAdapter<MemberPrivilege, BaseViewHolder> {
    public MemberOfferAdapter(int layoutResId, List<MemberPrivilege> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberPrivilege item) {
        convertPrivilege(helper, item);
    }

    protected void convertPrivilege(BaseViewHolder holder, MemberPrivilege privilege) {
        ImageView offerImageView = holder.getView(R.id.privilege_img);
        Glide.with(offerImageView.getContext())
                .load(ImageUrlHelper.buildImageUrl(privilege.getImg(), ImageUrlHelper.ImageKind.ITEM,
                        ImageUrlHelper.ImageSize.S300W))
                .into(offerImageView);
        holder.setText(R.id.privilege_name, privilege.getName());
        holder.setText(R.id.privilege_desc, privilege.getDescribe());
    }
}
