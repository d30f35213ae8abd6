/*
 * Shares ShareParams to WeChat through the WeChat open SDK. The constructor creates and registers
 * the API object. doShare checks that WeChat is installed and, for scene 2, that it supports
 * timeline sharing, showing an error toast otherwise. The message is then built on a background
 * thread according to contentType and sent with sendReq, with the scene choosing chat session or
 * timeline.
 */
package com.telbenex.android.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.telbenex.android.R;
import com.telbenex.android.base.util.BitmapUtils;
import com.telbenex.android.common.user.ErrorToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信平台分享.
 */
public class WeChatShare extends ShareHandler {

    private IWXAPI wxApi;

    public WeChatShare(Context context) {
        super(context);
        registerWeChatApp();
    }

    private void registerWeChatApp() {
        // The same app id is passed to both calls, so the API instance is registered under the id
        // it was created with.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void doShare(ShareParams shareParams) {
        if (isWeChatInstalled()) {
            shareAfterCheck(shareParams);
        } else {
            ErrorToast.showMessageRes(
                    R.string.share_no_we_chat, ErrorToast.ToastType.ABNORMAL);
        }
    }

    private void shareAfterCheck(ShareParams shareParams) {
        // 朋友圈分享需要微信支持的最低 API 版本
        if (shareParams.getScene() == 2
                && wxApi.getWXAppSupportAPI() < 553779201) {
            ErrorToast.showMessageRes(
                    R.string.share_not_support_timeline, ErrorToast.ToastType.ABNORMAL);
        } else {
            // Building the message can decode files, fetch an image through Glide with a blocking
            // call, and compress bitmaps, so it runs on the runAsync background thread.
            runAsync(() -> dispatchShare(shareParams));
        }
    }

    private void dispatchShare(ShareParams shareParams) {
        sendByContentType(shareParams);
    }

    public boolean isWeChatInstalled() {
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    private void sendByContentType(ShareParams shareParams) {
        WXMediaMessage mediaMessage = new WXMediaMessage();
        // An unknown contentType leaves the empty message created above, and that message is still
        // sent.
        switch (shareParams.getContentType()) {
            case 0:
                mediaMessage = buildTextMessage(shareParams);
                break;
            case 1:
                mediaMessage = buildImageMessage(shareParams);
                break;
            case 2:
                mediaMessage = buildWebpageMessage(shareParams);
                break;
            case 3:
                mediaMessage = buildMiniProgramMessage(shareParams);
                break;
        }
        sendMessage(mediaMessage, shareParams.getScene());
    }

    private WXMediaMessage buildTextMessage(ShareParams shareParams) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = shareParams.getText();

        WXMediaMessage mediaMessage = new WXMediaMessage(textObject);
        mediaMessage.description = textObject.text;
        return mediaMessage;
    }

    private WXMediaMessage buildWebpageMessage(ShareParams shareParams) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareParams.getWebpageUrl();

        WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
        // The thumbnail comes from ShareImages, so it may be a local file, a downloaded image or
        // the default icon, and it may be null.
        mediaMessage.thumbData = ShareImages.toThumbnailBytes(context, shareParams);
        // Scene 1 gets both title and description; any other scene gets the description as its
        // title and no description.
        if (shareParams.getScene() == 1) {
            mediaMessage.title = shareParams.getTitle();
            mediaMessage.description = shareParams.getDescription();
        } else {
            mediaMessage.title = shareParams.getDescription();

        }

        return mediaMessage;
    }

    private void sendMessage(WXMediaMessage mediaMessage, int scene) {
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = mediaMessage;

        // Only scene 1 maps to a chat session; every other value, including 0 and 2, goes to the
        // timeline.
        request.scene = scene == 1
                ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(request);
    }

    /**
     * Needs a non-null imageBitmap. The thumbnail is forced to 100x100 whatever the aspect ratio,
     * and the source bitmap is recycled here unless it is itself the thumbnail, so the caller
     * should not use it afterwards.
     */
    private WXMediaMessage buildImageMessage(ShareParams shareParams) {
        Bitmap bitmap = shareParams.getImageBitmap();
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;

        Bitmap bitmapThumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        if (bitmapThumb != bitmap) {
            bitmap.recycle();
        }
        mediaMessage.thumbData = BitmapUtils.bitmapToBytes(bitmapThumb);

        return mediaMessage;
    }

    private WXMediaMessage buildMiniProgramMessage(ShareParams shareParams) {
        // Needs a non-null miniProgramThumb. Each side is scaled to 70% and truncated, so 500x300
        // becomes 350x210; a side under 2 pixels truncates to 0 and createScaledBitmap throws.
        // Because the scaled size always differs, the copy is a new bitmap and recycling the
        // source does not affect it, but the caller must not reuse the source.
        Bitmap bitmap = shareParams.getMiniProgramThumb();
        Bitmap bitmapThumb = Bitmap.createScaledBitmap(bitmap,
                (int)(bitmap.getWidth() * 0.7), (int)(bitmap.getHeight() * 0.7), true);
        bitmap.recycle();

        WXMiniProgramObject miniprogramObj = new WXMiniProgramObject();
        miniprogramObj.webpageUrl = shareParams.getMiniProgramWebpageUrl(); // 低版本微信兼容
        miniprogramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniprogramObj.userName = shareParams.getUserName();
        miniprogramObj.path = shareParams.getMiniProgramPath();

        WXMediaMessage mediaMessage = new WXMediaMessage(miniprogramObj);
        mediaMessage.title = shareParams.getTitle();
        mediaMessage.thumbData = BitmapUtils.bitmapToBytes(bitmapThumb);

        return mediaMessage;
    }

}
