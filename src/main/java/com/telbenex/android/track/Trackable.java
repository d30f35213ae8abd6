package com.telbenex.android.track;

/**
 * 让Activity或Fragment实现这个接口，来支持点击事件上报
 */

public interface Trackable {
    // 获取当前Activity或Fragment的跟踪信息
    TrackInfo getTrackInfo();

    // 判断当前Activity或Fragment不需要跟踪
    boolean isTrackDisabled();
}
