/*
 * Immutable set of share options built through ShareParamsBuilder. The private constructor copies
 * every builder field, so later builder calls don't change a built instance, though Bitmap fields
 * are shared by reference. Some builder setters also pick contentType, which WeChatShare uses to
 * choose the message kind: 0 for text (the default), 1 for image, 2 for webpage and 3 for mini
 * program. The last such setter called wins, so call order matters.
 */
package com.telbenex.android.share;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * 分享参数.
 */
public final class ShareParams {

    private String title;

    private String description;

    private String imageUrl;

    private String webpageUrl;

    private String localImagePath;

    /**
     * Zero means unset, and ShareImages then uses the launcher icon.
     */
    private int defaultIconRes;

    /**
     * WeChatShare sends scene 1 to a chat session and any other value to the timeline, and it
     * version-checks only scene 2.
     */
    private int scene;

    private int contentType;

    /**
     * WeChatShare requires this for content type 3; it is scaled and then recycled when the
     * message is built.
     */
    private Bitmap miniProgramThumb;

    private String text;

    /**
     * WeChatShare requires this for content type 1 and recycles it unless the scaled thumbnail is
     * the same object.
     */
    private Bitmap imageBitmap;

    private String userName;

    private String miniProgramPath;

    private String miniProgramWebpageUrl;

    public String getMiniProgramWebpageUrl() {
        return miniProgramWebpageUrl;
    }

    public String getText() {
        return text;
    }

    public Bitmap getMiniProgramThumb() {
        return miniProgramThumb;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getUserName() {
        return userName;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    private ShareParams(ShareParamsBuilder builder) {
        this.title = builder.title;
        this.description = builder.description;
        this.localImagePath = builder.localImagePath;
        this.imageUrl = builder.imageUrl;
        this.webpageUrl = builder.webpageUrl;
        this.defaultIconRes = builder.defaultIconRes;
        this.imageBitmap = builder.imageBitmap;
        this.scene = builder.scene;
        this.miniProgramPath = builder.miniProgramPath;
        this.userName = builder.userName;
        this.miniProgramThumb = builder.miniProgramThumb;
        this.contentType = builder.contentType;
        this.text = builder.text;
        this.miniProgramWebpageUrl = builder.miniProgramWebpageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public int getDefaultIconRes() {
        return defaultIconRes;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public int getScene() {
        return scene;
    }

    public int getContentType() {
        return contentType;
    }

    public static class ShareParamsBuilder {

        private String title;

        private String description;

        private String imageUrl;

        private String webpageUrl;

        private String localImagePath;

        private String userName;

        private Bitmap miniProgramThumb;

        private int defaultIconRes;

        private int scene;

        private int contentType;

        private String text;

        private Bitmap imageBitmap;

        private String miniProgramPath;

        private String miniProgramWebpageUrl;

        /**
         * Overrides any type set by earlier setters; a later call to setImageBitmap,
         * setWebpageUrl, setUserName or setMiniProgramPath overrides it in turn.
         */
        public ShareParamsBuilder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Unlike the other mini program setters, this one leaves contentType unchanged.
         */
        public ShareParamsBuilder setMiniProgramWebpageUrl(String miniProgramWebpageUrl) {
            this.miniProgramWebpageUrl = miniProgramWebpageUrl;
            Log.e("miniPageUrl", miniProgramWebpageUrl);
            return this;
        }

        /**
         * Selects mini program type 3, as setMiniProgramPath does. For example, setWebpageUrl then
         * setUserName leaves contentType 3, while the reverse order leaves 2.
         */
        public ShareParamsBuilder setUserName(String userName) {
            this.userName = userName;
            setContentType(3);
            return this;
        }

        public ShareParamsBuilder setImageBitmap(Bitmap imageBitmap) {
            this.imageBitmap = imageBitmap;
            setContentType(1);
            return this;
        }

        public ShareParamsBuilder setMiniProgramThumb(Bitmap miniProgramThumb) {
            this.miniProgramThumb = miniProgramThumb;
            return this;
        }

        public ShareParamsBuilder setMiniProgramPath(String miniProgramPath){
            this.miniProgramPath = miniProgramPath;
            setContentType(3);
            return this;
        }

        public ShareParamsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareParamsBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Sets no content type, so the text is only sent when no type-setting method was called
         * and the default 0 remains.
         */
        public ShareParamsBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public ShareParamsBuilder setWebpageUrl(String webpageUrl) {
            this.webpageUrl = webpageUrl;
            setContentType(2);
            return this;
        }

        /**
         * Does not change contentType; ShareImages uses this URL only when the local image path
         * gives no bitmap.
         */
        public ShareParamsBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareParamsBuilder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public ShareParams build() {
            return new ShareParams(this);
        }
    }
}
