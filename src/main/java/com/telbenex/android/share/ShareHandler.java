/*
 * Base class for platform share handlers: the final share method forwards to the subclass's
 * doShare, and runAsync lets a subclass run slow work on an AsyncTask background thread.
 */
package com.telbenex.android.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

abstract class ShareHandler {

    protected Context context;

    public ShareHandler(Context context) {
        this.context = context;
    }

    public final void share(ShareParams shareParams) {
        doShare(shareParams);
    }

    abstract void doShare(ShareParams shareParams);

    @SuppressLint("StaticFieldLeak")
    protected void runAsync(final Runnable r) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                r.run();
                return null;
            }
        }.execute();
    }
}
