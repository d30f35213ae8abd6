// Stand-in for the NetEase IM (NIM) SDK MsgAttachment (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
