/*
 * Bottom dialog fragment that shares a web link through WeChatShareHandler, either to a chat or to
 * Moments. newInstance stores the URL in the arguments and onCreate reads it back. onCreateView
 * inflates dialog_share_wx, tags the root with a share type and chain from two overridable
 * methods, and binds the clicks; onStart widens the window along the bottom. Each click builds a
 * ShareInfo with fixed title and description strings, dispatches it through a new handler and
 * records an analytics event.
 */
package com.telbenex.android.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.common.track.util.AnalyticsTracker;
import com.telbenex.android.share.ShareInfo;
import com.telbenex.android.share.WeChatShareHandler;

public class TransLinkShareDialog extends BaseDialogFragment {

  private String shareUrl;

  public static TransLinkShareDialog newInstance(String shareUrl){
    Bundle bundle = new Bundle();
    // Kept in the arguments Bundle so the framework restores the URL when it recreates the
    // fragment.
    bundle.putString("SHARE_URL", shareUrl);
    TransLinkShareDialog dialog = new TransLinkShareDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    // Relies on the instance coming from newInstance; a fragment constructed directly has no
    // arguments to read.
    shareUrl = getArguments().getString("SHARE_URL");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_share_wx, container, false);
    // The values come from getShareType and getShareChain, so a subclass can change what is stored
    // under these two tag keys without touching this method.
    rootView.setTag(-16777199, this.getShareType());
    rootView.setTag(-16777198, this.getShareChain());
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();

    // safety check
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = getDialog().getWindow();
      if (window != null) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a 1080px-wide screen gives a 1026px dialog, centered horizontally and pinned to
        // the bottom.
        int dialogWidth = (int)(0.95f * DensityUtils.getScreenWidth(getContext()));
        params.width = dialogWidth;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
      }
    }
  }

  @OnClick(R.id.iv_wx)
  public void onClickWx(View view) {
    // Differs from onClickFriend only in the scene value passed to the builder and in the tracking
    // call.
    ShareInfo shareInfo = new ShareInfo.ShareInfoBuilder()
        .setDescription(getString(R.string.mj_fanyong_helper_desc))
        .setTitle(getString(R.string.mj_fanyong_helper))
        .setScene(1)
        .setWebpageUrl(this.shareUrl)
        .build();
    // A new handler is built on every tap from the fragment's current context.
    WeChatShareHandler handler = new WeChatShareHandler(getContext());
    handler.dispatch(shareInfo);
    AnalyticsTracker.trackShareWx(view);
  }

  @OnClick(R.id.iv_pengyouquan)
  public void onClickFriend(View view) {
    ShareInfo shareInfo = new ShareInfo.ShareInfoBuilder()
        .setDescription(getString(R.string.mj_fanyong_helper_desc))
        .setTitle(getString(R.string.mj_fanyong_helper))
        .setWebpageUrl(this.shareUrl)
        .setScene(2)
        .build();

    WeChatShareHandler handler = new WeChatShareHandler(getContext());
    handler.dispatch(shareInfo);
    AnalyticsTracker.trackShareMoments(view);

  }

  /**
   * Default tag values used by onCreateView; subclasses may override them.
   */
  protected String getShareType(){
    return "detail";
  }

  protected String getShareChain(){
    return "transposeChain";
  }

}
