package com.telbenex.android.ui.discover.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

/**
 * Section view of the discover page. Its taps are passed to the page's handler as messages.
 */
public class DiscoverBaseView extends FrameLayout {

    protected Handler mHandler;

    public DiscoverBaseView(Context context, Handler handler) {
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

    protected void sendMessage(int what, Object obj) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(what, obj);
            mHandler.sendMessage(message);
        }
    }
}
