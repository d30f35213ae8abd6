package com.telbenex.android.share;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 分享事件分发基类,实现后台分发
 */
abstract class ShareDispatcher {

    /**
     * 分享内容包含:
     * <p>0. 文本
     * <p>1. 图片
     * <p>2. 网页
     * <p>3. 小程序
     */
    abstract void doShare(ShareInfo shareInfo);

    protected Context context;

    public ShareDispatcher(Context context) {
        this.context = context;
    }

    /**
     * 分发分享
     *
     * @param shareInfo 分享信息
     */
    public final void dispatch(ShareInfo shareInfo) {
        // Runs doShare on the caller's thread. A subclass moves its work off that thread itself,
        // through runInBackground.
        doShare(shareInfo);
    }

    /**
     * 在后台运行一个分享任务
     *
     * @param runnable 分享任务
     */
    protected void runInBackground(final Runnable runnable) {
        // Each call starts a new AsyncTask. execute() queues it on the shared serial executor, so
        // several shares run one after another.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                runnable.run();
                return null;
            }
        }.execute();
    }

}
