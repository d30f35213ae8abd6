// Stand-in for the Alibaba Baichuan trade SDK AlibcTaokeParams (com.alibaba.baichuan), a host SDK no registry here serves.
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {

    public String pid;
    public String unionId;
    public String subPid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}
