/*
 * Web-view screen for the image search help page, with a back button enabled.
 */
package com.telbenex.android.ui.photosearch;

import com.telbenex.android.web.NormalWebViewActivity;

public class ImageSearchHelpActivity extends NormalWebViewActivity {
    @Override
    protected boolean hasBackButton() {
        return true;
    }
}
