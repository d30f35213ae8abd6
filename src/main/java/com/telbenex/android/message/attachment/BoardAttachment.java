/*
 * Holds a board message's id, msg, color and canvasType. readJson fills them from incoming JSON,
 * buildJson writes them back with the "board" type tag, and setters let a sender fill them before
 * sending.
 */
package com.telbenex.android.message.attachment;

import com.telbenex.android.common.entity.design.MessageBoardAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：面板消息
 */

public class BoardAttachment extends BaseAttachment {

    private String id;
    private String content;
    private MessageBoardAttachment boardAttachment;
    private String msg;
    private String color;
    private int canvasType;

    public BoardAttachment() {
        super("board");
    }

    @Override
    protected void readJson(JSONObject json) {
        // The raw incoming JSON is kept as a string; buildJson does not write it out.
        content = json.toString();
        try {
            // All four keys are read in order inside one try. The first missing or mistyped key
            // stops the rest: a payload without "color" keeps id and msg but leaves color null and
            // canvasType 0.
            id = json.getString("id");
            msg = json.getString("msg");
            color = json.getString("color");
            canvasType = json.getInt("canvasType");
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
            data.put("color", color);
            // Writing the type back lets AttachmentParser pick BoardAttachment again when this
            // JSON is read.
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getCanvasType() {
        return canvasType;
    }

    public void setCanvasType(int canvasType) {
        this.canvasType = canvasType;
    }
}
