/*
 * Push attachment that reads text, a message id and image fields from message JSON and writes them
 * back with the type push.
 */
package com.telbenex.android.chat.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAttachment extends BaseAttachment {

    private String msgId;
    private String text;
    private String content;
    private String imageLink;
    private String image;
    private int imageW;
    private int imageH;

    public PushAttachment() {
        super("push");
    }


    @Override
    protected void fromJsonObject(JSONObject data) {
        content = data.toString();
        // text gets its own try, so it is kept even when the image keys below are missing.
        try {
            text = data.getString("text");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This block stops at the first missing key. Without imageW, for example, imageH, image
        // and imageLink stay unset, while text from above is kept.
        try {
            msgId = data.getString("msgId");
            imageW = data.getInt("imageW");
            imageH = data.getInt("imageH");
            image = data.getString("image");
            imageLink = data.getString("imageLink");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops any key whose value is null, so unset String fields are omitted.
            // imageW and imageH always appear, as 0 if never read.
            jsonObject.put("msgId", msgId);
            jsonObject.put("text", text);
            jsonObject.put("imageLink", imageLink);
            jsonObject.put("image", image);
            jsonObject.put("imageW", imageW);
            jsonObject.put("imageH", imageH);
            jsonObject.put("type", getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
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
