/*
 * Holds an item message's id, msg, width and height. readJson fills them from incoming JSON, and
 * buildJson writes them back under the "item" type tag so the parser can rebuild the same class.
 * Setters let a sender fill the fields before sending.
 */
package com.telbenex.android.message.attachment;

import com.telbenex.android.common.entity.item.MessageItemAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：图片消息
 */

public class ItemAttachment extends BaseAttachment {

    private String id;
    private int width;
    private int height;
    private String content;
    /**
     * Set and read only through its accessors; readJson and buildJson never touch it.
     */
    private MessageItemAttachment itemAttachment;
    private String msg;

    public ItemAttachment() {
        super("item");
    }

    @Override
    protected void readJson(JSONObject json) {
        // The raw incoming JSON is kept as a string and is not written by buildJson.
        content = json.toString();

        try {
            // The keys are read in this order inside one try, so the first missing key leaves it
            // and every later field unset. For example, without "width", both width and height
            // stay 0 while id and msg keep their values.
            id = json.getString("id");
            msg = json.getString("msg");
            width = json.getInt("width");
            height = json.getInt("height");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject buildJson() {
        JSONObject data = new JSONObject();

        try {
            data.put("id", id);
            data.put("msg", msg);
            data.put("width", width);
            data.put("height", height);
            data.put("type", getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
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

    public MessageItemAttachment getItemAttachment() {
        return itemAttachment;
    }

    public void setItemAttachment(MessageItemAttachment itemAttachment) {
        this.itemAttachment = itemAttachment;
    }
}
