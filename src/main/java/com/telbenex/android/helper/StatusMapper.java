/*
 * Maps a status code between two numbering schemes: old style sends 0 to 1 and anything else to 3,
 * and new style sends 1 to 0 and anything else to 2.
 */
package com.telbenex.android.helper;

/**
 * 状态转换工具类
 *
 */
public final class StatusMapper {

    public static int mapStatusCode(int code, boolean oldStyle) {
        int result;
        if (oldStyle) {
            if (code == 0) {
                result = 1;
            } else {
                result = 3;
            }
        } else {
            if (code == 1) {
                result = 0;
            } else {
                result = 2;
            }
        }

        return result;
    }
}
