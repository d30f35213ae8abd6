package com.telbenex.android.helper;

/**
 * 这个类用来映射分享类型参数
 */

public final class ShareModeMapper {

    /**
     *   @param type 分享类型
     *   @param forward_wx 分享目标标志
     *
     *   @return 映射后的 type 值
     */
    public static int mapShareMode(int type, boolean forward_wx) {
        // With forward_wx, 0 maps to 1 and anything else to 3. Without it, 1 maps to 0 and
        // anything else to 2.
        if(forward_wx) {
            return type == 0 ? 1 : 3;
        } else {
            return type == 1 ? 0 : 2;
        }
    }
}
