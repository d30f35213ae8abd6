package com.telbenex.android.ui.product.activity2;

import com.google.gson.JsonObject;
import com.telbenex.android.common.rx.ErrorHandlingObserver;

class BaseProductFragment$4 extends ErrorHandlingObserver {
  final BaseProductFragment fragment;

  BaseProductFragment$4(BaseProductFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Object data) {
    JsonObject jsonObject = (JsonObject) data;
    handleSupplierCode(jsonObject);
  }

  public void handleSupplierCode(JsonObject jsonObject) {
    String code = jsonObject.get("code").getAsString();
    fragment.openGuideWebView(code);
  }

  @Override
  public void onFinish() {
    fragment.dismissLoading();
  }
}
