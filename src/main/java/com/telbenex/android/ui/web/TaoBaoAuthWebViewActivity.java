/*
 * Web page whose back key finishes the activity at once, skipping inherited back handling.
 */
package com.telbenex.android.ui.web;

import com.telbenex.android.web.NormalWebViewActivity;

public class TaoBaoAuthWebViewActivity extends NormalWebViewActivity {

    @Override
    public void onBackPressed() {
        finish();
    }
}
