// Stand-in for the Qiyu customer-service (Unicorn) SDK UnicornImageLoader (com.qiyukf), a host SDK no registry here serves.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
