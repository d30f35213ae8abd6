/*
 * Declares an empty type with no fields or methods, so its instances hold no state.
 */
package com.telbenex.android.common.entity.brand;

public class Brand {

}
