/*
 * Shows a hint dialog about setting up commission that cannot be cancelled. The layout is inflated
 * and bound through ButterKnife. The look link opens the commission screen through ARouter while
 * the dialog stays open. The acknowledge button writes the checkbox choice to SessionPrefs and
 * then closes the dialog.
 */
package com.telbenex.android.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.user.SessionPrefs;

/**
 * 提示设置返佣dialog
 */

public class CommissionHintDialog extends BaseDialogFragment {

    @BindView(R.id.checkBox)
    CheckBox mCheckBox;

    /**
     * The arguments bundle carries no values.
     */
    public static CommissionHintDialog newInstance() {
        Bundle args = new Bundle();
        CommissionHintDialog fragment = new CommissionHintDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_commission_hint, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_look)
    public void onClickLook() {
        ARouter.getInstance().build("/commission/").navigation();
    }

    @OnClick(R.id.btn_know)
    public void onClickKnow() {
        saveDontShowAgain();
        dismiss();
    }

    public void saveDontShowAgain() {
        // Stores the inverse of the checkbox: checked stores false and unchecked stores true.
        SessionPrefs.setTaobaoCommissionHint(!mCheckBox.isChecked());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The width becomes 85 percent of the screen, so a screen 1080 px wide gives 918 px.
            // The height keeps the window's current value.
            dialog.getWindow().setLayout((int) (DensityUtils.getScreenWidth(getContext()) * 0.85), dialog.getWindow().getAttributes().height);
        }
        // Back presses and taps outside no longer close the dialog, so within this class only
        // onClickKnow dismisses it.
        setCancelable(false);
    }
}
