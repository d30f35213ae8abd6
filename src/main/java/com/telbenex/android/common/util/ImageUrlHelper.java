/*
 * Turns stored image paths into full image URLs by choosing a host prefix from ServerUrls and
 * appending an image-processing style query.
 */
package com.telbenex.android.common.util;

import android.text.TextUtils;

import com.telbenex.android.common.config.ServerUrls;

/**
 * <p>
 * 图片URL处理方法工具方法
 *
 */
public final class ImageUrlHelper {

    /**
     * 图片的类型
     */
    public enum ImageKind {
        /**
         * OTHER has no case of its own in buildImageUrl and takes the default image prefix.
         */
        ITEM, DESIGN, OTHER, SVG, MATERIAL;
    }

    /**
     * 约定的图片尺寸
     *
     */
    public enum ImageSize {
        S160WH("160wh_j"),
        S200WH("200wh_j"),
        S300W("300wh"),
        S300WH("300wh_j"),
        S700WH("700wh_j"),
        S800WH("800wh_j"),
        S1237W("1237w"),
        S3000WH("3000wh");

        /**
         * Style token placed after "style/" in the query.
         */
        private String mSize;

        ImageSize(final String size) {
            mSize = size;
        }
    }

    /**
     * 拼接图片的完整URL，已是 http/https 开头的URL原样返回
     *
     * @param urlStr    原始URL字符串
     * @param kind 图片的类型，分别使用不同的URL前缀
     * @param size 图片大小，目前的尺寸是约定的
     * @return 可用的URL字符串，如果原始URL为空，这返回默认的空字符串
     * @see ImageKind
     * @see ImageSize
     */
    public static String buildImageUrl(final String urlStr, final ImageKind kind,
                                       final ImageSize size) {
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }
        if (urlStr.startsWith("http://") || urlStr.startsWith("https://")) {
            return urlStr;
        }
        String prefix, param;
        // Takes the text after the last slash; with no slash lastIndexOf gives -1, so the whole
        // string is used.
        String imageName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
        // Names starting with s_ or g_ get the fix prefix and no query, and size is never read, so
        // it may be null there. In the other branch a null kind or size throws.
        if (imageName.startsWith("s_") || imageName
                .startsWith("g_")) {
            prefix = ServerUrls.getImageFixUrl();
            param = "";
        } else {
            switch (kind) {
                case ITEM:
                    prefix = ServerUrls.getImageItemUrl();
                    break;
                case DESIGN:
                    prefix = ServerUrls.getImageBoardUrl();
                    break;
                case SVG:
                    prefix = ServerUrls.getImageFixUrl();
                    break;
                case MATERIAL:
                    prefix = ServerUrls.getImageMaterialUrl();
                    break;
                default:
                    prefix = ServerUrls.getImageUrl();
            }
            param = "?x-oss-process=style/" + size.mSize;
        }
        // Example: "a/b.jpg" with ITEM and S300W gives the item prefix, then "a/b.jpg", then
        // "?x-oss-process=style/300wh". The whole original path is kept, not just the name.
        return prefix + urlStr + param;
    }

}
