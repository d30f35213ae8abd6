package com.telbenex.android.event;

public class ItemLoadErrorEvent {

}
