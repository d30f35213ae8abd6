// Stand-in for the Getui push SDK GTTransmitMessage (com.igexin), a host SDK no registry here serves.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTTransmitMessage implements Serializable {

    private String taskId;
    private String messageId;
    private byte[] payload;

    public GTTransmitMessage() {
    }

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
