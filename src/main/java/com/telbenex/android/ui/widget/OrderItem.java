/*
 * Fills one list row with an order's commission details: cover image, read marker, name and brand,
 * status button, estimated income, deal amount, rebate rate, source icon, SKU attributes and a
 * collapsible failure reason. ButterKnife binds the views in onFinishInflate, so bindData can only
 * run after inflation. bindOrderInfo sets every view it touches on each call, so a row can be
 * rebound to another order. The rebate shown is the commission rate times 100; for example, 0.05
 * becomes 5 before formatting. Row taps report the adapter position through sendAction, the arrow
 * toggles the reason panel locally, and the contact button opens customer service for logged-in
 * users.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telbenex.android.R;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.commission.OrderInfo;
import com.telbenex.android.common.entity.shoppingcart.SkuAttr;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.helper.CustomerServiceLauncher;

import java.math.BigDecimal;

public class OrderItem extends AdapterItem<OrderInfo> {

    @BindView(R.id.image)
    UIImageView mImage;

    @BindView(R.id.item_name)
    TextView mNameText;

    @BindView(R.id.item_brand_name)
    TextView mBrandNameText;

    @BindView(R.id.income_number_text)
    TextView mIncomeText;

    @BindView(R.id.text_deal_money)
    TextView mDealText;

    @BindView(R.id.text_rebate_ratio)
    TextView mRebateText;

    @BindView(R.id.btn_status)
    Button mStatusBtn;

    @BindView(R.id.iv_type)
    ImageView mTypeIv;

    @BindView(R.id.tv_choose)
    TextView mChooseTv;

    @BindView(R.id.redDot)
    View mRedDotView;

    @BindView(R.id.icon_fail_reason)
    ImageView mFailImageView;

    @BindView(R.id.fail_reason_layout)
    View mFailView;

    @BindView(R.id.text_fail_reason)
    TextView mFailTextView;

    /**
     * Whether the failure reason panel is open. It is reset to collapsed on every bind and flipped
     * by onClickReason.
     */
    private boolean reasonExpanded;

    public OrderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindData(OrderInfo item) {
        bindOrderInfo(item);
    }

    protected void bindOrderInfo(OrderInfo info) {
        // A value beginning with "http" is loaded as it is. Anything else is treated as an image
        // key and built into a 160-size item URL. Both paths show img_order_item as the error
        // placeholder, and a null cover throws here.
        if (info.getCoverImg().startsWith("http")) {
            ((RequestBuilder) Glide.with(getContext())
                    .load(info.getCoverImg())
                    .error(R.drawable.img_order_item))
                    .into(mImage);
        } else {
            ((RequestBuilder) Glide.with(getContext()).load(ImageUrlHelper.buildImageUrl(info.getCoverImg(),
                    ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S160WH))
                    .error(R.drawable.img_order_item)).into(mImage);
        }

        // A read value of 1 hides the dot. INVISIBLE keeps its space, so the row layout does not
        // shift.
        mRedDotView.setVisibility(info.getRead() == 1 ? View.INVISIBLE : View.VISIBLE);

        mNameText.setText(info.getSkuName());

        // An empty or null brand clears the text and hides the line.
        if (!TextUtils.isEmpty(info.getBrandContainerName())) {
            mBrandNameText.setVisibility(View.VISIBLE);
            mBrandNameText.setText(getResources().getString(R.string.brand, info.getBrandContainerName()));
        } else {
            mBrandNameText.setText("");
            mBrandNameText.setVisibility(View.GONE);
        }
        // Status 1 and 2 show a blue pay button, 3 a blue clear button and 4 a red fail button.
        // Any other status hides the button.
        switch (info.getStatus()) {
            case 1:
            case 2:
                mStatusBtn.setText(R.string.order_pay);
                mStatusBtn.setVisibility(View.VISIBLE);
                mStatusBtn.setBackgroundResource(R.drawable.btn_blue_outline_selector);
                mStatusBtn.setTextColor(getContext().getResources().getColor(R.color.major_blue));
                break;
            case 3:
                mStatusBtn.setText(R.string.order_clear);
                mStatusBtn.setVisibility(View.VISIBLE);
                mStatusBtn.setBackgroundResource(R.drawable.btn_blue_outline_selector);
                mStatusBtn.setTextColor(getContext().getResources().getColor(R.color.major_blue));
                break;
            case 4:
                mStatusBtn.setText(R.string.order_fail);
                mStatusBtn.setVisibility(View.VISIBLE);
                mStatusBtn.setBackgroundResource(R.drawable.btn_red_outline_selector);
                mStatusBtn.setTextColor(getContext().getResources()
                        .getColor(R.color.major_plum_red));
                break;
            default:
                mStatusBtn.setVisibility(View.GONE);
                break;
        }

        //预估收入
        mIncomeText.setText(MoneyUtils.format(info.getRevenues().floatValue()));

        //成交金额:
        mDealText.setText(Html.fromHtml(getResources().getString(R.string.order_deal_price,
                MoneyUtils.format(info.getCountPrice().floatValue()))));
        //获得返利：
        mRebateText.setText(Html.fromHtml(getResources().getString(R.string.order_offer_hint,
                MoneyUtils.format(info.getCommissionRate().multiply(new BigDecimal(100)).floatValue()))));
        // Sources 1 and 4 share one icon. An unknown source clears the image, so a rebound row
        // shows none.
        switch (info.getSource()) {
            case 1:
                mTypeIv.setImageResource(R.drawable.icon_taobao_orange);
                break;
            case 3:
                mTypeIv.setImageResource(R.drawable.icon_telbenex_xuanpin);
                break;
            case 4:
                mTypeIv.setImageResource(R.drawable.icon_taobao_orange);
                break;
            case 5:
                mTypeIv.setImageResource(R.drawable.icon_jd);
                break;
            default:
                mTypeIv.setImageDrawable(null);
                break;
        }
        //规格属性：
        String activitiesStr = "";
        // Values are joined with ';' and the trailing separator is dropped; for example, Red and
        // XL give "Red;XL;" and then "Red;XL". The list is non-empty here, so the substring length
        // never goes negative.
        if (!ListUtils.isEmpty(info.getAttrs())) {
            for (SkuAttr o : info.getAttrs()) {
                activitiesStr += o.getValue() + ";";
            }
            activitiesStr = activitiesStr.substring(0, activitiesStr.length() - 1);
            mChooseTv.setText(activitiesStr);
        } else {
            mChooseTv.setText("");
        }
        // Every bind starts collapsed, so a panel opened for a previous order does not stay open.
        reasonExpanded = false;
        mFailImageView.setImageResource(R.drawable.icon_pop_down);
        mFailView.setVisibility(View.GONE);
        // The arrow is offered only for sources 1, 4 and 5 with status 4 and a non-empty reason.
        // The text is filled now but stays hidden until the arrow is tapped.
        if ((info.getSource() == 5 || info.getSource() == 1 || info.getSource() == 4) && info.getStatus() == 4 && !TextUtils.isEmpty(info.getFailureReason())) {
            mFailImageView.setVisibility(View.VISIBLE);
            mFailTextView.setText("失效说明：" + info.getFailureReason());
        } else {
            mFailImageView.setVisibility(View.GONE);
            mFailTextView.setText("");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must run before the first bind, since every bound field is null until then.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl)
    public void click() {
        // The action value sent is the row's adapter position.
        sendAction(getAdapterPosition());
    }

    @OnClick(R.id.icon_fail_reason)
    public void onClickReason(View view) {
        // Flips the panel and swaps the arrow icon to match.
        reasonExpanded = !reasonExpanded;
        mFailImageView.setImageResource(reasonExpanded ? R.drawable.icon_pop_up : R.drawable.icon_pop_down);
        mFailView.setVisibility(reasonExpanded ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.concat_service)
    public void concatService(View view) {
        // When the user is not logged in, the tap does nothing.
        if (UserSession2.getInstance().isLoggedIn()) {
            CustomerServiceLauncher.openCustomerService(getContext());
        }
    }
}
