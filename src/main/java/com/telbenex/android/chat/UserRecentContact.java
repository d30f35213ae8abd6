/*
 * Adapts a User to the IM SDK's RecentContact interface so a user can appear where a recent
 * contact is expected; only the contact id carries data.
 */
package com.telbenex.android.chat;

import com.telbenex.android.common.entity.user.User;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public class UserRecentContact implements RecentContact {

    private User mUser;

    public UserRecentContact(User user){
        mUser = user;
    }

    /**
     * The contact id is the wrapped user's id; this is the only accessor backed by real data.
     */
    @Override
    public String getContactId() {
        return mUser.getId();
    }

    /**
     * No session, sender or message state is held: this and the following accessors return null,
     * zero or false, so callers cannot use them to sort or display message details.
     */
    @Override
    public SessionTypeEnum getSessionType() {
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
    public String getRecentMessageId() {
        return null;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return null;
    }

    /**
     * Setters here discard their argument, so status, tag and extension set on this object are not
     * read back.
     */
    @Override
    public void setMsgStatus(MsgStatusEnum msgStatusEnum) {

    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public long getTag() {
        return 0;
    }

    @Override
    public void setTag(long l) {

    }

    @Override
    public boolean setLastMsg(IMMessage imMessage) {
        return false;
    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    @Override
    public void setExtension(Map<String, Object> map) {

    }
}
