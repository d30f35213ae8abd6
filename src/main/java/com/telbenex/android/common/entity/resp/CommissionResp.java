/*
 * Declares an empty type with no fields or methods, so it carries no data of its own.
 */
package com.telbenex.android.common.entity.resp;

public class CommissionResp {
}
