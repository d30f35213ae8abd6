/*
 * Turns the JSON string of a custom message attachment into the BaseAttachment subclass chosen by
 * its "type" field. It also supplies the string conversion BaseAttachment.toJson uses to write an
 * attachment back out.
 */
package com.telbenex.android.message.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：消息附件解析器
 */

public class AttachmentParser implements MsgAttachmentParser {
    @Override
    public MsgAttachment parse(String data) {

        BaseAttachment attachment = null;

        try {
            JSONObject obj = new JSONObject(data);
            // If the data is not JSON or has no "type" key, the JSONException is caught and parse
            // returns null.
            String type = obj.getString("type");

            switch (type) {
                case "item" :
                    attachment = new ItemAttachment();
                    break;
                case "product" :
                    attachment = new ProductAttachment();
                    break;
                case "board" :
                    attachment = new BoardAttachment();
                    break;
                case "subject" :
                    attachment = new SubjectAttachment();
                    break;
                case "push" :
                    attachment = new PushAttachment();
                    break;
                // An unknown type is not dropped: UnsupportedAttachment keeps the raw JSON so it
                // can be written back unchanged.
                default:
                    attachment = new UnsupportedAttachment();
                    break;
            }

            // The subclass reads its own fields; missing keys are handled inside readJson, so this
            // step does not throw.
            attachment.load(new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return attachment;
    }

    public static String toJsonString(JSONObject json) {
        return json.toString();
    }
}
