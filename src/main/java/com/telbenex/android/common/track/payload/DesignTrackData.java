/*
 * Event payload for a design: it adds a design id and type to the router, module and ingestion
 * fields passed to TrackPayload, and the annotations set the JSON keys Gson writes.
 */
package com.telbenex.android.common.track.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.track.TrackPayload;

public class DesignTrackData extends TrackPayload {
    @SerializedName("designId") @Expose private String designId;
    @SerializedName("designType")  @Expose private String designType;

    public DesignTrackData(String routerName, String moduleName, String ingestionId, String designId, String designType) {
        super(routerName, moduleName, ingestionId);
        this.designId = designId;
        this.designType = designType;
    }
}
