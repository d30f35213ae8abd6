/*
 * Has no members; only the implicit default constructor exists.
 */
package com.telbenex.android.event.product;

public class ProductEventFactory {

}
