package com.telbenex.android.event;

public class CollectBrandEvent {

}
