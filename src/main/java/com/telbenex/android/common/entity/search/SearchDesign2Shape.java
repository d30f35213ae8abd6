/*
 * A design search hit as Gson reads it, one of two shapes that implement SearchDesignCompat. This
 * shape carries cryptDesignId, a page count, page images, a cover image, tags, a view count and
 * the owner, all read-only.
 */
package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SearchDesign2Shape implements SearchDesignCompat {

    @Expose
    @SerializedName("cryptDesignId")
    private String cryptDesignId;

    /**
     * pageNum is parsed on its own and not derived from pages, so the two can differ.
     */
    @Expose
    @SerializedName("pageNum")
    private int pageNum;

    @Expose
    @SerializedName("pages")
    private List<Page> pages;

    @Expose
    @SerializedName("coverImage")
    private String coverImage;

    @Expose
    @SerializedName("tagInfos")
    private List<TagInfo> tagInfos;

    @Expose
    @SerializedName("viewCount")
    private int viewCount;

    @Expose
    @SerializedName("owner")
    private DesignOwner owner;

    public String getCryptDesignId() {
        return cryptDesignId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public List<Page> getPages() {
        return pages;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public List<TagInfo> getTagInfos() {
        return tagInfos;
    }

    public int getViewCount() {
        return viewCount;
    }

    public DesignOwner getOwner() {
        return owner;
    }

    /**
     * Nested page entry holding one image string. It is static, so it needs no enclosing
     * SearchDesign2Shape instance.
     */
    public static class Page {

        @Expose
        @SerializedName("image")
        private String image;

        public String getImage() {
            return image;
        }
    }
}
