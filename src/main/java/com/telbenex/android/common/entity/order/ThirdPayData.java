/*
 * Holds the fields Gson reads from a server response to start a payment. The app only reads them
 * back through getters, since no setters or constructor are declared. Each JSON key is bound to a
 * field by @SerializedName, so a key the response lacks leaves its field null.
 */
package com.telbenex.android.common.entity.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the server hands the app to start a third-party payment: the WeChat Pay request fields
 * (payType 21), or the signed Alipay order parameters (payType 11). Only the fields of the chosen
 * channel are filled.
 */
public class ThirdPayData {

    // WeChat Pay
    @Expose
    @SerializedName("appid")
    private String appId;

    @Expose
    @SerializedName("partnerid")
    private String partnerId;

    @Expose
    @SerializedName("prepayid")
    private String prepayId;

    @Expose
    @SerializedName("package")
    private String packageValue;

    @Expose
    @SerializedName("noncestr")
    private String nonceStr;

    // both channels
    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Expose
    @SerializedName("sign")
    private String sign;

    // Alipay
    @Expose
    @SerializedName("app_id")
    private String alipayAppId;

    @Expose
    @SerializedName("method")
    private String method;

    @Expose
    @SerializedName("charset")
    private String charset;

    @Expose
    @SerializedName("sign_type")
    private String signType;

    @Expose
    @SerializedName("version")
    private String version;

    @Expose
    @SerializedName("notify_url")
    private String notifyUrl;

    /**
     * Read as a plain string, so any structure inside it is not parsed here.
     */
    @Expose
    @SerializedName("biz_content")
    private String bizContent;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getAlipayAppId() {
        return alipayAppId;
    }

    public String getMethod() {
        return method;
    }

    public String getCharset() {
        return charset;
    }

    public String getSignType() {
        return signType;
    }

    public String getVersion() {
        return version;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getBizContent() {
        return bizContent;
    }
}
