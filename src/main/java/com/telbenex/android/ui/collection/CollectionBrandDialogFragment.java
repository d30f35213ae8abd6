/*
 * Shows a no-title action-sheet dialog for confirming the removal of a collected brand. The
 * confirm button runs a listener that the caller supplies, and the cancel button dismisses the
 * dialog. setConfirmListener must be called before the view is created, because onCreateView
 * attaches whatever listener the field holds at that moment.
 */
package com.telbenex.android.ui.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;

public class CollectionBrandDialogFragment extends BaseDialogFragment {

    private View.OnClickListener confirmListener;

    public static CollectionBrandDialogFragment newInstance() {
        Bundle args = new Bundle();
        CollectionBrandDialogFragment sheetDialog = new CollectionBrandDialogFragment();
        sheetDialog.setArguments(args);
        return sheetDialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The STYLE_NO_TITLE style and the ActionSheetDialogStyle theme take effect only if set
        // before the dialog is created, which is why this is done in onCreate.
        this.setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_collection_brand, container, false);
        // If no confirm listener was set by now, the confirm button gets a null listener and does
        // nothing.
        view.findViewById(R.id.cancel_confirm).setOnClickListener(confirmListener);
        view.findViewById(R.id.cancel).setOnClickListener(v -> onCancelClicked(v));
        return view;
    }

    private void onCancelClicked(View view) {
        this.dismiss();
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        //无法 dismiss
        this.setCancelable(false);
    }
}
