package com.telbenex.android.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.R;

public final class ToastUtils {

    /**
     * Toast 的提示类型
     */
    public enum ToastType {
        /**
         * 正常文字提示
         */
        NORMAL {},
        /**
         * 操作失败等异常提示
         */
        ABNORMAL {},
        /**
         * 中性提示
         */
        NEUTRAL {}
    }

    /**
     * Application 全局的 {@link Toast} 提示
     *
     * @param text 要提示的文字内容
     */
    public static void showToast(CharSequence text) {
        // The one-argument form defaults to ABNORMAL.
        showToast(text, ToastType.ABNORMAL);
    }

    /**
     * Application 全局的 {@link Toast} 提示
     *
     * @param text 要提示的文字内容
     */
    public static void showToast(CharSequence text, ToastType type) {
        // Uses the application instance, so no Activity is needed. Like any Toast, it must be
        // called on a thread with a Looper.
        BaseApplication application = BaseApplication.getInstance();
        // Inflated with a null parent, so the root's layout attributes from XML are not applied.
        View view = LayoutInflater.from(application).inflate(R.layout.toastLayout, null);
        // The layout must contain toastText, or the setText below throws.
        TextView textView = (TextView) view.findViewById(R.id.toastText);
        textView.setText(text);
        showToastView(application, view);
    }

    /**
     * Application 全局的 {@link Toast} 提示
     *
     * @param resId 文字内容的 ResId
     */
    public static void showToast(int resId, ToastType type) {
        BaseApplication application = BaseApplication.getInstance();
        View view = LayoutInflater.from(application).inflate(R.layout.toastLayout, null);
        TextView textView = (TextView) view.findViewById(R.id.toastText);
        textView.setText(resId);
        showToastView(application, view);
    }

    /**
     * 指定 Context 的 {@link Toast} 提示
     *
     * @param context 特定顶层 Activity 的 Context
     * @param text    要提示的文字内容
     */
    public static void showToast(Context context, CharSequence text, ToastType type) {
        // Inflates with the application context even when an Activity is passed, so the Activity
        // theme does not style the view.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toastLayout,
                null);
        TextView textView = (TextView) view.findViewById(R.id.toastText);
        textView.setText(text);
        showToastView(context, view);
    }

    /**
     * 指定 Context 的 {@link Toast} 提示
     *
     * @param context 特定顶层 Activity 的 Context
     * @param resId   要提示的文字内容 ResId
     */
    public static void showToast(Context context, int resId, ToastType type) {
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toastLayout,
                null);
        TextView textView = (TextView) view.findViewById(R.id.toastText);
        textView.setText(resId);
        showToastView(context, view);
    }

    private static void showToastView(Context context, View toastView) {
        // The toast is always built from the application context; the passed context is only used
        // to reach it.
        Toast toast = new Toast(context.getApplicationContext());
        // Every toast is centered and short, regardless of its type.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

}
