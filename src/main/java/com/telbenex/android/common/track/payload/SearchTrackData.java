/*
 * Event payload describing one search. After the constructor fills TrackPayload's router, module
 * and ingestion fields, callers set the query, search type, paging window (start and rows), the
 * counts, the filter and the returned results, each a SearchResultItem with an id and type. Gson
 * writes every field under its annotated key.
 */
package com.telbenex.android.common.track.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.track.TrackPayload;

import java.util.List;

public class SearchTrackData extends TrackPayload {

    /**
     * The JSON key is all lowercase "searchtype", unlike the field name, so anything reading the
     * payload must use that exact spelling.
     */
    @SerializedName("searchtype") @Expose private String searchType;
    @SerializedName("query") @Expose private String query;
    @SerializedName("start") @Expose private int start;
    @SerializedName("rows") @Expose private int rows;
    @SerializedName("count") @Expose  private int count;
    @SerializedName("totalCount") @Expose private int totalCount;
    /**
     * This stays null unless setOutputList is called, and Gson omits null fields by default. The
     * setter stores the caller's list reference, so later changes to that list show up when the
     * payload is serialized.
     */
    @SerializedName("outputList") @Expose  private List<SearchResultItem> outputList;
    @SerializedName("filterCondition") @Expose  private String filterCondition;

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setOutputList(List<SearchResultItem> outputList) {
        this.outputList = outputList;
    }

    public void setFilterCondition(String filterCondition) {
        this.filterCondition = filterCondition;
    }

    public SearchTrackData(String routerName, String moduleName, String ingestionId) {
        super(routerName, moduleName, ingestionId);
    }

    public static class SearchResultItem {
        @SerializedName("id") @Expose private String resultId;
        @SerializedName("type") @Expose private String resultType;

        public void setResultId(String resultId) {
            this.resultId = resultId;
        }

        public void setResultType(String resultType) {
            this.resultType = resultType;
        }
    }
}
