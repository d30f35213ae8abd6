/*
 * Non-cancelable dialog built on the dialog_add_shop_cart_fail layout, with buy and go-pay buttons
 * whose actions the caller supplies and a close icon that dismisses it. The listeners from
 * setButtonListeners are attached only when the view is inflated, so they must be set before the
 * dialog creates its view.
 */
package com.telbenex.android.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;

public class ShopCartFullDialog extends BaseDialogFragment {

    private View contentView;

    /**
     * Held until onCreateView. A null listener leaves its button with no click action.
     */
    private View.OnClickListener buyListener;

    private View.OnClickListener payListener;

    public static ShopCartFullDialog newInstance() {
        Bundle args = new Bundle();
        ShopCartFullDialog fragment = new ShopCartFullDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_add_shop_cart_fail, container, false);
        // Binding to contentView connects the @OnClick close method to iv_close.
        ButterKnife.bind(this, contentView);
        contentView.findViewById(R.id.btn_buy).setOnClickListener(buyListener);
        contentView.findViewById(R.id.btn_go_pay).setOnClickListener(payListener);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Width is 85% of the screen width: for example, 1080 px gives 918. Writing the same
            // attributes object back through setAttributes is what applies it.
            dialog.getWindow().getAttributes().width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.85d);
            dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
        }
        // Back presses and outside touches don't dismiss the dialog; within this class only
        // close() does.
        setCancelable(false);
    }

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }

    public void setButtonListeners(View.OnClickListener buyListener, View.OnClickListener payListener) {
        this.payListener = payListener;
        this.buyListener = buyListener;
    }
}
