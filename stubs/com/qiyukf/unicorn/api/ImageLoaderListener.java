// Stand-in for the Qiyu customer-service (Unicorn) SDK ImageLoaderListener (com.qiyukf), a host SDK no registry here serves.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
