package com.telbenex.android.common.entity.design;

/**
 * 兼容1.0/2.0
 */
public interface DesignCompat {
}
