/*
 * Holds the settings for a confirm dialog, such as texts, button visibility, colors, width and
 * listeners, with defaults set where each field is declared. Setters return the same instance so
 * calls chain, e.g. new ConfirmDialogConfig().setTitle(t).setContent(c).
 */
package com.telbenex.android.common.ui.dialog;

import android.view.View;

import com.telbenex.android.R;

public class ConfirmDialogConfig {
    /**
     * Defaults apply until a setter replaces them; content starts as an empty string rather than
     * null.
     */
    private String title = "温馨提示";
    private String content = "";
    private String cancelText = "取消";
    private String confirmText = "确定";
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;


    private boolean cancelable = false;
    private boolean showCancel = true;
    private boolean showConfirm = true;
    /**
     * A percentage value passed on by ConfirmDialog2Presenter.getWidthPercent; this class has no
     * setter for it, so it stays 95.
     */
    private int widthPercent = 95;
    /**
     * These hold color resource ids from R.color, not resolved color values, so a reader must
     * resolve them through resources before use.
     */
    private int confirmColor = R.color.dialog_confirm_text;
    private int cancelColor = R.color.dialog_cancel_text;
    private boolean customContent = false;


    public String getTitle() {
        return title;
    }

    /**
     * Returns this so settings chain; the value is stored as given, with no null check.
     */
    public ConfirmDialogConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public ConfirmDialogConfig setContent(String content) {
        this.content = content;
        return this;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public ConfirmDialogConfig setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public int getConfirmColor() {
        return confirmColor;
    }

    public int getCancelColor() {
        return cancelColor;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public ConfirmDialogConfig setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    public boolean isShowConfirm() {
        return showConfirm;
    }

    public ConfirmDialogConfig setShowConfirm(boolean showConfirm) {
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

    public int getWidthPercent() {
        return widthPercent;
    }
}
