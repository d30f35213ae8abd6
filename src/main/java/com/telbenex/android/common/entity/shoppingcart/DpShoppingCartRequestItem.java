package com.telbenex.android.common.entity.shoppingcart;

public class DpShoppingCartRequestItem {

}
