// Stand-in for the Alibaba Baichuan trade SDK AlibcTradeCallback (com.alibaba.baichuan, android.trade.callback), a host SDK no registry here serves.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeCallback extends com.alibaba.baichuan.trade.biz.AlibcTradeCallback {
}
