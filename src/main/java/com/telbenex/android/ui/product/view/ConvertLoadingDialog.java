/*
 * Shows a fixed, non-cancelable progress dialog while a link for the event's type is fetched from
 * the server, then opens that link and dismisses itself. The OpenApp launcher comes in through the
 * arguments set by newInstance. The OpenAppEvent comes in through setOpenAppEvent and must be set
 * before the view is created. onViewCreated fills the header and prices from the event and starts
 * one of two requests. Each request is zipped with a 1.5 s timer, so the dialog stays up at least
 * that long. The result goes to OpenApp.launch or to an ACTION_VIEW intent, and onFinish dismisses
 * the dialog.
 */
package com.telbenex.android.ui.product.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.api.ItemLinkApi;
import com.telbenex.android.api.ProductApi;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.ui.widget.PriceTextView;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.share.OpenApp;
import com.telbenex.android.event.share.OpenAppEvent;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class ConvertLoadingDialog extends BaseDialogFragment {

  /**
   * Read from the arguments in onViewCreated; while it is null, every launch through it is skipped
   * and links fall back to the browser path or are dropped.
   */
  private OpenApp openApp;
  /**
   * Held only in this field and not in the arguments, so a dialog recreated by the system has none
   * and onViewCreated returns before any request.
   */
  private OpenAppEvent openAppEvent;

  public static ConvertLoadingDialog newInstance(OpenApp openApp) {
    Bundle args = new Bundle();
    args.putParcelable("OPEN", openApp);
    ConvertLoadingDialog dialog = new ConvertLoadingDialog();
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * Call before the dialog is shown; onViewCreated is the only reader that starts work.
   */
  public void setOpenAppEvent(OpenAppEvent openAppEvent) {
    this.openAppEvent = openAppEvent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_convert_link, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (getArguments() != null) {
      openApp = getArguments().getParcelable("OPEN");
    }

    // Without an event there is nothing to show or convert, so the layout stays unfilled and no
    // request starts.
    if (openAppEvent == null) {
      return;
    }

    TextView convertType = view.findViewById(R.id.convert_type);
    ImageView appIcon = view.findViewById(R.id.app_icon);
    PriceTextView productPrice = view.findViewById(R.id.product_price);
    PriceTextView commissionPrice = view.findViewById(R.id.commission_price);

    // 淘宝
    if (openAppEvent.getType() == 1) {
      convertType.setText(getString(R.string.product_convert_taobao));
      appIcon.setImageResource(R.drawable.icon_taobao_round);
    } else {
      convertType.setText(getString(R.string.product_convert_jd));
      appIcon.setImageResource(R.drawable.icon_jd_round);
    }
    productPrice.setTwoDecimalPrice(openAppEvent.getRefund().toString());
    // The commission is refund times amount, formatted by MoneyUtils.formatAmount; for example a
    // refund of 10 and an amount of 0.2 give 2.
    commissionPrice.setTwoDecimalPrice(
        MoneyUtils.formatAmount(openAppEvent.getRefund().multiply(openAppEvent.getAmount())));

    // Types other than 1 and 2 get the second header above but start no request.
    if (openAppEvent.getType() == 1) { // TAOBAO
      convertTaobaoLink();
    } else if (openAppEvent.getType() == 2) { // JD
      convertJdLink();
    }
  }

  private void convertJdLink() {
    Flowable<String> priceFlowable = ServiceProvider.getDefaultClient()
        .create(ItemLinkApi.class)
        .getJdConvertLink(openAppEvent.getEndTime());

    // zip emits only after both sources emit, so even a fast answer is held until the 1500 ms
    // timer fires; the combiner keeps only the link string.
    Flowable<Long> sleepFlowable = Flowable.timer(1500L, TimeUnit.MILLISECONDS);

    Flowable<String> allFlowable = Flowable.zip(priceFlowable, sleepFlowable, (price, sleep) -> price);

    subscribe(allFlowable, new ErrorHandlingObserver<String>() {
      @Override
      public void onFinish() {
        dismissAllowingStateLoss();
      }

      @Override
      public void onSuccess(String link) {
        openJdLink(link);
      }

      public void openJdLink(String link) {
        if (openApp != null) {
          // Launch code 2 matches the event type that chose this branch.
          openApp.launch(2, link);
        }
      }
    });
  }

  private void convertTaobaoLink() {
    final Flowable<ELink> elinkFlowable;
    // An event with an order id asks for a link built from the order id and trade number.
    // Otherwise the start time, turned into a string, is sent with the trade number.
    if (!openAppEvent.isOrderIdEmpty()) {
      elinkFlowable = ServiceProvider.getDefaultClient()
          .create(ItemLinkApi.class)
          .getTbkLink(openAppEvent.getOrderId(), openAppEvent.getTradeNo(), 1, "");
    } else {
      elinkFlowable = ServiceProvider.getDefaultClient()
          .create(ProductApi.class)
          .createTaobaoLink(openAppEvent.getStartTime() + "", openAppEvent.getTradeNo(), 1, "");
    }
    Flowable<Long> sleepFlowable = Flowable.timer(1500L, TimeUnit.MILLISECONDS);
    Flowable<ELink> flowable = Flowable.zip(elinkFlowable, sleepFlowable, (link, sleep) -> link);
    subscribe(flowable, new ErrorHandlingObserver<ELink>() {
      @Override
      public void onFinish() {
        dismissAllowingStateLoss();
      }

      @Override
      public void onSuccess(ELink link) {
        openLink(link);
      }

      public void openLink(ELink link) {
        // A missing or empty link ends the handling without opening anything.
        if (link == null || TextUtils.isEmpty(link.getLink())) {
          return;
        }
        // A type-1 link goes to the launcher when one exists. Any other link is trimmed and opened
        // through ACTION_VIEW, but only if UrlUtils accepts it and the fragment is still attached
        // to an activity.
        if (link.getType() == 1 && openApp != null) {
          openApp.launch(1, link.getLink());
        } else {
          String url = link.getLink().trim();
          if (!UrlUtils.isValidUrl(url)) {
            return;
          }
          Intent intent = new Intent();
          intent.setAction("android.intent.action.VIEW");
          intent.setData(Uri.parse(url));
          if (getActivity() != null) {
            getActivity().startActivity(intent);
          }
        }
      }

      @Override
      public void onApiError(ApiException apiError) {
        // Some errors still carry a link in their data. This applies when the code is -87 and the
        // user is not a primary account, or when the event amount is zero. In those cases the
        // data's toString text is parsed by Gson as an ELink and handled as on success. All other
        // errors, and errors with no data, get the default handling.
        if (apiError.getData() != null
            && ((apiError.getCode() == -87  && !UserSession2.getInstance().isPrimaryAccount())
            || openAppEvent.getAmount().doubleValue() == 0)) {
          String errorBody = apiError.getData().toString();
          Gson gson = new Gson();
          ELink link = gson.fromJson(errorBody, ELink.class);
          if (link == null || TextUtils.isEmpty(link.getLink())) {
            return;
          }
          if (link.getType() == 1 && openApp != null) {
            openApp.launch(1, link.getLink());
          } else {
            String url = link.getLink().trim();
            if (!UrlUtils.isValidUrl(url)) {
              return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            if (getActivity() != null) {
              getActivity().startActivity(intent);
            }
          }
        } else {
          super.onApiError(apiError);
        }
      }
    });
  }

  /**
   * Sizes the window on each start: 80% of the screen width (1080 px gives 864), centered. Back
   * presses and outside taps cannot dismiss the dialog.
   */
  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (getContext() != null) {
          windowParams.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.8f);
        }
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
      }
      dialog.setCancelable(false);
    }
  }
}
