/*
 * Sizes and fills each member privilege card in a grid-like list. Every card gets a fixed width of
 * a quarter of the screen minus 72dp, and its image is requested through a URL built for the item
 * kind at the 300-wide size. The privilege name is set as text.
 */
package com.telbenex.android.ui.profile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.member.MemberPrivilege;
import com.telbenex.android.common.util.ImageUrlHelper;

public class PrivilegeCardAdapter extends BaseQuickAdapter {

    public PrivilegeCardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element must be a MemberPrivilege, or the cast throws.
        bindCard(helper, (MemberPrivilege) item);
    }

    protected void bindCard(BaseViewHolder helper, MemberPrivilege item) {
        View root = helper.getView(R.id.parent);
        // Width is (screen width − 72dp) / 4 with integer division: on a 1080px screen at density
        // 3, 72dp is 216px, so each card is (1080 − 216) / 4 = 216px wide.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((DensityUtils.getScreenWidth(root.getContext()) - DensityUtils.dp2px(root.getContext(), 72.0F)) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(layoutParams);
        ImageView imageView = (ImageView) helper.getView(R.id.privilege_img);
        // Glide is bound to the image view's context, and the URL is built at the 300-wide size
        // rather than at the view's actual size.
        Glide.with(imageView.getContext())
                .load(ImageUrlHelper.buildImageUrl(item.getImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S300W))
                .into(imageView);
        helper.setText(R.id.privilege_name, item.getName());
    }
}
