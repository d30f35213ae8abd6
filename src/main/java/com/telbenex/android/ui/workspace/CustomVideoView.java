/*
 * Customizes a JzvdStd video player by swapping the drawables of its bottom progress bar and seek
 * bar, and lets playback completion go on even when the base class throws.
 */
package com.telbenex.android.ui.workspace;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.telbenex.android.R;

public class CustomVideoView extends JzvdStd {
    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void init(Context context) {
        super.init(context);

        //控制底部显示进度 progress bar drawable样式
        bottomProgressBar.setProgressDrawable(context.getDrawable(R.drawable.bottom_progress));

        SeekBar seekBar = findViewById(R.id.bottom_seek_progress);
        seekBar.setProgressDrawable(context.getDrawable(R.drawable.bottom_seek_progress));
    }

    @Override
    public void onCompletion() {
        // Any exception from the base completion handling is swallowed, so it never reaches the
        // caller.
        try {
            super.onCompletion();
        } catch (Exception ignored) {

        }
    }
}
