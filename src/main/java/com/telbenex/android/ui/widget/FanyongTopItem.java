/*
 * A list cell that shows a hot item's image, its commission text and, for the top three positions,
 * a rank badge. ButterKnife binds the three views in onFinishInflate, which must run before
 * bindItem fills them. A click opens the product route by itemId when there is one, or by
 * productId otherwise. It then posts a StatusEvent carrying the id and the adapter position.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.common.entity.item.HotItem;
import com.telbenex.android.common.event.account.StatusEvent;
import com.telbenex.android.common.util.ImageUrlHelper;

import org.greenrobot.eventbus.EventBus;

public class FanyongTopItem extends AdapterItem {

    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.money_tv)
    TextView mMoneyTv;
    @BindView(R.id.top_iv)
    ImageView mTopIv;

    @Override
    protected void onBindData(Object data) {
        // Casts without a check, so the bound data must be a HotItem.
        bindItem((HotItem) data);
    }

    public FanyongTopItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanyongTopItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void bindItem(HotItem item) {
        int position = getAdapterPosition();
        // Only positions 0 to 2 get a rank badge. Later positions clear mTopIv, so a reused
        // cell does not keep an old badge.
        switch (position) {
            case 0:
                mTopIv.setImageResource(R.drawable.icon_top1);
                break;
            case 1:
                mTopIv.setImageResource(R.drawable.icon_top2);
                break;
            case 2:
                mTopIv.setImageResource(R.drawable.icon_top3);
                break;
            default:
                mTopIv.setImageDrawable(null);
                break;
        }

        // Loads the item's image as ImageKind.ITEM at size S300WH into mImage.
        Glide.with(getContext()).load(ImageUrlHelper.buildImageUrl(item.getImg(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S300WH)).into(mImage);
        // The commission is formatted by MoneyUtils and inserted into the fanyong_money_hint
        // string.
        mMoneyTv.setText(getResources().getString(R.string.fanyong_money_hint, MoneyUtils.formatMoney(item.getCommission())));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @OnClick
    public void click() {
        HotItem item = (HotItem) getData();
        // A non-empty itemId is passed as the string "itemId" with event code 1. Otherwise
        // productId is passed as the long "spuId" with event code 5, so both paths share one
        // route.
        if (!TextUtils.isEmpty(item.getItemId())) {
            ARouter.getInstance().build("/product/")
                    .withString("itemId", item.getItemId())
                    .withString("TAG","老路由")
                    .navigation();
            EventBus.getDefault().post(new StatusEvent(1, item.getItemId(), getAdapterPosition()));
        } else {
            ARouter.getInstance().build("/product/")
                    .withLong("spuId", item.getProductId())
                    .navigation();
            EventBus.getDefault().post(new StatusEvent(5, item.getProductId(), getAdapterPosition()));
        }
    }
}
