/*
 * Holds the result fields of a security check, mapped from the JSON keys errorCode, randstr,
 * ticket, errMessage and sess through Gson annotations. All five are strings with no logic
 * attached, so null or empty values pass through to callers unchanged.
 */
package com.telbenex.android.common.entity.security;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecurityResponse {

  /**
   * errorCode is a string, not a number, so callers must compare it with string equality.
   */
  @Expose
  @SerializedName("errorCode")
  private String errorCode;

  @Expose
  @SerializedName("randstr")
  private String randstr;

  @Expose
  @SerializedName("ticket")
  private String ticket;

  @Expose
  @SerializedName("errMessage")
  private String errMessage;

  @Expose
  @SerializedName("sess")
  private String sess;

  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public String getRandstr() {
    return randstr;
  }

  public void setRandstr(String randstr) {
    this.randstr = randstr;
  }

  public String getTicket() {
    return ticket;
  }

  public void setTicket(String ticket) {
    this.ticket = ticket;
  }

  public String getErrMessage() {
    return errMessage;
  }

  public void setErrMessage(String errMessage) {
    this.errMessage = errMessage;
  }

  public String getSess() {
    return sess;
  }

  public void setSess(String sess) {
    this.sess = sess;
  }
}
