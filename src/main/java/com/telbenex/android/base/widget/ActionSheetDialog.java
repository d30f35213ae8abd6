/*
 * Builds a dialog from one layout resource and shows it at a set share of the screen width with an
 * optional dim behind it. Builder only records settings, and build() creates the dialog, sets its
 * content view and copies the width ratio and dim amount into the dialog's fields. show() reads
 * those fields after the dialog is on screen and pushes them into the window attributes. Views are
 * only there to reach with setViewClickListener once build() has set the layout.
 */
package com.telbenex.android.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telbenex.android.base.util.DensityUtils;

/**
 * Dialog built around one layout: its views are reached with findViewById once built, and it is
 * as wide as the given share of the screen when shown.
 */
public class ActionSheetDialog extends Dialog {

    private float widthRatio;
    /**
     * -1 means no dim was asked for, so show() leaves the theme's dim setting as it is.
     */
    private float dimAmount = -1f;

    protected ActionSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Clicks on the view with the id go to listener; a missing view is skipped.
     */
    public void setViewClickListener(int viewId, View.OnClickListener listener) {
        // findViewById only sees views of the layout that build() set, so call this after
        // building.
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void show() {
        // Size and dim are applied after super.show() on every show, and setAttributes updates the
        // window that is already showing.
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (widthRatio > 0) {
            // The cast truncates: a 1080 px screen with ratio 0.95 gives 1026, and with 0.33 gives
            // 356.4, so 356.
            params.width = (int) (DensityUtils.getScreenWidth(getContext()) * widthRatio);
        }
        // Any value of 0 or more turns the dim on, so 0 still adds FLAG_DIM_BEHIND but with no
        // darkness.
        if (dimAmount >= 0) {
            params.dimAmount = dimAmount;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
    }

    public static class Builder {

        private final Context context;
        private final int themeResId;
        private int layoutResId;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private float widthRatio;
        /**
         * -1 keeps the dim unset unless setDimAmount is called; see the dialog's own field.
         */
        private float dimAmount = -1f;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setLayout(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setLayoutRes(int layoutResId) {
            return setLayout(layoutResId);
        }

        public Builder setContentView(int layoutResId) {
            return setLayout(layoutResId);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Width as a share of the screen width, e.g. 0.95f; 0 keeps the layout's width.
         */
        public Builder setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        public Builder setWidthScale(float widthScale) {
            return setWidthRatio(widthScale);
        }

        /**
         * Darkness behind the dialog, 0 to 1.
         */
        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public ActionSheetDialog build() {
            ActionSheetDialog dialog = new ActionSheetDialog(context, themeResId);
            // 0 means no layout was given, and then no content view is set.
            if (layoutResId != 0) {
                dialog.setContentView(layoutResId);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // These are the enclosing dialog's private fields, which the nested builder can write
            // directly, so show() sees the builder's values.
            dialog.widthRatio = widthRatio;
            dialog.dimAmount = dimAmount;
            return dialog;
        }

        /**
         * Each call makes a new dialog from the current settings.
         */
        public ActionSheetDialog create() {
            return build();
        }
    }
}
