package com.telbenex.android.common.event.account;

public class LoginEvent {

}
