/*
 * Shows the dialog_auth layout as a dialog without a title, whose button shows a toast. onStart
 * sizes the window to 85 percent of the screen width and makes the dialog cancelable.
 */
package com.telbenex.android.ui.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.user.ErrorToast;

public class AuthDialog extends BaseDialogFragment {

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the fragment creates its dialog.
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_auth, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_click).setOnClickListener(v -> onAuthClick(v));
    }

    private static void onAuthClick(View view) {
        Intent intent = new Intent();
        ErrorToast.showMessage("sss", ErrorToast.ToastType.NORMAL);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so the window is sized
        // only when one exists.
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: a screen 1080 pixels wide gives 1080 × 0.85 = 918 pixels, truncated to an
            // int.
            params.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.85f);
            window.setAttributes(params);
        }
        setCancelable(true);
    }
}
