// Stand-in for the Alibaba Baichuan trade SDK AlibcFailModeType (com.alibaba.baichuan), a host SDK no registry here serves.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeNONE,
    AlibcNativeFailModeJumpBROWER,
    AlibcNativeFailModeJumpDOWNLOAD,
    AlibcNativeFailModeJumpH5
}
