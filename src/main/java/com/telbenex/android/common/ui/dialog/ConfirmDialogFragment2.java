/*
 * Confirmation dialog driven by a ConfirmDialogConfig held by the fragment. The inner Builder
 * creates a default config, setConfig swaps it, and build() returns the fragment itself. bindViews
 * maps the config onto the dialog_confirm layout, with the title in primary_text, the content in
 * secondary_text and each button shown or hidden by its own flag, while onStart sizes the window
 * to 80% of the screen width. The config's cancelable flag drives both the close icon and whether
 * the dialog itself is cancelable.
 */
package com.telbenex.android.common.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.R;

public class ConfirmDialogFragment2 extends BaseDialogFragment {

    /**
     * Replaced by setConfig; the Builder's default config is used when setConfig is never called.
     * It is not saved, so a fragment recreated from saved state (rotation, process restore) has
     * none and closes.
     */
    private ConfirmDialogConfig config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置style
        setStyle(STYLE_NO_TITLE, com.telbenex.android.R.style.CommonDialogStyle);
        if (savedInstanceState != null) {
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // 使用布局文件来展示UI
        return inflater.inflate(R.layout.dialog_confirm, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 绑定点击事件
        bindViews(view);
    }

    private void bindViews(View view) {
        TextView titleView = view.findViewById(R.id.primary_text);
        // Here the title goes into primary_text, the reverse of ConfirmDialogFragment.
        titleView.setText(config.getTitle());

        TextView contentView = view.findViewById(R.id.secondary_text);
        View divider = view.findViewById(R.id.bottom_divider);

        View closeContainer = view.findViewById(R.id.close_layout);
        // isCancelable also shows the close icon, so a cancelable dialog always gets an explicit
        // close control.
        if (config.isCancelable()) {
            closeContainer.setVisibility(View.VISIBLE);
            View closeView = view.findViewById(R.id.close_view);
            closeView.setOnClickListener(this::onCloseClick);
        } else {
            closeContainer.setVisibility(View.GONE);
        }

        // The bottom divider shows when at least one button shows.
        if (config.isShowCancel() || config.isShowConfirm()) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(config.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(config.getContent());
        }

        View cancelDivider = view.findViewById(R.id.cancel_divider);
        View confirmDivider = view.findViewById(R.id.confirm_divider);
        // For example, with only confirm shown both button dividers are visible; with both buttons
        // shown both are hidden.
        if (!config.isShowCancel() || !config.isShowConfirm()) {
            cancelDivider.setVisibility(View.VISIBLE);
            confirmDivider.setVisibility(View.VISIBLE);
        } else {
            cancelDivider.setVisibility(View.GONE);
            confirmDivider.setVisibility(View.GONE);
        }

        final TextView cancel = view.findViewById(R.id.cancel_button);
        if (!config.isShowCancel()) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            // getCancelColor is used as a background resource id.
            cancel.setBackgroundResource(config.getCancelColor());
            cancel.setText(config.getCancelText());
            cancel.setOnClickListener(this::onCancelClick);
        }

        final TextView confirm = view.findViewById(R.id.confirm_button);
        if (!config.isShowConfirm()) {
            confirm.setVisibility(View.GONE);
        } else {
            confirm.setVisibility(View.VISIBLE);
            confirm.setBackgroundResource(config.getConfirmColor());
            confirm.setText(config.getConfirmText());
            confirm.setOnClickListener(this::onConfirmClick);
        }

    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    /**
     * The dismiss happens even without a listener, and the clicked view is passed on to it.
     */
    private void onCancelClick(View view) {
        this.dismiss();
        if (config.getCancelListener() != null) {
            config.getCancelListener().onClick(view);
        }
    }

    private void onConfirmClick(View view) {
        this.dismiss();
        if (config.getConfirmListener() != null) {
            config.getConfirmListener().onClick(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 设置宽度为屏幕的百分比,例如0.8
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.8f);
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
            // The same flag set the close icon's visibility in bindViews.
            dialog.setCancelable(config.isCancelable());
        }
    }

    public static Builder newBuilder() {
        // The Builder's constructor puts a fresh default config on the new fragment.
        return new ConfirmDialogFragment2().new Builder();
    }

    public class Builder {

        public Builder() {
            config = new ConfirmDialogConfig();
        }

        public Builder setConfig(ConfirmDialogConfig config) {
            ConfirmDialogFragment2.this.config = config;
            return this;
        }

        /**
         * Returns the fragment itself, not a copy.
         */
        public ConfirmDialogFragment2 build() {
            return ConfirmDialogFragment2.this;
        }
    }
}
