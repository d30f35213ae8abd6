package com.telbenex.android.getui;

import com.igexin.sdk.PushService;

/**
 * 类描述：个推push service
 */

public class GeTuiService extends PushService {
}
