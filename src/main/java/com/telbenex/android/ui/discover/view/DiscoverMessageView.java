package com.telbenex.android.ui.discover.view;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

/**
 * Message section of the discover page. Its taps are passed to the page's handler.
 */
public class DiscoverMessageView extends FrameLayout {

    protected Handler mHandler;

    public DiscoverMessageView(Context context, Handler handler) {
        super(context);
        this.mHandler = handler;
    }

    /**
     * Does nothing when no handler was given.
     */
    protected void sendMessage(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }
}
