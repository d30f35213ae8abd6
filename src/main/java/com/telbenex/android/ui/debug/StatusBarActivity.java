/*
 * Debug screen whose three buttons try out the status bar styling that ShareActivity provides:
 * light mode, dark mode and a fully transparent status bar.
 */
package com.telbenex.android.ui.debug;

import android.os.Bundle;
import android.view.View;

import com.telbenex.android.R;
import com.telbenex.android.ui.share.ShareActivity;

public class StatusBarActivity extends ShareActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById; otherwise the lookups return null and
        // setOnClickListener throws.
        setContentView(R.layout.status_bar_activity);
        findViewById(R.id.button_light).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true selects light mode; the dark button passes false.
                setStatusBarLightMode(true);
            }
        });
        findViewById(R.id.button_dark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStatusBarLightMode(false);
            }
        });
        findViewById(R.id.button_full_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullTransparentStatusBar();
            }
        });
    }
}
