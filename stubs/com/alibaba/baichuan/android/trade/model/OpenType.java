// Stand-in for the Alibaba Baichuan trade SDK OpenType (com.alibaba.baichuan), a host SDK no registry here serves.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto,
    Native,
    H5
}
