/*
 * Connects ChangeDebugEvnActivity to its layout for Butter Knife. The constructor looks up each
 * required view by id, stores it in the activity's annotated fields, and attaches debouncing click
 * listeners that call the matching click methods. The views that carry listeners are kept so
 * unbind can detach them and clear every field, after which the binding cannot be used again.
 */
package com.telbenex.android.ui.debug;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.ui.titlebar.NormalTitleBar;

public class ChangeDebugEvnActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings were already released.
   */
  private ChangeDebugEvnActivity target;

  /**
   * The five views below hold click listeners and are kept only so unbind can remove those
   * listeners.
   */
  private View openUrlView;

  private View serverUpgradeView;

  private View confirmView;

  private View cleanCookieView;

  private View proxyConfirmView;

  public ChangeDebugEvnActivity_ViewBinding(final ChangeDebugEvnActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // or the view has another type, so a layout change surfaces at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.evn_list_view, "field 'listView'", WrapperRecyclerView.class);
    target.proxyEdit = Utils.findRequiredViewAsType(source, R.id.proxy_edit, "field 'proxyEdit'", EditText.class);
    // This id is both a field and a click target, so it is looked up once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.server_upgrade, "field 'button' and method 'onServerUpgrade'");
    target.button = Utils.castView(view, R.id.server_upgrade, "field 'button'", Button.class);
    serverUpgradeView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // toggles the flag only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServerUpgrade();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.featEvn = Utils.findRequiredViewAsType(source, R.id.feat_evn, "field 'featEvn'", EditText.class);
    target.webUrl = Utils.findRequiredViewAsType(source, R.id.web_url, "field 'webUrl'", EditText.class);
    // changeEnv is the only handler that receives the clicked view.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'changeEnv'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeEnv(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.proxy_confirm, "method 'setProxy'");
    proxyConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setProxy();
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_cookie, "method 'cleanCookie'");
    cleanCookieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cleanCookie();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_url, "method 'openUrl'");
    openUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openUrl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDebugEvnActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners stops the views and these anonymous listeners from holding
    // the activity after unbind.
    target.listView = null;
    target.proxyEdit = null;
    target.button = null;
    target.titleBar = null;
    target.featEvn = null;
    target.webUrl = null;

    serverUpgradeView.setOnClickListener(null);
    serverUpgradeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    proxyConfirmView.setOnClickListener(null);
    proxyConfirmView = null;
    cleanCookieView.setOnClickListener(null);
    cleanCookieView = null;
    openUrlView.setOnClickListener(null);
    openUrlView = null;
  }
}
