package com.telbenex.android.ui.workspace;

import android.os.Bundle;
import android.text.TextUtils;

import cn.jzvd.Jzvd;

import com.telbenex.android.common.ui.BaseActivity;

/**
 * Plays the workspace tutorial video in a CustomVideoView that fills the screen. The video address
 * comes from the "url" extra; without one the player is shown with nothing to play.
 */
public class WorkSpaceVideoPlayActivity extends BaseActivity {

    private CustomVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new CustomVideoView(this);
        setContentView(videoView);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            videoView.setUp(url, getIntent().getStringExtra("title"), Jzvd.SCREEN_WINDOW_NORMAL);
            videoView.startVideo();
        }
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
