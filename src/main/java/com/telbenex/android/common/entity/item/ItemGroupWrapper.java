/*
 * Declares no fields or methods, so Gson keeps nothing from any JSON mapped onto it.
 */
package com.telbenex.android.common.entity.item;

public class ItemGroupWrapper {

}
