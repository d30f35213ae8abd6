/*
 * Displays one image full screen. The URL comes from the intent's "url" extra, Glide loads it into
 * a gesture-enabled view with zoom and pan limits, and a tap on the image closes the screen.
 */
package com.telbenex.android.common.ui.image;

import android.os.Bundle;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.telbenex.android.R;
import com.telbenex.android.common.ui.BaseActivity;

/**
 * 查看大图
 */
public class ImageViewerActivity extends BaseActivity {

    @BindView(R.id.full_image)
    GestureImageView mFullImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        // Binding must come before loadFullImage, which uses mFullImage.
        ButterKnife.bind(this);
        loadFullImage();
    }

    private void loadFullImage() {
        // A missing extra gives a null URL, which is passed to Glide as is.
        String url = getIntent().getStringExtra("url");
        com.bumptech.glide.Glide.with(this).load(url).into(mFullImage);

        // 配置图片的手势缩放参数
        mFullImage.getController().getSettings().setMaxZoom(2.0f)
                .setDoubleTapZoom(-1.0f)
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true).setRotationEnabled(false)
                .setRestrictRotation(false)
                .setOverscrollDistance(0f, 0f)
                .setOverzoomFactor(2.0f)
                .setFillViewport(false)
                .setFitMethod(com.alexvasilkov.gestures.Settings.Fit.INSIDE)
                .setGravity(Gravity.CENTER);
    }

    /**
     * Bound to the image view itself, so a click on the picture finishes the activity.
     */
    @OnClick(R.id.full_image)
    public void onCloseFullImage() {
        finish();
    }

}
