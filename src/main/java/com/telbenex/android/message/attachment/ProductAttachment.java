/*
 * Holds a product message's numeric id and skuId plus msg. readJson fills them from incoming JSON,
 * and buildJson writes them back under the "product" type tag for round-tripping through
 * AttachmentParser.
 */
package com.telbenex.android.message.attachment;

import com.telbenex.android.common.entity.product.ProductShape;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：产品消息
 */

public class ProductAttachment extends BaseAttachment {

    private long id;
    private long skuId;
    private String content;
    private ProductShape productAttachment;
    private String msg;

    public ProductAttachment() {
        super("product");
    }

    @Override
    protected void readJson(JSONObject json) {
        // The raw incoming JSON is kept as a string and is not written by buildJson.
        content = json.toString();
        try {
            // getLong also accepts numeric strings. A missing key stops the reads that follow it:
            // without "skuId", id is kept but skuId stays 0 and msg stays null.
            id = json.getLong("id");
            skuId = json.getLong("skuId");
            msg = json.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject buildJson() {
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
            data.put("skuId", skuId);
            data.put("msg", msg);
            data.put("type", getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
}
