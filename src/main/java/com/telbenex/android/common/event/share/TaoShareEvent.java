package com.telbenex.android.common.event.share;

public class TaoShareEvent {

}
