/*
 * Shows the orders of a payment in a list dialog. The Payment comes in as a JSON string argument
 * and is parsed with Gson, and its orders fill a SingleTypeRecyclerAdapter whose item messages
 * come back through the dialog's internal handler. A message with what 3001 carries an
 * OrderSummary, whose order number is copied to the clipboard with a toast.
 */
package com.telbenex.android.ui.order;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.common.entity.order.OrderSummary;
import com.telbenex.android.common.entity.order.Payment;
import com.telbenex.android.common.util.ToastUtils;

public class OrderIdsDialog extends BaseDialogFragment {

  @BindView(R.id.order_id_list)
  RecyclerView mListRecyclerView;

  private SingleTypeRecyclerAdapter<OrderSummary> adapter;
  private Payment payment;


  /**
   * The JSON string is expected to have the Payment shape that the activities write under
   * "payment_info".
   */
  public static OrderIdsDialog newInstance(String paymentInfo) {
    Bundle args = new Bundle();
    OrderIdsDialog dialog = new OrderIdsDialog();
    args.putString("payment_info", paymentInfo);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The style has to be set in onCreate, before the dialog window is created.
    setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    setCancelable(true);
  }

  /**
   * Parsing can run here before any view exists. setupRecyclerView then does nothing until
   * onViewCreated binds the list. A missing argument parses from "{}" into an empty Payment.
   */
  @Override
  public void show(FragmentManager manager) {
    super.show(manager);
    Bundle arguments = getArguments();
    if (arguments != null) {
      payment = new Gson()
          .fromJson(arguments.getString("payment_info", "{}"), Payment.class);
    }
    setupRecyclerView();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.payment_order_id_dialog,
        container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      payment = new Gson()
          .fromJson(arguments.getString("payment_info", "{}"), Payment.class);
    }
    setupRecyclerView();
  }

  @Override
  protected boolean handleInternalMessage(Message msg) {
    switch (msg.what) {
      case 3001:
        // getContext() returns null once the dialog is detached, so the copy is skipped then. The
        // message is still passed to the parent handler.
        if (getContext() != null) {
          OrderSummary order = (OrderSummary) msg.obj;
          ClipboardUtils.copyToClipboard(getContext(), order.getOrderNo());
          ToastUtils.showToast(R.string.order_payment_copy_done,
              ToastUtils.ToastType.NORMAL);
        }

        break;
      default:
        break;
    }
    return super.handleInternalMessage(msg);
  }

  /**
   * Builds a new adapter on every call, so running it from both show and onViewCreated never adds
   * the same orders twice.
   */
  private void setupRecyclerView() {

    if (payment != null && mListRecyclerView != null) {
      adapter = new SingleTypeRecyclerAdapter<>(getContext(),
          getInternalHandler(), R.layout.payment_order_id_item);
      mListRecyclerView.setHasFixedSize(true);
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
      mListRecyclerView.setLayoutManager(layoutManager);
      mListRecyclerView.setAdapter(adapter);
      adapter.clearData();
      adapter.addAll(payment.getOrders());
    }
  }
}
