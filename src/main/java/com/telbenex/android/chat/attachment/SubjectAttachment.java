/*
 * Subject attachment that reads an id, msg, canvasType and slideCount from message JSON and writes
 * them back with the type subject.
 */
package com.telbenex.android.chat.attachment;

import com.telbenex.android.common.entity.design.MessageProjectAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAttachment extends BaseAttachment {
    private String id;
    private String msg;
    private String content;
    private int canvasType;
    private int slideCount;
    private MessageProjectAttachment projectAttachment;

    public SubjectAttachment() {
        super("subject");
    }

    @Override
    protected void fromJsonObject(JSONObject data) {
        // Saves the full raw JSON text first, so it is kept even if a later key is absent.
        content = data.toString();
        // One try covers all reads. If canvasType is missing, id and msg are set but canvasType
        // and slideCount stay 0 on a new object.
        try {
            id = data.getString("id");
            msg = data.getString("msg");
            canvasType = data.getInt("canvasType");
            slideCount = data.getInt("slideCount");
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
            jsonObject.put("slideCount", slideCount);
            // The type subject lets AttachmentParser rebuild a SubjectAttachment from this output.
            // A null id or msg is left out, because org.json put with null removes the key.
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
