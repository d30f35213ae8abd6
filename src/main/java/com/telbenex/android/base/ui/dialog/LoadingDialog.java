/*
 * Spinner dialog fragment. newInstance stores the transparent flag in the arguments,
 * onCreateDialog reads it back through isTransparent to turn off the window dim, and onCreateView
 * builds a centred progress bar in code with no layout file. show and onDismiss share the
 * showRequested flag, so a second show before the fragment is added is ignored.
 */
package com.telbenex.android.base.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * Modal spinner shown while a request runs. A transparent one neither dims nor darkens the
 * screen behind it.
 */
public class LoadingDialog extends BaseDialogFragment {

    /**
     * Kept in the arguments bundle, so the flag is restored when the framework recreates the
     * fragment.
     */
    private static final String KEY_TRANSPARENT = "transparent";

    /**
     * Set before super.show and cleared in onDismiss. It covers the gap before isAdded turns true,
     * because show commits its transaction later, so two quick calls still add one fragment.
     */
    private boolean showRequested;

    public static LoadingDialog newInstance(boolean useTransparent) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_TRANSPARENT, useTransparent);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Back presses and outside touches cannot close it; only code can dismiss it.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Removes the default dialog frame, so only the spinner is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (isTransparent()) {
                // Without this the default dim stays behind the spinner.
                window.setDimAmount(0f);
            }
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    /**
     * Showing a dialog that is already shown does nothing.
     */
    @Override
    public void show(FragmentManager manager) {
        if (isAdded() || showRequested) {
            return;
        }
        showRequested = true;
        super.show(manager);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Reset so the same instance can be shown again after it closes.
        showRequested = false;
        super.onDismiss(dialog);
    }

    private boolean isTransparent() {
        Bundle args = getArguments();
        // A fragment built without newInstance has no arguments and counts as not transparent.
        return args != null && args.getBoolean(KEY_TRANSPARENT);
    }
}
