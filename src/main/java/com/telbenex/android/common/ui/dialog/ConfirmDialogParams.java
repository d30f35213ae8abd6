/*
 * Holds the settings for a confirm dialog, with a starting value for every field. Setters return
 * this, so a caller can chain calls such as new ConfirmDialogParams().setTitle(t).setMessage(m).
 * The finished object goes to ConfirmDialogBuilder, which reads its height and passes the whole
 * object to ConfirmDialogFragment2. Only title, message, confirm text and the two show flags have
 * setters here.
 */
package com.telbenex.android.common.ui.dialog;

import android.view.View;

import com.telbenex.android.R;

public class ConfirmDialogParams {
    private String title = "温馨提示";
    private String message = "";
    private String cancelText = "取消";
    private String confirmText = "确定";
    /**
     * Both listeners start as null, so code that reads them through the getters must cope with no
     * listener being set.
     */
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    /**
     * Starts false, so isCancelable returns false unless this field is changed.
     */
    private boolean cancelable = false;
    /**
     * Both show flags start true, so both buttons are requested unless a setter turns one off.
     */
    private boolean showCancel = true;
    private boolean showConfirm = true;
    /**
     * Returned unchanged by ConfirmDialogBuilder.getHeight, so this number is the height that
     * builder reports.
     */
    private int height = 96;
    /**
     * These are drawable resource ids, not colours; they start as the gray shape for cancel and
     * the blue shape for confirm.
     */
    private int cancelBtnBackground = R.drawable.btn_gray_shape;
    private int confirmBtnBackground = R.drawable.btn_blue_shape;

    private boolean customContent = false;

    public String getTitle() {
        return title;
    }

    public ConfirmDialogParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ConfirmDialogParams setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public ConfirmDialogParams setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public int getCancelBtnBackground() {
        return cancelBtnBackground;
    }

    public int getConfirmBtnBackground() {
        return confirmBtnBackground;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public ConfirmDialogParams setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    public boolean isShowConfirm() {
        return showConfirm;
    }

    public ConfirmDialogParams setShowConfirm(boolean showConfirm) {
        this.showConfirm = showConfirm;
        return this;
    }

    public boolean isCustomContent() {
        return customContent;
    }

    public View.OnClickListener getConfirmListener() {
        return confirmListener;
    }

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public int getHeight() {
        return height;
    }
}
