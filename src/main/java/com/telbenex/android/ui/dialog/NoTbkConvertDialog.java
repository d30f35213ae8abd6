/*
 * Shows a plain dialog from the no_tbk_convert_dialog layout, styled with DialogStyle and no title
 * bar. Its confirm button posts a TabSwitchEvent(null, 0, "") on EventBus for other screens to act
 * on.
 */
package com.telbenex.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.common.event.signal.TabSwitchEvent;

import org.greenrobot.eventbus.EventBus;

public class NoTbkConvertDialog extends BaseDialogFragment {

    public static NoTbkConvertDialog newInstance() {
        return new NoTbkConvertDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog window is built, for the no-title
        // style to take effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public void show(FragmentManager manager) {
        super.show(manager);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.no_tbk_convert_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @OnClick(R.id.dialog_confirm_btn)
    public void onClickConfirmBtn() {
        EventBus.getDefault().post(new TabSwitchEvent(null, 0, ""));
    }

    private void initViews() {
    }
}
