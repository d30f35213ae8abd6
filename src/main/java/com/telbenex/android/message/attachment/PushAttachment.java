/*
 * Holds a push message's text together with an optional image: msgId, image, imageLink and its
 * width and height. It is read from incoming JSON and written back under the "push" type tag. Only
 * getters are exposed, so its fields come only from readJson.
 */
package com.telbenex.android.message.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：推送消息
 */

public class PushAttachment extends BaseAttachment {

    private String msgId;
    private int imageW;
    private int imageH;
    private String image;
    private String content;
    private String imageLink;
    private String text;

    public PushAttachment() {
        super("push");
    }

    @Override
    protected void readJson(JSONObject json) {
        // The raw incoming JSON is kept as a string and is not written by buildJson.
        content = json.toString();

        try {
            // Text is read in its own try, so a text-only push that lacks the image keys still
            // keeps its text.
            text = json.getString("text");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // A missing key stops the reads after it. For example, without "imageW", msgId is kept
            // but the sizes stay 0 and image and imageLink stay null.
            msgId = json.getString("msgId");
            imageW = json.getInt("imageW");
            imageH = json.getInt("imageH");
            image = json.getString("image");
            imageLink = json.getString("imageLink");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject buildJson() {
        JSONObject data = new JSONObject();
        try {
            // org.json drops a key whose value is null, so fields never read are left out of the
            // output rather than written as null.
            data.put("msgId", msgId);
            data.put("text", text);
            data.put("imageLink", imageLink);
            data.put("image", image);
            data.put("imageW", imageW);
            data.put("imageH", imageH);
            data.put("type", getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getImageW() {
        return imageW;
    }

    public int getImageH() {
        return imageH;
    }

    public String getImage() {
        return image;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getText() {
        return text;
    }
}
