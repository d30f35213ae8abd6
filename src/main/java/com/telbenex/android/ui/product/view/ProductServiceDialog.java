/*
 * Shows a bottom dialog that lists a product's service guarantees in full, driven by a ServiceInfo
 * passed through the fragment arguments. The layout already holds a fixed row for each guarantee
 * and term, and onViewCreated shows or hides each row based on the matching ServiceInfo field.
 * Ensure codes 1 to 5 make the matching guarantee rows visible. Each term row that becomes visible
 * also makes the shared info header visible and appends its formatted text to the row.
 */
package com.telbenex.android.ui.product.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.product.ServiceInfo;

import java.util.List;

/**
 * 商品服务保障弹窗
 */

public class ProductServiceDialog extends BaseDialogFragment {

    /**
     * Kept from onCreateView as the view that ButterKnife binds the fields into.
     */
    private View rootView;

    @BindView(R.id.ll_info)
    LinearLayout mInfoLayout;
    /**
     * Made visible whenever any term row is shown; it is never hidden here, so otherwise its
     * visibility comes from the layout.
     */
    @BindView(R.id.tv_service_info)
    TextView mInfoTv;

    @BindView(R.id.ll_cjzf)
    LinearLayout mCjzfLl;
    @BindView(R.id.ll_zpcn)
    LinearLayout mZpcnLl;
    @BindView(R.id.ll_zlzs)
    LinearLayout mZlzsLl;
    @BindView(R.id.ll_mgbp)
    LinearLayout mMgbpLl;
    @BindView(R.id.ll_jkpz)
    LinearLayout mJkpzLl;
    @BindView(R.id.tv_wlyth)
    TextView mWlythTv;
    @BindView(R.id.tv_wtnfh)
    TextView mWtnfhTv;
    @BindView(R.id.tv_ybtzb)
    TextView mYbtzbTv;
    @BindView(R.id.tv_tgazfw)
    TextView mTgAzfwTv;
    @BindView(R.id.tv_psbp)
    TextView mPsbpTv;
    @BindView(R.id.tv_zfhtgxy)
    TextView mZfhtgxyTv;

    /**
     * The key "data" must match the one onViewCreated reads; the ServiceInfo must be non-null
     * because onViewCreated calls its getters directly.
     */
    public static ProductServiceDialog newInstance(ServiceInfo info) {
        Bundle args = new Bundle();
        args.putParcelable("data", info);
        ProductServiceDialog fragment = new ProductServiceDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_procuct_promise, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ServiceInfo serviceInfo = getArguments().getParcelable("data");
        // top
        List<Integer> ensure = serviceInfo.getEnsure();
        // Rows are only ever made VISIBLE here, so rows for codes that are absent keep their
        // layout visibility, and a repeated code has no extra effect.
        if (!ListUtils.isEmpty(ensure)) {
            for (int ensureType : ensure) {
                switch (ensureType) {
                    case 1:
                        mCjzfLl.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mZpcnLl.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mZlzsLl.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        mMgbpLl.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        mJkpzLl.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        // return product day
        Integer returnDay = serviceInfo.getReturnDay();
        // Unlike the other term rows, this one is not hidden first: null hides it, while zero or a
        // negative value leaves it as the layout sets it.
        if (returnDay != null) {
            if (returnDay > 0) {
                mWlythTv.setVisibility(View.VISIBLE);
                mInfoTv.setVisibility(View.VISIBLE);
                // The formatted text is appended after the row's label; for example, 7 becomes the
                // format argument of the return-day string.
                mWlythTv.append(getResources().getString(R.string.product_promise_return_day, returnDay));
            } else if (returnDay == -1) {

            }
        } else {
            mWlythTv.setVisibility(View.GONE);
        }

        // 付款后发货
        Integer deliveryDay = serviceInfo.getDeliveryDay();
        // Hidden first and shown only for a positive day count, so a null or zero delivery day
        // count leaves the row hidden.
        mWtnfhTv.setVisibility(View.GONE);
        if (deliveryDay != null && deliveryDay > 0) {
            mWtnfhTv.append(getResources().getString(R.string.product_promise_fahuo, deliveryDay));
            mWtnfhTv.setVisibility(View.VISIBLE);
            mInfoTv.setVisibility(View.VISIBLE);
        }

        // 一般提供保修
        Integer qualityDay = serviceInfo.getQualityDay();
        mYbtzbTv.setVisibility(View.GONE);
        if (qualityDay != null) {
            if (qualityDay > 0) {
                mYbtzbTv.setVisibility(View.VISIBLE);
                mInfoTv.setVisibility(View.VISIBLE);
                mYbtzbTv.append(getResources().getString(R.string.product_promise_zhibao, qualityDay));
            } else if (qualityDay == -1) {

            }
        }

        // 可提供安装服务
        Integer installPolicy = serviceInfo.getInstallPolicy();
        mTgAzfwTv.setVisibility(View.GONE);
        if (installPolicy != null) {
            if (installPolicy == 1) {
                mTgAzfwTv.setVisibility(View.VISIBLE);
                mInfoTv.setVisibility(View.VISIBLE);
                mTgAzfwTv.append(getResources().getString(R.string.product_promise_anzhuang));
            } else if (installPolicy == -1) {

            }
        }

        // 破损包赔
        Integer damageIndemnify = serviceInfo.getDamageIndemnify();
        mPsbpTv.setVisibility(View.GONE);
        if (damageIndemnify != null) {
            // Only the value 1 shows this row; any other value leaves it hidden by the line above.
            if (damageIndemnify == 1) {
                mPsbpTv.setVisibility(View.VISIBLE);
                mInfoTv.setVisibility(View.VISIBLE);
                mPsbpTv.append(getResources().getString(R.string.product_promise_psbp));
            } else if (damageIndemnify == -1) {

            }
        }

        // 可提供样品
        Integer provideSamplePolicy = serviceInfo.getProvideSamplePolicy();
        mZfhtgxyTv.setVisibility(View.GONE);
        if (provideSamplePolicy != null) {
            if (provideSamplePolicy == 1) {
                mZfhtgxyTv.setVisibility(View.VISIBLE);
                mInfoTv.setVisibility(View.VISIBLE);
                mZfhtgxyTv.append(getResources().getString(R.string.product_promise_xiaoyang));
            } else if (provideSamplePolicy == -1) {

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // 95% of the screen width, cast to int; for example, 1080 px gives 1026 px, and the
            // dialog is anchored at the bottom.
            params.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.95f);
            params.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(params);
        }
        dialog.setCancelable(true);

    }

    /**
     * The close button dismisses the dialog.
     */
    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }
}
