/*
 * Renders one commission mail entry in an adapter list: bindData casts the item to InteractiveResp
 * and hands it to renderMessage, which parses the JSON string from getAppurtenantObjectKey into an
 * AppurtenantObjectKey and fills the text views according to getMailType. The same views are
 * reused with different meanings per mail type, so a view's id does not tell what it shows in a
 * given branch. Any unrecognised mail type falls back to showing only the content plus an update
 * prompt. The "look" button opens CommissionManagerActivity for every type that shows it.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.resp.AppurtenantObjectKey;
import com.telbenex.android.common.entity.resp.InteractiveResp;
import com.telbenex.android.ui.profile.commission.CommissionManagerActivity;

public class CommissionMessageItem extends AdapterItem {

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_time)
    TextView mTimeTv;
    @BindView(R.id.tv_from)
    TextView mFromTv;
    @BindView(R.id.tv_number)
    TextView mNumberTv;
    @BindView(R.id.tv_money)
    TextView mMoneyTv;
    @BindView(R.id.tv_income)
    TextView mIncomeTv;
    @BindView(R.id.tv_can_draw)
    TextView mCanDrawTv;
    @BindView(R.id.space)
    View mSpace;
    @BindView(R.id.btn_look)
    Button mLookBtn;
    @BindView(R.id.hint)
    TextView mHintTv;

    public CommissionMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated fields once the layout is inflated; renderMessage needs them, so it
        // must only run after this.
        ButterKnife.bind(this);
    }



    @Override
    protected void bindData(Object object) {
        InteractiveResp resp = (InteractiveResp) object;
        renderMessage(resp);
    }

    /**
     * Each branch sets the texts it needs and the look button's top margin: 2 dp where the hint
     * line sits above it, 22 dp where the extra can-draw line is shown. Every branch that leaves
     * the button visible sets the margin, so a value from an earlier binding never carries over.
     */
    protected void renderMessage(InteractiveResp resp) {
        // Only the first row in the adapter gets the leading space view; every other row hides it.
        if (getAdapterPosition() == 0) {
            mSpace.setVisibility(VISIBLE);
        } else {
            mSpace.setVisibility(GONE);
        }
        // The amounts and order details for every branch come from this parsed key; the fallback
        // branch does not read it.
        AppurtenantObjectKey miniKey = new Gson().fromJson(resp.getAppurtenantObjectKey(), AppurtenantObjectKey.class);

        mTimeTv.setText(resp.getCreateTimeStr());
        // Visibility is reset on every call because the fallback branch hides most views, and a
        // later binding of the same view to a known type must show them again.
        mCanDrawTv.setVisibility(GONE);
        mLookBtn.setVisibility(VISIBLE);
        mHintTv.setVisibility(VISIBLE);
        //默认
        mIncomeTv.setVisibility(VISIBLE);
        mNumberTv.setVisibility(VISIBLE);
        mMoneyTv.setVisibility(VISIBLE);
        mCanDrawTv.setVisibility(GONE);
        mFromTv.setVisibility(VISIBLE);
        // Types 101, 111 and 105 share one layout: bracketed order-success title, order amount,
        // income, order number, source platform and the order hint.
        if (resp.getMailType() == 101 ||
                resp.getMailType() == 111 ||
                resp.getMailType() == 105) {
            mTitleTv.setText("【订单成功】" + resp.getContent());
            // The fee and settlement commission go through MoneyUtils.formatMoney; the safeguard,
            // back and can-draw amounts in the other branches go into their format strings as
            // returned.
            mMoneyTv.setText(getResources().getString(R.string.commission_order_money, MoneyUtils.formatMoney(miniKey.getFee())));
            mIncomeTv.setText(getResources().getString(R.string.order_income, MoneyUtils.formatMoney(miniKey.getSettlementCommission())));
            mNumberTv.setText(getResources().getString(R.string.commission_order_number, miniKey.getOrderNo()));
            mFromTv.setText(getResources().getString(R.string.order_from, miniKey.getThirdPlatform()));
            mHintTv.setVisibility(VISIBLE);
            mHintTv.setText(getResources().getString(R.string.order_hint));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLookBtn.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(getContext(), 2.0F);
            mLookBtn.setLayoutParams(params);
        } else if (resp.getMailType() == 102 ||
                resp.getMailType() == 112) {
            // Types 102 and 112 hide the hint and show the can-draw line, so the button moves down
            // to 22 dp to sit below the extra line.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLookBtn.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(getContext(), 22.0F);
            mLookBtn.setLayoutParams(params);
            mHintTv.setVisibility(GONE);
            mCanDrawTv.setVisibility(VISIBLE);
            mTitleTv.setText("【可提现金额补扣通知】" + resp.getContent());
            // Here mFromTv carries the order number and the other three views carry the
            // commission, safeguard and deduction amounts.
            mFromTv.setText(getResources().getString(R.string.commission_order_number, miniKey.getOrderNo()));
            mNumberTv.setText(getResources().getString(R.string.order_commission, MoneyUtils.formatMoney(miniKey.getFee())));
            mMoneyTv.setText(getResources().getString(R.string.order_weiquan, miniKey.getSafeguardMoney()));
            mIncomeTv.setText(getResources().getString(R.string.order_bukou, miniKey.getBackMoney()));
            mCanDrawTv.setText(getResources().getString(R.string.order_ketixian, miniKey.getCanDrawMoney()));
        } else if (resp.getMailType() == 103) {
            // Type 103 uses the same arrangement as the order-success branch but with the
            // mini-program strings and the product name in place of the order number.
            mTitleTv.setText("【返佣通知】" + resp.getContent());
            mMoneyTv.setText(getResources().getString(R.string.order_money_mini_pay, MoneyUtils.formatMoney(miniKey.getFee())));
            mIncomeTv.setText(getResources().getString(R.string.order_income_mini, MoneyUtils.formatMoney(miniKey.getSettlementCommission())));
            mNumberTv.setText(getResources().getString(R.string.order_product_name, miniKey.getSkuName()));
            mFromTv.setText(getResources().getString(R.string.order_from_ditch, miniKey.getThirdPlatform()));
            mHintTv.setVisibility(VISIBLE);
            mHintTv.setText(getResources().getString(R.string.order_hint_mini_success));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLookBtn.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(getContext(), 2.0F);
            mLookBtn.setLayoutParams(params);
        }else if (resp.getMailType() == 104){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLookBtn.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(getContext(), 22.0F);
            mLookBtn.setLayoutParams(params);
            mCanDrawTv.setVisibility(VISIBLE);
            mTitleTv.setText("【可提现金额补扣通知】" + resp.getContent());
            mFromTv.setText(getResources().getString(R.string.order_refund_product_name,  miniKey.getSkuName()));
            mNumberTv.setText(getResources().getString(R.string.order_commission_mini, MoneyUtils.formatMoney(miniKey.getFee())));
            mMoneyTv.setText(getResources().getString(R.string.order_weiquan_mini, miniKey.getSafeguardMoney()));
            mIncomeTv.setText(getResources().getString(R.string.order_bukou, miniKey.getBackMoney()));
            mCanDrawTv.setText(getResources().getString(R.string.order_ketixian, miniKey.getCanDrawMoney()));
            mHintTv.setVisibility(VISIBLE);
            mHintTv.setText(getResources().getString(R.string.order_hint_mini_refund));
        } else {
            // Fallback for any other mail type: the raw content becomes the title, the detail
            // lines and button are hidden, and mFromTv tells the user this app version cannot
            // display the message and asks them to update.
            mTitleTv.setText(resp.getContent());
            mLookBtn.setVisibility(GONE);
            mHintTv.setVisibility(GONE);
            mMoneyTv.setVisibility(GONE);
            mIncomeTv.setVisibility(GONE);
            mNumberTv.setVisibility(GONE);
            mCanDrawTv.setVisibility(GONE);
            mFromTv.setText("当前版本无法显示此类消息，请更新至最新版本查看");
        }


    }

    /**
     * Opens the commission manager screen without passing anything from the bound item.
     */
    @OnClick(R.id.btn_look)
    public void onClick() {
        Intent intent = new Intent(getContext(), CommissionManagerActivity.class);
        getContext().startActivity(intent);
    }
}
