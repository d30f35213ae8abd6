// Stand-in for the NetEase IM (NIM) SDK MsgAttachmentParser (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
