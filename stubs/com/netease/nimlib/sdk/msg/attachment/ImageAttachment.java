// Stand-in for the NetEase IM (NIM) SDK ImageAttachment (com.netease.nimlib), a host SDK no registry here serves.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAttachment implements MsgAttachment {

    private String url;
    private String path;
    private int width;
    private int height;

    public ImageAttachment() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Writes only url, w and h and ignores send; the SDK's image attachment also serializes file
     * fields such as md5.
     */
    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("url", url).put("w", width).put("h", height).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
