package com.telbenex.android.wxapi;

/**
 * 收到登录事件后发出的通知
 */
public class LoginSuccessEvent {
}
