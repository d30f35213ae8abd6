/*
 * Dialog fragment that inflates a fixed layout, binds a title, a subtitle and two buttons, and
 * takes 85% of the screen width once shown. Back presses and outside taps do not dismiss it, so
 * the cancel_confirm button is its way out. A right-button listener held by the fragment is
 * attached when the view is created, if one is set.
 */
package com.telbenex.android.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;

/**
 * 完善信息dialog
 */

public class ProvideDataDialog extends BaseDialogFragment {

    @BindView(R.id.title)
    TextView mTitleTv;

    @BindView(R.id.second_title)
    TextView mSecondTv;

    @BindView(R.id.left)
    Button mLeftBtn;

    @BindView(R.id.right)
    Button mRightBtn;

    private View.OnClickListener rightClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_provide_data, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // The width is applied in onStart, once the dialog window exists; for example, a 1080
            // px screen gives 918 px. The attributes are changed and then set back so the window
            // picks up the new width.
            int width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.85);
            dialog.getWindow().getAttributes().width = width;
            dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
        }

        // Turns off dismissal by back press and outside taps, leaving close() as the exit.
        setCancelable(false);
    }

    @OnClick(R.id.cancel_confirm)
    public void close() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a listener present when the view is created is applied; otherwise the button keeps
        // whatever its layout gives it.
        if (rightClickListener != null)
            mRightBtn.setOnClickListener(rightClickListener);
    }
}
