/*
 * Base for custom chat attachments: it holds the type tag, skips loading on null, and serializes
 * through the subclass's toJsonObject.
 */
package com.telbenex.android.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public abstract class BaseAttachment implements MsgAttachment {
    private String type;

    public BaseAttachment(String type) {
        this.type = type;
    }

    /**
     * Package-private, so only code in this package, such as the parser, fills an attachment. A
     * null object leaves every field at its default.
     */
    void load(JSONObject data) {
        if (data == null)
            return;
        fromJsonObject(data);
    }


    @Override
    public String toJson(boolean b) {
        return AttachmentParser.toJsonString(toJsonObject());
    }

    protected abstract JSONObject toJsonObject();

    protected abstract void fromJsonObject(JSONObject jsonObject);

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
