/*
 * Board attachment that reads id, msg, color and canvasType from message JSON and writes them back
 * with the type board.
 */
package com.telbenex.android.chat.attachment;

import com.telbenex.android.common.entity.design.MessageBoardAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class BoardAttachment extends BaseAttachment {
    private String id;
    private String msg;
    private String content;
    private int canvasType;
    private MessageBoardAttachment boardAttachment;

    private String color;

    public BoardAttachment() {
        super("board");
    }

    @Override
    protected void fromJsonObject(JSONObject data) {
        // Keeps the full raw JSON text before any field is read, so it is stored even when a key
        // below is missing.
        content = data.toString();
        // One try covers all reads in order. If msg is missing, for example, id is set but msg,
        // color and canvasType keep their earlier values.
        try {
            id = data.getString("id");
            msg = data.getString("msg");
            color = data.getString("color");
            canvasType = data.getInt("canvasType");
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
            jsonObject.put("canvasType", canvasType);
            jsonObject.put("color", color);
            // Adding type lets AttachmentParser map the output back to BoardAttachment. A null
            // String field is dropped, because org.json put with a null value removes the key.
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
