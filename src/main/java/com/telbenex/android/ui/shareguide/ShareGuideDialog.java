/*
 * Shows a bottom dialog that lays a share guide out as a poster: the guide image, a first Chinese
 * character in its own view with the rest indented after it, the foreign text and a code image.
 * Depending on the guide type, the code is a QR of the link, a QR of a string fetched from the
 * product API, or a mini-code image loaded from a URL. Three flags record that the image is done,
 * the code is done and layout has happened. Each async path sets its flag and calls
 * renderCacheIfReady, which snapshots the scroll content once all three are set and hides the
 * loading view. The share and save buttons do nothing until then; each takes a fresh snapshot and
 * shares it to scene 1 or 2, or saves it as a PNG.
 */
package com.telbenex.android.ui.shareguide;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.api.ProductApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.download.FontDownloader;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.StorageUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.callback.SimpleCallback;
import com.telbenex.android.common.config.UrlConfig;
import com.telbenex.android.common.entity.elink.TaoStr;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.statistics.ShareGuideTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.share.ShareManager;
import com.telbenex.android.share.ShareParams;
import com.telbenex.android.helper.QrCodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareGuideDialog extends BaseDialogFragment {

    /**
     * Each flag only ever goes from false to true during the dialog's life; renderCacheIfReady
     * needs all three.
     */
    private boolean imageLoaded;
    private boolean codeLoaded;
    private boolean layoutReady;

    private ShareGuideItem guideItem;

    @BindView(R.id.share_guide_image)
    UIImageView mShareGuideImageView;
    @BindView(R.id.share_guide_zh_first_text)
    TextView mZhFirstTextView;
    @BindView(R.id.share_guide_zh_text)
    TextView mShareGuideZhTextView;
    @BindView(R.id.share_guide_en_text)
    TextView mShareGuideEnTextView;
    @BindView(R.id.code_image_container)
    View mCodeImageContainerView;
    @BindView(R.id.code_image)
    ImageView mCodeImageView;
    @BindView(R.id.mini_code_image)
    ImageView mMiniCodeImageView;
    @BindView(R.id.loading_view)
    View mLoadingView;
    @BindView(R.id.cache_image)
    UIImageView mCacheImageView;
    @BindView(R.id.hint_qrcode)
    View mQrCodeHintView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    public static ShareGuideDialog newInstance(ShareGuideItem shareGuideItem) {
        Bundle args = new Bundle();
        // The key must match the one onViewCreated reads back.
        args.putParcelable("guide_item", shareGuideItem);
        ShareGuideDialog dialog = new ShareGuideDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_guide_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same "detail" and "shareGuideShare" values the detail fragment returns as its module
        // and router names.
        view.setTag(R.id.view_log_name_container_tag, "detail");
        view.setTag(R.id.view_log_action_container_tag, "shareGuideShare");

        if (getArguments() != null) {
            guideItem = getArguments().getParcelable("guide_item");
        }
        // Without a guide item nothing loads, so the loading view stays visible and the buttons
        // stay inert.
        if (guideItem != null) {
            loadContent(guideItem);
        }
    }

    /**
     * Hardware bitmaps cannot be drawn into the software Canvas used by captureScrollContent,
     * hence disallowHardwareConfig. A failed load still sets imageLoaded, so the snapshot is not
     * held up.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void loadContent(ShareGuideItem item) {
        //两张图均异步加载,无顺序, 两张图都加好了, 才能做 content cache
        Glide.with(mShareGuideImageView)
                .load(
                        ImageUrlHelper.buildImageUrl(item.getImg(), ImageUrlHelper.ImageKind.ITEM,
                                ImageUrlHelper.ImageSize.S800WH))
                .disallowHardwareConfig()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mShareGuideImageView.setBackground(resource);
                        imageLoaded = true;
                        renderCacheIfReady();
                    }

                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                        imageLoaded = true;
                        renderCacheIfReady();
                    }
                });

        //本地SD卡加载字体
        File fontFile = getFontFile(BaseApplication.getAppContext());
        // A font file that fails to parse starts a download; the views keep their current typeface
        // for this showing. A missing file triggers nothing here.
        if (fontFile.isFile() && fontFile.exists()) {
            try {
                mShareGuideZhTextView.setTypeface(Typeface.createFromFile(fontFile));
                mZhFirstTextView.setTypeface(Typeface.createFromFile(fontFile));
            } catch (Exception e) {
                FontDownloader.getInstance().download(BaseApplication.getAppContext(), UrlConfig.getFontUrl());
            }
        }
        // The national text must be non-empty for charAt(0). A single-character text leaves the
        // main Chinese view with its layout text.
        mZhFirstTextView.setText(String.valueOf(item.getNational().charAt(0)));
        if (item.getNational().length() > 1) {
            mShareGuideZhTextView.setText(buildIndentedText(item.getNational()));
        }
        mShareGuideEnTextView.setText(item.getForeign());

        // Type 1 with a link builds a 50 dp square QR synchronously and marks the code done at
        // once. Type 2 depends on the product. Any other case marks it done with no code shown.
        if (item.getType() == 1 && !TextUtils.isEmpty(item.getLink())) {
            mCodeImageContainerView.setVisibility(View.VISIBLE);
            Bitmap bm = QrCodeUtils.createQrCode(buildLinkUrl(item),
                    DensityUtils.dp2px(getContext(), 50),
                    DensityUtils.dp2px(getContext(), 50), true);
            mCodeImageView.setImageBitmap(bm);
            codeLoaded = true;
        } else if (item.getType() == 2) {
            ProductListItem productListItem = guideItem.getProductListItem();
            // The early return skips the final listener registration, so it is registered here
            // instead.
            if (productListItem == null) {
                codeLoaded = true;
                mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayoutReady);
                return;
            }
            // A type-2 guide is taken to hold a ProductShape.
            ProductShape shape = (ProductShape) productListItem.getValue();
            // 淘口令二维码
            if (shape != null && shape.getType() == 1) {
                // The hint and container show before the request answers, and stay visible even if
                // no code arrives.
                mQrCodeHintView.setVisibility(View.VISIBLE);
                mCodeImageContainerView.setVisibility(View.VISIBLE);
                manageRxCall(ApiServiceProvider.getService()
                        .create(ProductApi.class)
                        .getTkl(shape.getId()), new SimpleCallback() {
                            @Override
                            public void onSuccess(Object rspObj) {
                                showTaoCode((TaoStr) rspObj);
                            }

                            public void showTaoCode(TaoStr tkl) {
                                // A null or empty string leaves the code image blank; onFinish
                                // still marks the code done.
                                if (tkl == null || TextUtils.isEmpty(tkl.getTkl())) {
                                    return;
                                }
                                Bitmap bm = QrCodeUtils.createQrCode(tkl.getTkl(),
                                        DensityUtils.dp2px(getContext(), 50),
                                        DensityUtils.dp2px(getContext(), 50), true);
                                mCodeImageView.setImageBitmap(bm);
                            }

                            @Override
                            public void onApiError(ApiException exception) {
                                if (exception.getCode() == -86) {
                                    super.onApiError(exception);
                                } else {
                                    super.onApiError(exception);
                                }
                                // Any API error ends the dialog after the base handling.
                                ShareGuideDialog.this.dismiss();
                            }

                            @Override
                            public void onFinish() {
                                // Set after success and failure alike, so a failed request still
                                // allows the snapshot.
                                codeLoaded = true;
                                renderCacheIfReady();
                            }
                        });
            } else {
                // 小程序码
                mMiniCodeImageView.setVisibility(View.VISIBLE);
                // DiskCacheStrategy.NONE keeps this image off Glide's disk cache. A failed load
                // still marks the code done.
                Glide.with(this)
                        .load(buildMiniCodeUrl(item))
                        .disallowHardwareConfig()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                mMiniCodeImageView.setBackground(resource);
                                codeLoaded = true;
                                renderCacheIfReady();
                            }

                            @Override
                            public void onLoadFailed(Drawable placeholder) {
                                super.onLoadFailed(placeholder);
                                codeLoaded = true;
                                renderCacheIfReady();
                            }

                        });
            }
        } else {
            codeLoaded = true;
        }
        // The listener is never removed, so it fires on every layout pass; the drawable check in
        // renderCacheIfReady keeps the snapshot to one.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayoutReady);
    }

    private void onLayoutReady() {
        layoutReady = true;
        renderCacheIfReady();
    }

    /**
     * sc bold 字体 first char 比 另外两个字体空出一格隙
     * 普通空格隙, 太窄, 并且没法设置字体, 用特殊空格隙(中文字号隙), 又太宽
     * 最无奈解法,测好空格大小填充字符串,再加入文字
     */
    private String buildIndentedText(String text) {
        TextPaint textPaint = mZhFirstTextView.getPaint();
        float firstCharWidth = StaticLayout.getDesiredWidth(String.valueOf(text.charAt(0)), textPaint);

        TextPaint textPaint2 = mShareGuideZhTextView.getPaint();
        float blankWidth = StaticLayout.getDesiredWidth(" ", textPaint2);

        // Rounding up makes the padding at least as wide as the first character. A 40 px character
        // with 9 px spaces gives ceil(4.44) = 5 spaces, followed by the text minus its first
        // character.
        int blankNum = (int) Math.ceil(firstCharWidth / blankWidth);

        StringBuilder indentChar = new StringBuilder();
        for (int i = 0; i < blankNum; i++) {
            indentChar.append(" ");
        }
        indentChar.append(text.substring(1));
        return indentChar.toString();
    }

    /**
     * 当图片及二维码均加载完毕,且布局闭合,才出缓存图
     */
    private void renderCacheIfReady() {
        // A drawable in the cache view means a snapshot was already made, so later layout passes
        // return here.
        if (!layoutReady || !imageLoaded || !codeLoaded || mCacheImageView.getDrawable() != null) {
            return;
        }
        Bitmap bm = captureScrollContent();
        // Passes the snapshot's width-to-height ratio, e.g. 1080 by 1620 gives about 0.667.
        mCacheImageView.setProportion(bm.getWidth() * 1.0f / bm.getHeight());
        Glide.with(mCacheImageView).load(bm).into(mCacheImageView);
        // Hiding the loading view is what unlocks the share and save handlers.
        mLoadingView.setVisibility(View.GONE);
    }


    /**
     * @param shareGuideItem 分享到小程序URL
     */
    private String buildMiniCodeUrl(ShareGuideItem shareGuideItem) {
        // The from parameter carries {"platform":"Android","channel":"ShareGuide"} URL-encoded.
        // productId takes the guide's item id and recommendId the current user id.
        JsonObject object = new JsonObject();
        object.addProperty("platform", "Android");
        object.addProperty("channel", "ShareGuide");

        // 有商品的路径
        String url = UrlConfig.getBaseUrl()
                + "share/product/spShareQrCode" + "?productId=" + shareGuideItem.getItemId() + "&recommendId="
                + UserSession2.getInstance().getUserId() + "&from=" + Uri.encode(object.toString());
        Log.e("tag:img", url);
        return url;
    }

    /**
     * @param shareGuideItem 分享到app URL
     * @return String
     */
    private String buildLinkUrl(ShareGuideItem shareGuideItem) {
        // Parameters are joined with "?", so the link is taken to carry no query string of its
        // own.
        String url = shareGuideItem.getLink() + "?platform=Android&channel=ShareGuide";
        return url;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Spans the full screen width and sits at the bottom.
            lp.width = DensityUtils.getScreenWidth(getContext());
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        dialog.setCancelable(true);
    }

    /**
     * Ignored until the first snapshot is rendered. A fresh capture goes out as scene 1, then the
     * dialog closes.
     */
    @OnClick(R.id.ll_weixin)
    public void onClickWeiXin(View view) {
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        ShareGuideTracker.clickWeiXin(view, guideItem.getId());
        Bitmap bitmap = captureScrollContent();
        ShareParams weiboShareParams = new ShareParams.ShareParamsBuilder().setScene(1).setImageBitmap(bitmap).build();
        new ShareManager(getContext()).share(weiboShareParams);
        dismiss();
    }

    /**
     * Same as onClickWeiXin but with scene 2.
     */
    @OnClick(R.id.ll_pengyouquan)
    public void onClickFriend(View view) {
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        ShareGuideTracker.clickFriend(view, guideItem.getId());
        Bitmap bitmap = captureScrollContent();
        ShareParams weiboShareParams = new ShareParams.ShareParamsBuilder().setScene(2).setImageBitmap(bitmap).build();
        new ShareManager(getContext()).share(weiboShareParams);
        dismiss();
    }

    /**
     * Unlike the two share handlers, saving leaves the dialog open.
     */
    @OnClick(R.id.ll_save)
    public void onClickSave(View view) {
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        ShareGuideTracker.clickSave(view, guideItem.getId());
        Bitmap bitmap = captureScrollContent();
        saveBitmapToAlbum(bitmap);
    }

    /**
     * The bitmap is as wide as the scroll view and as tall as its children's summed heights. Each
     * child gets a white background first because ARGB_8888 starts transparent; that colour stays
     * on the live views afterwards.
     */
    private Bitmap captureScrollContent() {
        int h = 0;
        for (int i = 0; i < mScrollView.getChildCount(); i++) {
            h += mScrollView.getChildAt(i).getHeight();
            mScrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        Bitmap bitmap = Bitmap.createBitmap(mScrollView.getWidth(), h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        mScrollView.draw(canvas);
        return bitmap;
    }

    /**
     * The file is named by the current time in milliseconds, e.g. 1700000000000.png, under
     * DCIM/Camera, and its folder is created if absent. The PNG is compressed at quality 100 into
     * memory before being written.
     */
    private void saveBitmapToAlbum(Bitmap sourceImage) {
        if (sourceImage == null) {
            return;
        }
        String storePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
        // 图片文件路径及名字
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(storePath, fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sourceImage.compress(Bitmap.CompressFormat.PNG, 100, out);

        FileOutputStream os = null;
        // Write failures are printed and skip the scan broadcast and success toast.
        try {
            os = new FileOutputStream(file);
            os.write(out.toByteArray(), 0, out.toByteArray().length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        getContext().sendBroadcast(intent);
        ToastUtils.showToast(getContext(), "保存成功", ToastUtils.ToastType.NORMAL);
    }

    /**
     * Defaults to the app's internal files folder. On API 23 and up, external storage is used only
     * when write permission is granted and storage is available; below 23, availability alone is
     * enough. The caller checks whether the file exists.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static File getFontFile(Context context) {
        File baseFile = context.getFilesDir();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && StorageUtils.isExternalStorageAvailable()) {
                baseFile = Environment.getExternalStorageDirectory();
            }
        } else {
            if (StorageUtils.isExternalStorageAvailable()) {
                baseFile = Environment.getExternalStorageDirectory();
            }
        }
        String fontFileName = "/Telbenex-SongTi-SC-Bold.ttf";
        return new File(baseFile, fontFileName);
    }

    @OnClick(R.id.close)
    public void onClose() {
        dismiss();
    }

}
