/*
 * Shows a dialog fragment that the user cannot cancel. onCreate sets the style and turns off
 * cancelling before any view exists. onCreateView inflates kicked_out_dialog and has ButterKnife
 * bind it, which links the confirm button to onClickConfirmBtn. Tapping confirm starts an activity
 * for the com.telbenex.reLogin action and then dismisses the dialog.
 */
package com.telbenex.android.common.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.R;

public class KickedOutDialog extends BaseDialogFragment {

    public KickedOutDialog() {
    }

    public static KickedOutDialog newInstance() {
        Bundle args = new Bundle();
        KickedOutDialog fragment = new KickedOutDialog();
        // The arguments bundle is empty, but it is still attached to the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogStyle(STYLE_NO_TITLE, R.style.DialogStyle);

        setDialogCancelable(false);
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.kicked_out_dialog, container, false);
        // Binding here attaches the click handler through KickedOutDialog_ViewBinding. Without it,
        // tapping the confirm button does nothing.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @OnClick(R.id.dialog_confirm_btn)
    public void onClickConfirmBtn() {

        // This intent names only an action. If no activity handles it, startActivity throws
        // ActivityNotFoundException, and dismissDialog is then never reached.
        startActivity(new Intent("com.telbenex.reLogin"));
        dismissDialog();
    }
}
