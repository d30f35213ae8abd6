/*
 * Shows a dialog for a converted copied link, built from a TbkConvert that Gson parses out of the
 * JSON in the fragment arguments. One test, repeated in refreshViews, onViewCreated,
 * onClickConfirmBtn and dismissWithResult, treats a null convert, a null rebate or a rebate of
 * zero or less as the no-rebate case. In that case the dialog shows only the info text. Otherwise
 * it shows the item image, name, price and rebate. The confirm button records a ChainTrack click
 * and posts a TabSwitchEvent on EventBus. The dialog is registered from onCreate to onDestroy, so
 * a UserChangedEvent that arrives while it exists dismisses it after 300 ms with the same event.
 */
package com.telbenex.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.elink.TbkConvert;
import com.telbenex.android.common.event.signal.TabSwitchEvent;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.track.util.ChainTrack;
import com.telbenex.android.common.ui.widget.PriceTextView;
import com.telbenex.android.common.util.UserSession2;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TbkConvertDialog extends BaseDialogFragment {
  @BindView(R.id.item_info_layout)
  View mItemInfoView;

  @BindView(R.id.main_title)
  TextView mMainTitleTextView;

  @BindView(R.id.item_name_text_view)
  TextView mItemNameTextView;

  @BindView(R.id.item_image_view)
  UIImageView mItemImageView;

  @BindView(R.id.rebate_text_view)
  TextView mRebatePriceView;

  @BindView(R.id.dialog_confirm_btn)
  TextView mConfirmBtn;

  @BindView(R.id.item_price)
  PriceTextView mItemPriceView;

  @BindView(R.id.content)
  TextView mConvertInfoView;

  /**
   * Set only in onInitData; if there are no arguments it stays null, and every branch treats null
   * like a zero rebate.
   */
  private TbkConvert convert;

  /**
   * The conversion travels as JSON under "mTbkConvert" and is read back in onInitData.
   */
  public static TbkConvertDialog newInstance(String tbkConvertJson) {
    Bundle args = new Bundle();
    args.putString("mTbkConvert", tbkConvertJson);
    TbkConvertDialog dialog = new TbkConvertDialog();
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The style has to be set in onCreate, before the dialog and its view are created.
    setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    // Registration here is paired with the unregister in onDestroy, so the subscriber covers the
    // whole fragment lifetime.
    EventBus.getDefault().register(this);
  }


  @Override
  public void onInitData(FragmentManager fragmentManager) {
    super.onInitData(fragmentManager);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // A missing or null value falls back to "{}", which Gson turns into a TbkConvert with
      // default fields, so the rebate check then decides the layout.
      String tbkConvertJson = bundle.getString("mTbkConvert", "{}");
      convert = new Gson().fromJson(tbkConvertJson, TbkConvert.class);
    }
    // Runs from onViewCreated's super call, so the views are bound; onViewCreated refreshes them
    // again.
    refreshViews();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.tbk_convert_dialog, container, false);
    // The tag values come from the overridable getDetailTag and getTagName, so a subclass can
    // relabel the root view.
    view.setTag(R.id.fragment_name, getDetailTag());
    view.setTag(R.id.fragment_tag, getTagName());
    // Binding must follow inflation so the @BindView fields and the confirm click handler are
    // attached before onViewCreated reads them.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    refreshViews();
    // Without bound views or a host activity there is nothing to track against.
    if (mItemInfoView == null || getActivity() == null) {
      return;
    }
    // The tracking user type is 1 for the primary account and 0 otherwise; the confirm handler
    // computes it the same way.
    int userType = UserSession2.getInstance().isPrimaryAccount() ? 1 : 0;
    if (convert == null || convert.getRebate() == null || convert.getRebate().doubleValue() <= 0) {
      ChainTrack.hideRebate(mItemInfoView, userType);
    } else {
      ChainTrack.showRebate(mItemInfoView, userType);
    }

  }

  @OnClick(R.id.dialog_confirm_btn)
  public void onClickConfirmBtn() {
    int userType = UserSession2.getInstance().isPrimaryAccount() ? 1 : 0;
    if (convert == null || convert.getRebate() == null || convert.getRebate().doubleValue() <= 0) {
      ChainTrack.clickNoRebate(mItemInfoView, userType);
      // The no-rebate path always posts type 1 with no clipboard text and closes at once, whatever
      // the login state.
      EventBus.getDefault().post(new TabSwitchEvent(null, 1, "tbkConvertDialog"));
      dismiss();
    } else {
      ChainTrack.clickRebate(mItemInfoView, userType);
      // The rebate path forwards the copied clipboard text and the conversion's third type so the
      // receiver can open the matching tab.
      EventBus.getDefault().post(new TabSwitchEvent(convert.getClipboardText(),
          convert.getThirdType(), "tbkConvertDialog"));
      // Without login the dialog stays until the login event arrives
      if (UserSession2.getInstance().isLoggedIn()) {
        dismiss();
      }
    }
  }


  //使用MAIN模式，保证onLoginEvent方法运行在主线程中
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginEvent(UserChangedEvent event) {
    // Any UserChangedEvent while registered schedules dismissal 300 ms later on the base handler,
    // whether or not confirm was clicked.
    getHandler().postDelayed(this::dismissWithResult, 300);
  }

  private void dismissWithResult() {
    // This repeats the confirm branch so the receiver gets the same TabSwitchEvent after login as
    // it would have before.
    if (convert == null || convert.getRebate() == null || convert.getRebate().doubleValue() <= 0) {
      EventBus.getDefault().post(new TabSwitchEvent(null, 1, "tbkConvertDialog"));
    } else {
      EventBus.getDefault().post(new TabSwitchEvent(convert.getClipboardText(),
          convert.getThirdType(), "tbkConvertDialog"));
    }

    // The delayed call may run after the host saved its state, where a plain dismiss would throw
    // IllegalStateException.
    dismissAllowingStateLoss();
  }

  @Override
  public void onDestroy() {
    // Unregistering before super stops events from reaching a fragment that is being destroyed.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  private void refreshViews() {
    if (mItemInfoView == null || getActivity() == null) {
      return;
    }
    // No-rebate layout: the item block is hidden, the info text is shown and the button gets its
    // blue background.
    if (convert == null || convert.getRebate() == null || convert.getRebate().doubleValue() <= 0) {
      mItemInfoView.setVisibility(View.GONE);
      mConvertInfoView.setVisibility(View.VISIBLE);
      mConfirmBtn.setText("了解更多");
      mMainTitleTextView.setText("您复制的内容无返利");
      mConfirmBtn.setBackgroundResource(R.drawable.ic_btn_blue);
      return;
    }
    mConfirmBtn.setBackgroundResource(R.drawable.btn_plum_red_shape);
    mItemInfoView.setVisibility(View.VISIBLE);
    mConvertInfoView.setVisibility(View.GONE);
    mConfirmBtn.setText("查看返利");

    // Only third types 1 and 2 set a title; any other value keeps the title already in the view.
    if (convert.getThirdType() == 1) {
      mMainTitleTextView.setText("淘宝链接或淘口令可返利");
    } else if (convert.getThirdType() == 2) {
      mMainTitleTextView.setText("京东链接可返利");
    }

    GlideHelper.with(this)
        .load(convert.getItemImg())
        .applyCustomInt(8)
        .placeholder(R.drawable.ic_item_img_nomal)
        .into(mItemImageView);

    mItemNameTextView.setText(convert.getItemName());
    // The raw item price becomes a BigDecimal and is converted by MoneyUtils before the price view
    // formats it.
    mItemPriceView.setChinaProductMoney(MoneyUtils.toProductMoney(new BigDecimal(convert
        .getItemPrice())));
    // The rebate is shown as a yen sign followed by the MoneyUtils-formatted amount.
    mRebatePriceView.setText("¥" + MoneyUtils.formatMoney(convert.getRebate()));
  }

  protected String getDetailTag() {
    return "tbkConvertDialogDetail";
  }

  protected String getTagName() {
    return "tbkConvertDialog";
  }
}
