/*
 * Keeps the raw JSON of any attachment whose type the parser does not know and echoes it back
 * unchanged.
 */
package com.telbenex.android.message.attachment;

import org.json.JSONObject;

/**
 * 类描述：不支持的类型
 */

public class UnsupportedAttachment extends BaseAttachment {

    private String content;

    public UnsupportedAttachment() {
        super("unSupport");
    }

    @Override
    protected void readJson(JSONObject json) {
        content = json.toString();
    }

    @Override
    protected JSONObject buildJson() {
        JSONObject data = null;
        try {
            // Rebuilding from the stored string keeps the original "type" and every other key. Any
            // parse failure is caught, and null is returned.
            data = new JSONObject(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
