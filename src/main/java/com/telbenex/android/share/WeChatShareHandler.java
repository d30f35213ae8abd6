/*
 * Sends a ShareInfo to WeChat through the open SDK. The constructor creates and registers the API
 * object. dispatch then reaches doShare, which shows a toast when WeChat is missing, rejects
 * timeline shares on clients below the minimum API value, and otherwise moves to a background
 * task. There the message is built by content type (text, image, webpage or mini-program) and sent
 * with the scene mapped to chat or timeline. The image and mini-program builders recycle bitmaps
 * taken from ShareInfo.
 */
package com.telbenex.android.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.telbenex.android.R;
import com.telbenex.android.base.util.BitmapUtils;
import com.telbenex.android.common.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareHandler extends ShareDispatcher {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    public WeChatShareHandler(Context context) {
        super(context);
        initApi();
    }

    private void initApi() {
        // Registers the app id right after creating the API, so every later call on api uses a
        // registered instance.
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
    }

    @Override
    protected void doShare(ShareInfo shareInfo) {
        if (isWeChatInstalled()) {
            shareWithCheck(shareInfo);
        } else {
            ToastUtils.showToast(R.string.share_no_we_chat, ToastUtils.ToastType.ABNORMAL);
        }
    }

    private void shareWithCheck(ShareInfo shareInfo) {
        // 场景2为朋友圈,553779201为支持朋友圈分享的最低微信版本
        if (shareInfo.getScene() == 2 &&
                api.getWXAppSupportAPI() < 553779201) {
            ToastUtils.showToast(R.string.share_not_support_timeline, ToastUtils.ToastType.ABNORMAL);
        } else {
            // Building the message can block on a Glide download and PNG encoding, so it runs in
            // an AsyncTask rather than on the calling thread.
            runInBackground(() -> performShare(shareInfo));
        }
    }

    private void performShare(ShareInfo shareInfo) {
        sendShare(shareInfo);
    }

    public boolean isWeChatInstalled() {
        return api != null && api.isWXAppInstalled();
    }

    private void sendShare(ShareInfo shareInfo) {
        WXMediaMessage media = new WXMediaMessage();
        // An unknown content type leaves this empty message, which is still sent.
        switch (shareInfo.getContentType()) {
            case 0: // 文本
                media = createTextMessage(shareInfo);
                break;
            case 1: // 图片
                media = createImageMessage(shareInfo);
                break;
            case 2: // 网页
                media = createWebpageMessage(shareInfo);
                break;
            case 3: // 小程序
                media = createMiniProgramMessage(shareInfo);
                break;
        }

        sendToWeChat(media, shareInfo.getScene());
    }

    private WXMediaMessage createTextMessage(ShareInfo shareInfo) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareInfo.getText();
        WXMediaMessage mediaMessage = new WXMediaMessage(textObj);
        mediaMessage.description = textObj.text;
        return mediaMessage;
    }

    private WXMediaMessage createWebpageMessage(ShareInfo shareInfo) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getWebpageUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.thumbData = ShareBitmapUtils.createThumbData(context, shareInfo);
        // 发送给朋友时,标题是分享标题,描述是分享描述
        if (shareInfo.getScene() == 1) {
            msg.title = shareInfo.getTitle();
            msg.description = shareInfo.getDescription();
        } else { // 发送到朋友圈时,标题用分享描述,不然看不到分享描述
            msg.title = shareInfo.getDescription();
        }
        return msg;
    }

    //发送到微信,场景1为朋友,其余为朋友圈
    private void sendToWeChat(WXMediaMessage weChatMedia, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as a string, serves as the transaction id for this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = weChatMedia;
        // Example: scene 1 gives WXSceneSession; 0, 2 or any other value gives WXSceneTimeline.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private WXMediaMessage createImageMessage(ShareInfo shareInfo) {
        Bitmap bmp = shareInfo.getImageBitmap();
        // The image object is built from the full bitmap before that bitmap may be recycled below.
        WXImageObject imageObj = new WXImageObject(bmp);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObj;
        //设置缩略图
        Bitmap scaleBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        // The thumbnail is squashed to exactly 100x100 whatever the aspect ratio, so 400x200 also
        // becomes 100x100. createScaledBitmap can return the same object when no scaling is
        // needed, and recycling it then would destroy the thumbnail, so only a distinct original
        // is recycled.
        if (scaleBmp != bmp) {
            bmp.recycle();
        }
        mediaMessage.thumbData = BitmapUtils.bitmapToPngBytes(scaleBmp);
        return mediaMessage;
    }

    private WXMediaMessage createMiniProgramMessage(ShareInfo shareInfo) {
        // 缩略图缩放为原尺寸的0.7倍
        Bitmap thumbBitmap = shareInfo.getThumbBitmap();
        // Example: a 500x400 thumbnail becomes 350x280. The cast truncates, so a width of 333
        // gives 233.1, which becomes 233.
        Bitmap scaleThumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, (int) (thumbBitmap.getWidth() * 0.7), (int) (thumbBitmap.getHeight() * 0.7), true);
        // The ShareInfo's thumbnail is always recycled here, so sharing the same ShareInfo again
        // would hand a recycled bitmap to createScaledBitmap.
        thumbBitmap.recycle();
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // 兼容低版本的网页链接
        miniProgramObj.webpageUrl = shareInfo.getMiniProgramWebpageUrl();
        //  0：正式版 1：开发版 2：体验版
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        // 小程序原始id
        miniProgramObj.userName = shareInfo.getMiniProgramUserName();
        // 小程序页面路径
        miniProgramObj.path = shareInfo.getMiniProgramPath();
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        //小程序消息title
        msg.title = shareInfo.getTitle();
        msg.thumbData = BitmapUtils.bitmapToPngBytes(scaleThumbBitmap);
        return msg;
    }

}
