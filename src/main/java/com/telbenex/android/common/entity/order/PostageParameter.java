package com.telbenex.android.common.entity.order;

public class PostageParameter {

}
