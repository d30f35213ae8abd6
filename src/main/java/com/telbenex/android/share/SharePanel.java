/*
 * Plain Parcelable holder for a share's type, URLs, title, description, icon, router and module,
 * so it can travel in an Intent or Bundle. Its Parcel constructor reads an int and then seven
 * strings in exactly the order writeToParcel writes them. A field added to one side must therefore
 * be added at the same position on the other.
 */
package com.telbenex.android.share;

import android.os.Parcel;
import android.os.Parcelable;

public class SharePanel implements Parcelable {

    /**
     * Same numbers as ShareInfo's image and webpage content types.
     */
    public static final int SHARE_TYPE_IMAGE = 1;
    public static final int SHARE_TYPE_WEB = 2;
    private int shareType;

    private String imageUrl;

    private String webpageUrl;

    private String title;

    private String desc;

    private String icon;

    private String router;

    private String module;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public SharePanel() {
    }

    /**
     * Order must mirror writeToParcel; a mismatch shifts every later string into the wrong field.
     */
    protected SharePanel(Parcel in) {
        this.shareType = in.readInt();
        this.imageUrl = in.readString();
        this.webpageUrl = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.icon = in.readString();
        this.router = in.readString();
        this.module = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // shareType goes first, then the strings, any of which may be null since writeString
        // accepts null.
        dest.writeInt(this.shareType);
        dest.writeString(this.imageUrl);
        dest.writeString(this.webpageUrl);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.icon);
        dest.writeString(this.router);
        dest.writeString(this.module);
    }

    /**
     * Raw Creator: the framework calls createFromParcel and newArray, which delegate to the two
     * typed helpers, so the casts happen at the caller.
     */
    public static final Parcelable.Creator<SharePanel> CREATOR = new Parcelable.Creator() {
        public SharePanel readFromParcel(Parcel source) {
            return new SharePanel(source);
        }

        public SharePanel[] newSharePanelArray(int size) {
            return new SharePanel[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newSharePanelArray(size);
        }
    };
}
