// Part of the NetEase IM (NIM) SDK stand-in (host SDK, not served here): a conversation's summary,
// taken from its newest message.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

class LocalRecentContact implements RecentContact {

    private final String contactId;
    private final SessionTypeEnum sessionType;
    IMMessage last;
    int unreadCount;
    private long tag;

    LocalRecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return last != null ? last.getFromAccount() : null;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return last != null ? last.getUuid() : null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return last != null ? last.getMsgType() : MsgTypeEnum.undef;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return last != null ? last.getStatus() : MsgStatusEnum.success;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return last != null ? last.getContent() : null;
    }

    @Override
    public long getTime() {
        return last != null ? last.getTime() : 0L;
    }

    @Override
    public MsgAttachment getAttachment() {
        return last != null ? last.getAttachment() : null;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public long getTag() {
        return tag;
    }
}
