/*
 * Shows a short message as a toast centred on screen, built from the custom_error_toast layout
 * with the text placed in its toast_text view. The message may be a character sequence or a string
 * resource id. The context is either the caller's or the BaseApplication instance. Each public
 * method inflates a fresh view and hands it to showToast, which builds and shows the toast.
 */
package com.telbenex.android.common.user;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.R;

public final class ErrorToast {

  public enum ToastType {
    NORMAL {
    }, ABNORMAL {
    }, NEUTRAL {
    }
  }

  public static void showMessage(CharSequence message) {
    // The one-argument form passes ABNORMAL as the type.
    showMessage(message, ToastType.ABNORMAL);
  }

  public static void showMessage(CharSequence message, ToastType type) {
    BaseApplication app = BaseApplication.getInstance();
    View rootView = LayoutInflater.from(app).inflate(R.layout.custom_error_toast, null);
    TextView toastText = (TextView) rootView.findViewById(R.id.toast_text);
    toastText.setText(message);
    showToast(app, rootView);
  }

  public static void showMessageRes(int resMessage, ToastType type) {
    BaseApplication app = BaseApplication.getInstance();
    View rootView = LayoutInflater.from(app).inflate(R.layout.custom_error_toast, null);
    TextView toastText = (TextView) rootView.findViewById(R.id.toast_text);
    toastText.setText(resMessage);
    showToast(app, rootView);
  }

  public static void showMessage(Context context, CharSequence message, ToastType type) {
    // Inflates through the application context, so the view takes the application's theme rather
    // than the caller's.
    View rootView = LayoutInflater.from(context.getApplicationContext())
        .inflate(R.layout.custom_error_toast, null);
    TextView toastText = (TextView) rootView.findViewById(R.id.toast_text);
    toastText.setText(message);
    showToast(context, rootView);
  }

  public static void showMessageRes(Context context, int resMessage, ToastType type) {
    View rootView = LayoutInflater.from(context.getApplicationContext())
        .inflate(R.layout.custom_error_toast, null);
    TextView toastText = (TextView) rootView.findViewById(R.id.toast_text);
    toastText.setText(resMessage);
    showToast(context, rootView);
  }

  private static void showToast(Context context, View rootView) {
    // The toast is also built on the application context, so callers may pass an activity context
    // without the toast holding it.
    Toast toast = new Toast(context.getApplicationContext());
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setView(rootView);
    toast.show();
  }
}
