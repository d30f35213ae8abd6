/*
 * Common base for the custom attachments. It holds the type tag, passes parsed JSON to the
 * subclass's readJson through load, and serializes through the subclass's buildJson.
 */
package com.telbenex.android.message.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public abstract class BaseAttachment implements MsgAttachment {

    private String type;

    public BaseAttachment(String type) {
        this.type = type;
    }

    /**
     * Package-private so that AttachmentParser feeds it; a null object leaves every field at its
     * default.
     */
    void load(JSONObject json) {
        if (json == null) {
            return;
        }
        readJson(json);
    }

    protected abstract void readJson(JSONObject json);

    protected abstract JSONObject buildJson();

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored, so sending and storing produce the same JSON.
        return AttachmentParser.toJsonString(buildJson());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
