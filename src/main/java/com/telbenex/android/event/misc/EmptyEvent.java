package com.telbenex.android.event.misc;

/**
 * 通用空事件
 */
public class EmptyEvent {
}
