/*
 * Holds a subject message's id, msg, canvasType and slideCount. readJson fills them from incoming
 * JSON, and buildJson writes them back under the "subject" type tag so AttachmentParser restores
 * the same class. Setters let a sender fill the fields before sending.
 */
package com.telbenex.android.message.attachment;

import com.telbenex.android.common.entity.design.MessageProjectAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：作品消息
 */

public class SubjectAttachment extends BaseAttachment {

    private String id;
    private String content;
    private MessageProjectAttachment projectAttachment;
    private String msg;
    private int canvasType;
    private int slideCount;

    public SubjectAttachment() {
        super("subject");
    }

    @Override
    protected void readJson(JSONObject json) {
        // The raw incoming JSON is kept as a string and is not written by buildJson.
        content = json.toString();

        try {
            // The keys are read in this order inside one try. Without "canvasType", id and msg are
            // kept, but canvasType and slideCount both stay 0.
            id = json.getString("id");
            msg = json.getString("msg");
            canvasType = json.getInt("canvasType");
            slideCount = json.getInt("slideCount");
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
            data.put("canvasType", canvasType);
            data.put("slideCount", slideCount);
            // Writing the type back lets AttachmentParser choose SubjectAttachment on the next
            // read.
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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCanvasType() {
        return canvasType;
    }

    public void setCanvasType(int canvasType) {
        this.canvasType = canvasType;
    }

    public int getSlideCount() {
        return slideCount;
    }

    public void setSlideCount(int slideCount) {
        this.slideCount = slideCount;
    }
}
