/*
 * Shows an authorization-success message whose continue button resumes a pending action. The
 * OnClickNext callback is passed as a parcelable argument and read into the next field in
 * onViewCreated. Its state picks the button label, and tapping continue executes it before the
 * dialog closes.
 */
package com.telbenex.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.event.share.OnClickNext;

/**
 * 授权成功
 */

public class TaobaoAuthorizationSuccessDialog extends BaseDialogFragment {

    @BindView(R.id.continue_btn)
    Button mContinueButton;

    /**
     * Null until onViewCreated reads it, and stays null with the bind-type factory.
     */
    private OnClickNext next;

    public static TaobaoAuthorizationSuccessDialog newInstance(OnClickNext next) {
        Bundle args = new Bundle();
        TaobaoAuthorizationSuccessDialog fragment = new TaobaoAuthorizationSuccessDialog();
        args.putParcelable("next", next);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The form the old share screens use. There is no callback, so continue only dismisses.
     */
    public static TaobaoAuthorizationSuccessDialog newInstance(int bindType, String itemId) {
        Bundle args = new Bundle();
        TaobaoAuthorizationSuccessDialog fragment = new TaobaoAuthorizationSuccessDialog();
        args.putInt("bindType", bindType);
        args.putString("itemId", itemId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so it takes effect when the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taobao_authorization_success_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindButtonText();
    }

    private void bindButtonText() {
        if (getArguments() != null) {
            next = getArguments().getParcelable("next");
        }

        // Without a callback, the button keeps the text from the layout.
        if (next == null) {
            return;
        }
        // A running state gets the continue-buying label; any other state gets the
        // continue-sharing label.
        if (next.getState() == OnClickNext.STATE_RUNNING) {
            mContinueButton.setText("继续购买");
        } else {
            mContinueButton.setText("继续分享");
        }
    }

    @OnClick(R.id.continue_btn)
    void onClickContinue() {
        // The callback runs before dismiss, and the dialog closes whether or not there is one.
        if (next != null) {
            next.execute();
        }
        dismiss();
    }
}
