/*
 * Item attachment that reads an id, msg text and integer width and height from message JSON and
 * writes them back with the type item.
 */
package com.telbenex.android.chat.attachment;

import com.telbenex.android.common.entity.item.MessageItemAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemAttachment extends BaseAttachment {
    private String id;
    private String msg;
    private int width;
    private int height;
    private String content;

    private MessageItemAttachment itemAttachment;

    public ItemAttachment() {
        super("item");
    }

    @Override
    protected void fromJsonObject(JSONObject data) {
        // Keeps the raw JSON text first, so it is saved whether or not the field reads below
        // succeed.
        content = data.toString();
        // The reads stop at the first missing key. Without width, for example, height is never
        // read and stays 0 on a new object.
        try {
            id = data.getString("id");
            msg = data.getString("msg");
            width = data.getInt("width");
            height = data.getInt("height");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("msg", msg);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
            // The type item makes AttachmentParser rebuild an ItemAttachment from this output.
            // width and height always appear, as 0 if never set.
            jsonObject.put("type", getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * itemAttachment is set only through its setter and is not part of the JSON that toJsonObject
     * writes.
     */
    public MessageItemAttachment getItemAttachment() {
        return itemAttachment;
    }

    public void setItemAttachment(MessageItemAttachment itemAttachment) {
        this.itemAttachment = itemAttachment;
    }
}
