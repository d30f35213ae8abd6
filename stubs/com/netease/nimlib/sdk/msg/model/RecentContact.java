// Stand-in for the NetEase IM (NIM) SDK RecentContact (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {

    String getContactId();

    String getFromAccount();

    SessionTypeEnum getSessionType();

    String getRecentMessageId();

    MsgTypeEnum getMsgType();

    MsgStatusEnum getMsgStatus();

    int getUnreadCount();

    String getContent();

    long getTime();

    MsgAttachment getAttachment();

    void setTag(long tag);

    long getTag();

    // Members the app's own RecentContact implementations override; nothing in the stand-in
    // reads them.
    default String getFromNick() {
        return null;
    }

    default void setMsgStatus(MsgStatusEnum status) {
    }

    default boolean setLastMsg(IMMessage message) {
        return false;
    }

    default java.util.Map<String, Object> getExtension() {
        return null;
    }

    default void setExtension(java.util.Map<String, Object> extension) {
    }
}
