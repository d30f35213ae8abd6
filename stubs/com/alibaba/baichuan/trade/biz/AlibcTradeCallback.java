// Stand-in for the Alibaba Baichuan trade SDK AlibcTradeCallback (com.alibaba.baichuan), a host SDK no registry here serves.
// The app imports this one and the older android.trade.callback one; both reach AlibcTrade.openByUrl.
package com.alibaba.baichuan.trade.biz;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {

    void onTradeSuccess(AlibcTradeResult result);

    void onFailure(int code, String msg);
}
