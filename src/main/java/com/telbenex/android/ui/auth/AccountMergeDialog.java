/*
 * Shows an account-merge notice that the user must acknowledge. A one-second countdown keeps the
 * confirm button grey and disabled for five seconds. Once the button is enabled, tapping it sends
 * confirmScene(6), and the dialog closes only when that call succeeds. Back presses and outside
 * taps cannot cancel the dialog. It sizes itself to 80% of the screen width and stops the
 * countdown when destroyed.
 */
package com.telbenex.android.ui.auth;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.android.R;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AccountMergeDialog extends BaseDialogFragment {

  private Disposable countdownDisposable;

  public static AccountMergeDialog newInstance() {
    Bundle args = new Bundle();
    AccountMergeDialog fragment = new AccountMergeDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_account_merge_layout, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((TextView) view.findViewById(R.id.main_title)).setText("提示");
    ((TextView) view.findViewById(R.id.sub_title))
            .setText("亲爱的云舍用户，由于云舍和栖木实行账号合并，您当前的账号既可登录云舍，也可登录栖木，感谢您对云舍的支持及持续使用");
    final TextView confirmButton = view.findViewById(R.id.confirm);
    // interval starts at once, and take(6) yields indexes 0 to 5. The ticks are delivered on the
    // main thread because updateCountdown changes views.
    countdownDisposable = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
            .take(6L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(index -> updateCountdown(confirmButton, index));

    // setOnClickListener makes the button clickable. The first tick is posted to the main thread
    // after this method returns, and it disables the button again.
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UserApi userApi = ServiceProvider.getDefaultClient().create(UserApi.class);

        manageRxCall(userApi.confirmScene(6), new ErrorHandlingObserver<Object>() {
          @Override
          public void onSuccess(Object data) {
            // Because the dialog is dismissed only on success, a failed request leaves it open for
            // another try.
            dismiss();
          }

          @Override
          public void onFinish() {

          }
        });
      }
    });
  }

  private void updateCountdown(TextView confirmButton, Long index) throws Exception {
    // left runs 5, 4, 3, 2, 1, 0 for indexes 0 to 5. For example, index 2 shows "我已知晓(3s)", and
    // index 5 gives a blue, clickable button with no number.
    int left = (int) (5 - index);

    confirmButton.setBackgroundResource(left > 0 ? R.drawable.btn_gray_shape : R.drawable.btn_blue_shape);
    confirmButton.setTextColor(getResources().getColor(left > 0 ? R.color.text_color_secondary : R.color.text_color_white));
    confirmButton.setText(left > 0 ? "我已知晓(" + left + "s)" : "我已知晓");
    confirmButton.setClickable(!(left > 0));
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        WindowManager.LayoutParams windowParam = window.getAttributes();
        // On a screen 1080 pixels wide, this sets the width to 864 pixels.
        windowParam.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.8f);
        windowParam.gravity = Gravity.CENTER;
        window.setAttributes(windowParam);
      }
      dialog.setCancelable(false);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops any pending ticks, so updateCountdown does not touch the views after the fragment is
    // gone.
    if (countdownDisposable != null) {
      countdownDisposable.dispose();
    }
  }
}
