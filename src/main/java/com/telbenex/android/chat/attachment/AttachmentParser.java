/*
 * Turns the JSON text of a custom chat attachment into a typed MsgAttachment for the messaging
 * SDK. parse reads the type field and picks the matching BaseAttachment subclass, with
 * UnsupportedAttachment for unknown types. That subclass then loads its own fields. Known
 * subclasses write their type back in toJsonObject, so their output parses to the same class.
 */
package com.telbenex.android.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String content) {
        // Stays null, and is returned as null, when content is not valid JSON or has no type
        // field, since the JSONException is caught below.
        BaseAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(content);
            String type = object.getString("type");
            switch (type) {
                case "item":
                    attachment = new ItemAttachment();
                    break;
                case "board":
                    attachment = new BoardAttachment();
                    break;
                case "subject":
                    attachment = new SubjectAttachment();
                    break;
                case "product":
                    attachment = new ProductAttachment();
                    break;
                case "push":
                    attachment = new PushAttachment();
                    break;
                default:
                    attachment = new UnsupportedAttachment();
                    break;
            }
            // load gets a fresh JSONObject parsed from the same text. A missing field is caught
            // inside the subclass, so the object is still returned.
            attachment.load(new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return attachment;
    }


    public static String toJsonString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
