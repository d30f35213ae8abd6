// Stand-in for the Qiyu customer-service (Unicorn) SDK ConsultSource (com.qiyukf), a host SDK no registry here serves.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String sourceUri;
    public final String sourceTitle;
    public final String custom;
    /** The customer-service group a session is routed to. */
    public long groupId;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
