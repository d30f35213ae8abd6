/*
 * Binds each ItemConfig row of an operations list to a title, an icon and a divider. The title
 * depends on the item key and on the user's membership. The icon is loaded from the item's URL, or
 * taken from a drawable chosen by key when that URL is empty. The divider flag depends on whether
 * the row is the last data item.
 */
package com.telbenex.android.ui.profile.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.common.dynamic.ItemConfig;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.util.UserSession2;

import java.util.List;

/**
 * 运营位 Item
 */
public class OperateListAdapter extends BaseQuickAdapter {


    public OperateListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element in the list must be an ItemConfig, or the cast throws.
        bindItem(helper, (ItemConfig) item);
    }


    protected void bindItem(BaseViewHolder helper, ItemConfig item) {
        // Only the customer-service entry has a member-specific label; every other key, including
        // null, uses the plain name.
        if (TextUtils.equals(item.getKey(), "myCustomerService")) {
            if (UserSession2.getInstance().isMember()) {
                helper.setText(R.id.text, item.getMemberName());
            }else {
                helper.setText(R.id.text, item.getName());
            }
        }else {
            helper.setText(R.id.text, item.getName());
        }

        ImageView imageView = (ImageView) helper.getView(R.id.image);
        // A local icon is used only when the URL is null or empty; a remote image that fails to
        // load shows img_error instead.
        if (TextUtils.isEmpty(item.getIcon())) {
            imageView.setImageResource(getIconRes(item));
        } else {
            GlideHelper.with(imageView)
                    .load(item.getIcon())
                    .error(R.drawable.img_error)
                    .into(imageView);
        }
        // The flag is true for every row but the last: with 5 items, positions 0 to 3 pass true
        // and position 4 passes false; a header would shift positions away from this count.
        helper.setGone(R.id.divider, helper.getLayoutPosition() != getData().size() - 1);
    }

    private int getIconRes(ItemConfig itemConfig) {
        // Switching on a null String throws NullPointerException, so an item without a key and
        // without an icon URL fails here.
        switch (itemConfig.getKey()) {
            case "myPc":
                return R.drawable.icon_computer;
            case "myEarnMoney":
                return R.drawable.icon_home_profile_money_course;
            case "myInvite":
                return R.drawable.icon_member_invite;

            case "myQuanBao":
                return R.drawable.icon_home_profile_quanbao;
            case "myTelbenexXuanpin":
                return R.drawable.icon_home_profile_telbenex_choose;
            case "myCustomerService":
                return R.drawable.icon_home_profile_server_ask;
            case "myTransLink":
                return R.drawable.icon_tao_helper;
            default:
                // An unknown key falls back to the same error drawable used for failed remote
                // loads.
                return R.drawable.img_error;
        }
    }
}
