package com.telbenex.android.common.event.product;

public class ProductSelectEvent {

}
