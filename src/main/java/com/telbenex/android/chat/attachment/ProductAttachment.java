/*
 * Product attachment that reads a long id and skuId plus msg text from message JSON and writes
 * them back with the type product.
 */
package com.telbenex.android.chat.attachment;

import com.telbenex.android.common.entity.product.ProductShape;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductAttachment extends BaseAttachment {

    private long id;
    private long skuId;
    private String msg;
    private String content;
    private ProductShape productAttachment;

    public ProductAttachment() {
        super("product");
    }


    @Override
    protected void fromJsonObject(JSONObject data) {
        // Saves the raw JSON text before parsing, so it survives a missing key.
        content = data.toString();
        try {
            // Keys are read in order under one try. A missing skuId keeps id but leaves skuId and
            // msg as they were, 0 and null on a new object.
            id = data.getLong("id");
            skuId = data.getLong("skuId");
            msg = data.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("skuId", skuId);
            jsonObject.put("msg", msg);
            // id and skuId are written as JSON numbers; type product routes the output back to
            // this class.
            jsonObject.put("type", getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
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
