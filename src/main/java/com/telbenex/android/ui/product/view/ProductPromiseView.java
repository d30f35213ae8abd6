/*
 * Shows a product's service promises as small items in two FlowLayouts. The top layout holds
 * guarantee tags chosen by code, and the bottom layout holds service terms built from ServiceInfo:
 * return days, delivery days, warranty days, installation, damage compensation and samples.
 * setServiceInfo fills both layouts and schedules refreshLayout a second later. If either layout
 * then wraps past one line, refreshLayout shows the click icon and makes every line after the
 * first invisible. fillServiceItems adds to whatever the layouts already hold, and
 * clearFlowLayouts empties them.
 */
package com.telbenex.android.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.product.ServiceInfo;
import com.telbenex.android.ui.widget.FlowLayout;

import java.util.List;

public class ProductPromiseView extends RelativeLayout {

    @BindView(R.id.flowLayout1)
    FlowLayout mTopFlowLayout;
    @BindView(R.id.flowLayout2)
    FlowLayout mBottomFlowLayout;
    @BindView(R.id.iv_click_promise)
    ImageView mClickIv;

    private ServiceInfo serviceInfo;

    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
        fillServiceItems();

        // Line counts come from the FlowLayouts' layout, so refreshLayout runs 1000 ms later
        // rather than immediately, after the items just added have had time to be measured.
        this.postDelayed(() -> refreshLayout(), 1000);
    }

    /**
     * 刷新界面
     */
    private void refreshLayout() {
        // The icon is hidden only when both layouts fit on one line; for example, one top line and
        // two bottom lines shows the icon and trims the bottom layout.
        if (this.isFlowSingleLine()) {
            this.setClickIconVisibility(View.GONE);
        } else {
            this.setClickIconVisibility(View.VISIBLE);
            this.hideExtraLines();
        }
    }

    public ProductPromiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout with this view as the parent, then binds the fields to the inflated
        // children.
        inflate(context, R.layout.view_pruduct_promise, this);
        ButterKnife.bind(this);
    }

    public void clearFlowLayouts() {
        mTopFlowLayout.removeAllViews();
        mBottomFlowLayout.removeAllViews();
    }

    public void setClickIconVisibility(int visibility) {
        mClickIv.setVisibility(visibility);
    }

    private void fillServiceItems() {

        // A null ServiceInfo hides the whole view, and nothing in this class sets it visible
        // again.
        if (serviceInfo == null) {
            setVisibility(View.GONE);
            return;
        }

        // top
        List<Integer> ensure = serviceInfo.getEnsure();
        if (!ListUtils.isEmpty(ensure)) {
            mTopFlowLayout.setVisibility(View.VISIBLE);
            // Each ensure code from 1 to 5 gets an item with its own string; any other code still
            // adds an item, which keeps the text the layout gives it.
            for (int ensureType : ensure) {
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_promise_item, mTopFlowLayout, false);
                TextView tv = view.findViewById(R.id.tv);
                switch (ensureType) {
                    case 1:
                        tv.setText(R.string.product_promise_cjzf);
                        break;
                    case 2:
                        tv.setText(R.string.product_promise_zpcn);
                        break;
                    case 3:
                        tv.setText(R.string.product_promise_zlzs);
                        break;
                    case 4:
                        tv.setText(R.string.product_promise_mgbp);
                        break;
                    case 5:
                        tv.setText(R.string.product_promise_jkpz);
                        break;
                    default:
                        break;
                }
                mTopFlowLayout.addView(view);
            }
        } else {
            mTopFlowLayout.setVisibility(View.GONE);
        }

        // return product day
        Integer returnDay = serviceInfo.getReturnDay();
        if (returnDay != null) {
            // Only a positive day count adds an item; for example, 7 is passed as the format
            // argument of the return-day string, and zero or a negative value adds nothing.
            if (returnDay > 0) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_service_item, mBottomFlowLayout, false);
                ((TextView) view.findViewById(R.id.tv_service)).setText(getResources().getString(R.string.product_promise_return_day, returnDay));
                mBottomFlowLayout.addView(view);
            } else if (returnDay == -1) {

            }
        }

        // 付款后发货
        Integer deliveryDay = serviceInfo.getDeliveryDay();
        // Same rule as the return days: a null, zero or negative delivery day count adds no item.
        if (deliveryDay != null && deliveryDay > 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_service_item, mBottomFlowLayout, false);
            ((TextView) view.findViewById(R.id.tv_service)).setText(getResources().getString(R.string.product_promise_fahuo, deliveryDay));
            mBottomFlowLayout.addView(view);
        }

        // 一般提供保修
        Integer qualityDay = serviceInfo.getQualityDay();
        if (qualityDay != null) {
            if (qualityDay > 0) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_service_item, mBottomFlowLayout, false);
                ((TextView) view.findViewById(R.id.tv_service)).setText(getResources().getString(R.string.product_promise_zhibao, qualityDay));
                mBottomFlowLayout.addView(view);
            } else if (qualityDay == -1) {

            }
        }

        // 可提供安装服务
        Integer installPolicy = serviceInfo.getInstallPolicy();
        if (installPolicy != null) {
            if (installPolicy == 1) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_service_item, mBottomFlowLayout, false);
                ((TextView) view.findViewById(R.id.tv_service)).setText(getResources().getString(R.string.product_promise_anzhuang));
                mBottomFlowLayout.addView(view);
            } else if (installPolicy == -1) {

            }
        }

        // 破损包赔
        Integer damageIndemnify = serviceInfo.getDamageIndemnify();
        // An item is inflated for any non-null value but is only added to the layout when the
        // value is 1.
        if (damageIndemnify != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_service_item, mBottomFlowLayout, false);
            TextView textView = view.findViewById(R.id.tv_service);
            if (damageIndemnify == 1) {
                textView.setText(getResources().getString(R.string.product_promise_psbp));
                mBottomFlowLayout.addView(view);
            } else if (damageIndemnify == -1) {

            }
        }

        // 可提供样品
        Integer provideSamplePolicy = serviceInfo.getProvideSamplePolicy();
        if (provideSamplePolicy != null) {
            if (provideSamplePolicy == 1) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_service_item, mBottomFlowLayout, false);
                ((TextView) view.findViewById(R.id.tv_service)).append(getResources().getString(R.string.product_promise_xiaoyang));
                mBottomFlowLayout.addView(view);
            } else if (provideSamplePolicy == -1) {

            }
        }

        // 去掉第一个view的分割线
        if (mBottomFlowLayout.getChildCount() > 0) {
            mBottomFlowLayout.getChildAt(0).findViewById(R.id.dot).setVisibility(GONE);
        } else { // 去掉flowlayout
            mBottomFlowLayout.setVisibility(GONE);
        }
    }

    /**
     * 判断flowlayout是否只有一行
     *
     * @return 是否只有一行
     */
    public boolean isFlowSingleLine() {
        // True only when each layout has at most one line; an empty layout with 0 lines also
        // counts as single-line.
        return mTopFlowLayout.getLines() <= 1 && mBottomFlowLayout.getLines() <= 1;
    }

    /**
     * 隐藏多余行
     */
    public void hideExtraLines() {
        if (mTopFlowLayout.getLines() > 1) {
            List<List<View>> views = mTopFlowLayout.getAllViewList();
            for (int i = 0; i < views.size(); i++) {
                if (i != 0) {
                    List<View> subViews = views.get(i);
                    for (View subView : subViews) {
                        subView.setVisibility(INVISIBLE);
                    }
                }
            }
        }
        if (mBottomFlowLayout.getLines() > 1) {
            List<List<View>> views = mBottomFlowLayout.getAllViewList();
            for (int i = 0; i < views.size(); i++) {
                if (i != 0) {
                    List<View> subViews = views.get(i);
                    for (View subView : subViews) {
                        subView.setVisibility(INVISIBLE);
                    }
                }
            }
        }
    }

}
