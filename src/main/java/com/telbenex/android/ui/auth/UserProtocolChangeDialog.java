/*
 * Full-screen, non-cancelable dialog that embeds a UserProtocolChangeFragment for the URL given to
 * newInstance and asks the user to agree or disagree. Either choice records the answer in the
 * agreePolicy preference. Agreeing also calls confirmScene(5) on the user API and closes the
 * dialog only when that call succeeds; disagreeing closes it at once without a request.
 */
package com.telbenex.android.ui.auth;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telbenex.android.R;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.ui.web.UserProtocolChangeFragment;

public class UserProtocolChangeDialog extends BaseDialogFragment {

  /**
   * The URL travels in the arguments bundle, so it is still there when the system recreates the
   * fragment.
   */
  public static UserProtocolChangeDialog newInstance(String url) {
    Bundle args = new Bundle();
    args.putString("protocol_url", url);
    UserProtocolChangeDialog dialogFragment = new UserProtocolChangeDialog();
    dialogFragment.setArguments(args);
    return dialogFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.user_protocal_change_dialog, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(R.id.agree).setOnClickListener(v -> onAgreeClick(v));
    view.findViewById(R.id.dis_agree).setOnClickListener(v -> onDisAgreeClick(v));

    // Without arguments the embedded page is skipped entirely; a missing URL key falls back to an
    // empty string.
    if (getArguments() != null) {
      UserProtocolChangeFragment fragment = UserProtocolChangeFragment.newInstance(getArguments().getString("protocol_url", ""));
      getChildFragmentManager().beginTransaction().add(R.id.change_protocol_container, fragment).commit();
    }
  }

  private void onAgreeClick(View v) {
    // The preference is written before the request, so it reads true even if confirmScene fails
    // and the dialog stays open.
    PrefsUtils.putBoolean(v.getContext(), "agreePolicy", true);
    UserApi userApi = ServiceProvider.getDefaultClient().create(UserApi.class);
    bindRxCall(userApi.confirmScene(5), new ErrorHandlingObserver<Object>() {
      @Override
      public void onSuccess(Object reply) {
        dismiss();
      }

      // Nothing to clean up here; on failure the dialog stays shown with both buttons still
      // active.
      @Override
      public void onFinish() {
      }
    });
  }

  private void onDisAgreeClick(View v) {
    PrefsUtils.putBoolean(v.getContext(), "agreePolicy", false);
    dismiss();
  }

  /**
   * Setting the window size in onStart, once the dialog window exists, makes it fill the screen.
   * setCancelable(false) stops back presses and outside taps from closing it, leaving only the two
   * buttons.
   */
  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      params.height = ViewGroup.LayoutParams.MATCH_PARENT;
      dialog.getWindow().setAttributes(params);
    }
    setCancelable(false);
  }
}
