/*
 * Holds four separate unread counts, for chat, interaction, commission and notice messages, each
 * an int that stays 0 until set. There is no total field, so callers add the counts themselves
 * when they need one.
 */
package com.telbenex.android.common.entity.resp;

public class UnReadMessageCount {

  private int chat;

  private int interaction;

  private int commission;

  private int notice;

  public int getChat() {
    return chat;
  }

  public void setChat(int chat) {
    this.chat = chat;
  }

  public int getInteraction() {
    return interaction;
  }

  public void setInteraction(int interaction) {
    this.interaction = interaction;
  }

  public int getCommission() {
    return commission;
  }

  public void setCommission(int commission) {
    this.commission = commission;
  }

  public int getNotice() {
    return notice;
  }

  public void setNotice(int notice) {
    this.notice = notice;
  }
}
