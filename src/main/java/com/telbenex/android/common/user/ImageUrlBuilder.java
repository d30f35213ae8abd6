/*
 * Builds a full image URL from a stored image path by joining a host prefix from UrlConfig, the
 * path itself and an optional x-oss-process style suffix naming a size. Paths whose file name
 * starts with s_ or g_ get the fixed-image host and no suffix. Otherwise the image type chooses
 * the host and the size enum supplies the style name.
 */
package com.telbenex.android.common.user;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telbenex.android.common.config.UrlConfig;

public final class ImageUrlBuilder {

    public static String buildImageUrl(@NonNull String content, @NonNull ImageType imageType,
        @NonNull ImageSize imageZoom) {
        // Empty content returns an empty string rather than a URL made of the host alone.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String prefixUrl;
        String postfixUrl = "";

        // file names starting with s_ or g_ are served from the fixed host without a processing style
        if (content.substring(content.lastIndexOf("/") + 1).startsWith("s_") || content.substring(content.lastIndexOf("/") + 1).startsWith("g_")) {
            prefixUrl = UrlConfig.getImageFixUrl();
        } else {
            switch (imageType) {
                case SVG:
                    prefixUrl = UrlConfig.getImageFixUrl();
                    postfixUrl = "?x-oss-process=style/" + imageZoom.mSize;
                    break;
                case ITEM:
                    prefixUrl = UrlConfig.getImageItemUrl();
                    postfixUrl = "?x-oss-process=style/" + imageZoom.mSize;
                    break;
                case DESIGN:
                    prefixUrl = UrlConfig.getImageBoardUrl();
                    postfixUrl = "?x-oss-process=style/" + imageZoom.mSize;
                    break;
                case OTHER:
                    prefixUrl = UrlConfig.getImageUrl();
                    postfixUrl = "?x-oss-process=style/" + imageZoom.mSize;
                    break;
                default:
                    prefixUrl = UrlConfig.getImageUrl();
                    postfixUrl = "?x-oss-process=style/" + imageZoom.mSize;
                    break;
            }
        }

        // For example, "a/b.jpg" as ITEM at S300W becomes the item host + "a/b.jpg" +
        // "?x-oss-process=style/300wh", while "a/s_b.jpg" becomes the fixed host + "a/s_b.jpg".
        return prefixUrl + content + postfixUrl;
    }

    public enum ImageType {
        ITEM, DESIGN, OTHER, SVG
    }

    /**
     * Each constant carries the style name written after "style/" in the URL; labels and style
     * names differ, for example S300W maps to "300wh" without "_j".
     */
    public enum ImageSize {
        S160WH("160wh_j"), S200WH("200wh_j"), S300W("300wh"), S300WH("300wh_j"), S700WH("700wh_j"), S800WH(
            "800wh_j"), S1237W("1237w"),S3000WH("3000wh");

        private String mSize;

        ImageSize(String size) {
            mSize = size;
        }
    }

}
