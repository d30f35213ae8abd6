/*
 * Fallback for attachment types the parser does not know. It stores the raw JSON and emits it
 * again unchanged.
 */
package com.telbenex.android.chat.attachment;

import org.json.JSONObject;

/**
 * 未被识别的自定义消息
 */
public class UnsupportedAttachment extends BaseAttachment {
    private String content;
    public UnsupportedAttachment() {
        super("unSupport");
    }

    @Override
    protected void fromJsonObject(JSONObject jsonObject) {
        content = jsonObject.toString();
    }

    /**
     * Re-parses the saved text, so the output keeps its original type rather than unSupport. Any
     * parse error returns null.
     */
    @Override
    protected JSONObject toJsonObject() {
        JSONObject result = null;
        try {
            result = new JSONObject(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
