/*
 * Carries everything one share needs. It is filled through ShareInfoBuilder and is read-only
 * afterwards, since the class exposes only getters. Several builder setters also set the content
 * type that WeChatShareHandler switches on: webpage URL gives 2, image bitmap gives 1, and
 * mini-program path or user name gives 3. The last such call decides the type, and with none it
 * stays 0, text. ShareBitmapUtils reads the image path, URL and icon id to find a thumbnail.
 */
package com.telbenex.android.share;

import android.graphics.Bitmap;
import android.util.Log;

public final class ShareInfo {

    /**
     * 0 is text, 1 image, 2 webpage and 3 mini-program; any other value makes WeChatShareHandler
     * send a message with no media object.
     */
    private int contentType; // 微信模块使用
    /**
     * 1 sends to a chat session and every other value goes to the timeline; 2 also triggers the
     * minimum-version check before sending.
     */
    private int scene;
    /**
     * Zero means unset, and ShareBitmapUtils then falls back to the launcher icon.
     */
    private int iconResId;
    private String title;
    private String description;
    /**
     * First thumbnail source; imageUrl is tried only when this is empty or fails to decode.
     */
    private String imagePath;
    private String imageUrl;
    private String webpageUrl;
    private Bitmap imageBitmap;
    //小程序路径
    private String miniProgramPath;
    //小程序id
    private String miniProgramUserName;
    private Bitmap thumbBitmap;
    private String text;
    private String miniProgramWebpageUrl;

    public String getMiniProgramWebpageUrl() {
        return miniProgramWebpageUrl;
    }

    public String getText() {
        return text;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getMiniProgramUserName() {
        return miniProgramUserName;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    /**
     * Copies references, so both bitmaps are the same objects the builder held. WeChatShareHandler
     * may recycle them while sharing, so they cannot be reused after a share.
     */
    private ShareInfo(ShareInfoBuilder builder) {
        this.title = builder.title;
        this.description = builder.description;
        this.imagePath = builder.imagePath;
        this.imageUrl = builder.imageUrl;
        this.webpageUrl = builder.webpageUrl;
        this.iconResId = builder.iconResId;
        this.scene = builder.scene;
        this.imageBitmap = builder.imageBitmap;
        this.miniProgramPath = builder.miniProgramPath;
        this.miniProgramUserName = builder.miniProgramUserName;
        this.thumbBitmap = builder.thumbBitmap;
        this.contentType = builder.contentType;
        this.text = builder.text;
        this.miniProgramWebpageUrl = builder.miniProgramWebpageUrl;
    }

    /**
     * 分享时用的标题
     *
     * @return 分享标题文案
     */
    public String getTitle() {
        return title;
    }

    /**
     * 分享时用的副标题
     *
     * @return 分享副标题文案
     */
    public String getDescription() {
        return description;
    }

    /**
     * 分享时用的图标
     *
     * @return 分享Icon图地址
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 分享时用的Wap地址
     *
     * @return 分享Wap地址默认为空
     */
    public String getWebpageUrl() {
        return webpageUrl;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getScene() {
        return scene;
    }

    public int getContentType() {
        return contentType;
    }

    public static class ShareInfoBuilder {
        private int scene;
        private String title;
        private String description;
        private String imagePath;
        private String imageUrl;
        private String webpageUrl;
        private int iconResId;

        private Bitmap imageBitmap;

        private String miniProgramPath;

        private String miniProgramWebpageUrl;

        private Bitmap thumbBitmap;
        private int contentType;
        private String miniProgramUserName;
        private String text;

        /**
         * 分享内容类型
         *
         * @param contentType:0文本 1图片 2网页 3小程序
         */
        public ShareInfoBuilder setContentType(int contentType) {
            // An explicit call only sticks if it comes after the setters that change the type.
            // setWebpageUrl(u).setContentType(0) stays 0, while setContentType(0).setWebpageUrl(u)
            // ends at 2.
            this.contentType = contentType;
            return this;
        }

        public ShareInfoBuilder setMiniProgramWebpageUrl(String miniProgramWebpageUrl) {
            this.miniProgramWebpageUrl = miniProgramWebpageUrl;
            // Unlike the other mini-program setters, this one leaves the content type unchanged.
            Log.e("miniPageUrl", miniProgramWebpageUrl);
            return this;
        }

        public ShareInfoBuilder setMiniProgramUserName(String miniProgramUserName) {
            this.miniProgramUserName = miniProgramUserName;
            setContentType(3);
            return this;
        }

        public ShareInfoBuilder setImageBitmap(Bitmap bitmap) {
            this.imageBitmap = bitmap;
            setContentType(1);
            return this;
        }

        public ShareInfoBuilder setThumbBitmap(Bitmap bitmap) {
            this.thumbBitmap = bitmap;
            return this;
        }

        public ShareInfoBuilder setMiniProgramPath(String miniProgramPath) {
            this.miniProgramPath = miniProgramPath;
            setContentType(3);
            return this;
        }

        public ShareInfoBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Fills description despite the parameter name; the text field that text shares read is a
         * separate field.
         */
        public ShareInfoBuilder setDescription(String text) {
            this.description = text;
            return this;
        }

        public ShareInfoBuilder setWebpageUrl(String webpageUrl) {
            this.webpageUrl = webpageUrl;
            setContentType(2);
            return this;
        }

        public ShareInfoBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareInfoBuilder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public ShareInfo build() {
            return new ShareInfo(this);
        }
    }
}
