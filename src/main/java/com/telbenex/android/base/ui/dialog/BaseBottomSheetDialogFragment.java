package com.telbenex.android.base.ui.dialog;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Dialog that slides up from the bottom of the screen.
 */
public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Shows the dialog under its class name.
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
