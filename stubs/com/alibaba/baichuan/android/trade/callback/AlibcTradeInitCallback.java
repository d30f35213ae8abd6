// Stand-in for the Alibaba Baichuan trade SDK AlibcTradeInitCallback (com.alibaba.baichuan), a host SDK no registry here serves.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
