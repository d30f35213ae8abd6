/*
 * Confirmation dialog whose texts, visibility flags, button background and listener are written by
 * an inner Builder directly into the fragment that newBuilder created, so build() returns that
 * same instance. When the view is created, bindViews reads these fields and works out which
 * buttons, dividers and title to show. onStart then sizes the window to 80% of the screen width
 * and applies the cancelable flag. Cancel and confirm clicks dismiss the dialog before calling the
 * listener, and the listener is cleared in onDestroy.
 */
package com.telbenex.android.common.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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

/**
 * Description: 通用确认dialog
 */

public class ConfirmDialogFragment extends BaseDialogFragment {

    private String cancelText;
    private String confirmText;
    private String content;
    private String title;
    private Spanned htmlContent;
    /**
     * May be forced to true in bindViews when cancelText is empty.
     */
    private boolean cancelHidden;
    /**
     * Forced to true in bindViews only when confirmText is empty and cancel is hidden.
     */
    private boolean confirmHidden;
    private boolean cancelable;
    private boolean closeVisible;
    /**
     * Drawable resource id used as the confirm button background.
     */
    private int confirmBackground;

    public interface ButtonListener {

        void onCancel();

        void onConfirm();
    }

    /**
     * Set through the Builder; while it is null, cancel and confirm clicks do nothing, not even
     * dismiss.
     */
    private ButtonListener listener;

    /**
     * Builder writes straight into these fields of the fragment it belongs to, so they are not
     * stored in the arguments Bundle. A fragment recreated from saved state (rotation, process
     * restore) has none of them, so it closes instead of showing a blank dialog.
     */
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
        TextView contentView = view.findViewById(R.id.primary_text);
        // Content goes into primary_text and the title into secondary_text.
        contentView.setText(this.content);
        final TextView titleView = view.findViewById(R.id.secondary_text);
        View divider = view.findViewById(R.id.bottom_divider);
        View closeContainer = view.findViewById(R.id.close_layout);
        // Empty cancel text hides the cancel button even after setCancelHidden(false).
        if (TextUtils.isEmpty(cancelText)) {
            cancelHidden = true;
        }
        // For example, with both texts empty confirmHidden becomes true, but it only hides the
        // bottom divider; the confirm button below is still bound and shown.
        if (TextUtils.isEmpty(confirmText) && cancelHidden) {
            confirmHidden = true;
        }
        if (closeVisible) {
            closeContainer.setVisibility(View.VISIBLE);
            View closeView = view.findViewById(R.id.close_view);
            closeView.setOnClickListener(this::onCloseClick);
        } else {
            closeContainer.setVisibility(View.GONE);
        }

        if (confirmHidden) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // The Builder sets htmlContent to an empty Spanned, so by default only the title decides
        // visibility.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(htmlContent)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // When both are set, htmlContent is written last and wins.
            if (!TextUtils.isEmpty(htmlContent)) {
                titleView.setText(htmlContent);
            }
        }
        final TextView cancel = view.findViewById(R.id.cancel_button);
        View cancelDivider = view.findViewById(R.id.cancel_divider);
        View confirmDivider = view.findViewById(R.id.confirm_divider);
        // With cancel hidden both button dividers are shown; otherwise they keep their layout
        // defaults.
        if (cancelHidden) {
            cancel.setVisibility(View.GONE);
            cancelDivider.setVisibility(View.VISIBLE);
            confirmDivider.setVisibility(View.VISIBLE);
        } else {
            cancel.setText(cancelText);
            cancel.setOnClickListener(this::onCancelClick);
        }
        final TextView confirm = view.findViewById(R.id.confirm_button);
        // The Builder defaults this to bg_confirm_button.
        confirm.setBackgroundResource(confirmBackground);
        confirm.setText(confirmText);
        confirm.setOnClickListener(this::onConfirmClick);
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    /**
     * The dismiss is requested before the listener runs.
     */
    private void onCancelClick(View view) {
        if (this.listener != null) {
            this.dismiss();
            this.listener.onCancel();
        }
    }

    private void onConfirmClick(View view) {
        if (this.listener != null) {
            this.dismiss();
            this.listener.onConfirm();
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
                // For example, a 1080 px wide screen gives an 864 px wide dialog.
                lp.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.8f);
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
            // Applied here, once the dialog exists, because the Builder only stores the flag.
            dialog.setCancelable(this.cancelable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener so the destroyed fragment keeps no reference to the caller.
        this.listener = null;
    }


    public static Builder newBuilder() {
        // The inner Builder is bound to this new fragment, and every setter writes into it.
        return new ConfirmDialogFragment().new Builder();
    }

    public class Builder {


        /**
         * Resets every field to its default: the default cancel and confirm labels, empty texts,
         * not cancelable and no close button.
         */
        public Builder() {
            cancelText = "取消";
            confirmText = "确定";
            content = "";
            title = "";
            htmlContent = Html.fromHtml("");
            cancelHidden = false;
            confirmHidden = false;
            cancelable = false;
            closeVisible = false;
            confirmBackground = R.drawable.bg_confirm_button;
            listener = null;
        }

        public Builder setCancelText(String cancelText) {
            ConfirmDialogFragment.this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            ConfirmDialogFragment.this.confirmText = confirmText;
            return this;
        }

        public Builder setContent(String content) {
            ConfirmDialogFragment.this.content = content;
            return this;
        }

        public Builder setTitle(String title) {
            ConfirmDialogFragment.this.title = title;
            return this;
        }

        public Builder setHtmlContent(Spanned content) {
            ConfirmDialogFragment.this.htmlContent = content;
            return this;
        }

        public Builder setCancelHidden(boolean hidden) {
            ConfirmDialogFragment.this.cancelHidden = hidden;
            return this;
        }

        public Builder setListener(ButtonListener listener) {
            ConfirmDialogFragment.this.listener = listener;
            return this;
        }

        /**
         * Alias of setListener.
         */
        public Builder setButtonListener(ButtonListener listener) {
            return setListener(listener);
        }

        public Builder setConfirmHidden(boolean confirmHidden) {
            ConfirmDialogFragment.this.confirmHidden = confirmHidden;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            ConfirmDialogFragment.this.cancelable = cancelable;
            return this;
        }

        public Builder setCloseVisible(boolean closeVisible) {
            ConfirmDialogFragment.this.closeVisible = closeVisible;
            return this;
        }

        public Builder setConfirmBackground(int confirmBackground) {
            ConfirmDialogFragment.this.confirmBackground = confirmBackground;
            return this;
        }

        /**
         * Returns the same fragment the setters wrote into, so calling build twice yields one
         * instance.
         */
        public ConfirmDialogFragment build() {
            return ConfirmDialogFragment.this;
        }
    }
}
