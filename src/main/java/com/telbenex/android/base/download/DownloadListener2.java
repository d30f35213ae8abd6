/*
 * Callbacks for a download's progress percentage, finished file and errors.
 */
package com.telbenex.android.base.download;

import java.io.File;

public interface DownloadListener2 {
    void onComplete(File file);

    void onProgress(int progress);

    void onError(String msg);
}
