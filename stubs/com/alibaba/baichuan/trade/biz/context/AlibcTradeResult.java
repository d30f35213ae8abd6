// Stand-in for the Alibaba Baichuan trade SDK AlibcTradeResult (com.alibaba.baichuan), a host SDK no registry here serves.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
