/*
 * Shows a cancelable dialog at 85% of the screen width, holding a check box and a subscribe
 * button. ButterKnife fills both views during onCreateView. The caller supplies the button's click
 * handler through setConfirmListener, which must happen before the view is created. The caller can
 * then call updateSubscribeSetting to save the inverse of the check box into session preferences.
 */
package com.telbenex.android.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.user.SessionPrefs;

public class SubscribeBrandDialog extends BaseDialogFragment {
    @BindView(R.id.checkBox)
    CheckBox mCheckBox;
    @BindView(R.id.btn_subscribe)
    Button mSubscribeBtn;

    private View.OnClickListener confirmListener;

    /**
     * Builds the dialog with an empty argument bundle, so no parameters are passed in.
     */
    public static SubscribeBrandDialog newInstance() {
        Bundle bundle = new Bundle();
        SubscribeBrandDialog subscribeBrandDialog = new SubscribeBrandDialog();
        subscribeBrandDialog.setArguments(bundle);
        return subscribeBrandDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 1080-pixel-wide screen gives 918 pixels; the cast drops any fraction.
            lp.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.85);
            dialogWindow.setAttributes(lp);
        }
        setCancelable(true);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_subscribe_brand, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Saves true when the box is unchecked and false when it is checked; it reads the bound view,
     * so the view must already have been bound.
     */
    public void updateSubscribeSetting() {
        SessionPrefs.setSubscribeBrand(!mCheckBox.isChecked());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached only here, so one set after the view exists never reaches the
        // button.
        if (confirmListener != null) {
            mSubscribeBtn.setOnClickListener(confirmListener);
        }
    }
}
