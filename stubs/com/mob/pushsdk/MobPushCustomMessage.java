// Stand-in for the MobSDK / MobPush SDK MobPushCustomMessage (com.mob), a host SDK no registry here serves.
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

public class MobPushCustomMessage implements Serializable {

    private String messageId;
    private String content;
    private long timestamp;
    private HashMap<String, String> extrasMap;

    public MobPushCustomMessage() {
    }

    public MobPushCustomMessage(String messageId, String content, HashMap<String, String> extrasMap) {
        this.messageId = messageId;
        this.content = content;
        this.extrasMap = extrasMap;
        this.timestamp = System.currentTimeMillis();
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushCustomMessage{messageId=" + messageId + ", content=" + content + ", extrasMap=" + extrasMap + "}";
    }
}
