/*
 * Adapts a User to the NIM RecentContact interface so that a user can appear where a recent
 * conversation is expected. Only getContactId carries data, taken from the user's id. Every other
 * getter returns null or 0, and the setters discard their arguments.
 */
package com.telbenex.android.user.model;

import com.telbenex.android.common.entity.user.User;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class UserRecentContact implements RecentContact {

    private User mUser;

    public UserRecentContact(User user) {
        this.mUser = user;
    }

    @Override
    public String getContactId() {
        // The constructor's user must be non-null, because it is dereferenced here without a
        // check.
        return mUser.getId();
    }

    @Override
    public SessionTypeEnum getSessionType() {

        return null;
    }

    @Override
    public String getRecentMessageId() {
        return null;
    }

    @Override
    public String getFromAccount() {
        return null;
    }

    @Override
    public String getFromNick() {
        return null;
    }


    @Override
    public String getContent() {
        return null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return null;
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return null;
    }



    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }



    @Override
    public long getTag() {
        return 0;
    }

    /**
     * Tag writes are dropped, so getTag still returns 0 after setTag.
     */
    @Override
    public void setTag(long tag) {

    }

    /**
     * @return 0
     */
    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {

    }

    /**
     * The status is dropped, so getMsgStatus keeps returning null.
     */
    @Override
    public void setMsgStatus(MsgStatusEnum status) {

    }
}
