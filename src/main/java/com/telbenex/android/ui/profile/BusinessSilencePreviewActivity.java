/*
 * Displays one fixed remote image under a normal title bar with a fixed title. onCreate looks up
 * R.id.image_view in the layout returned by getContentLayoutId and hands that view to GlideHelper,
 * which loads the image into it.
 */
package com.telbenex.android.ui.profile;

import android.os.Bundle;
import android.widget.ImageView;

import com.telbenex.android.R;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.ui.TitleBarActivity;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;

public class BusinessSilencePreviewActivity extends TitleBarActivity {

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.NORMAL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("营业执照");
        ImageView imageView = findViewById(R.id.image_view);
        GlideHelper.with(this)
                .load("https://cdn.example/st/business_license.jpg")
                .into(imageView);
    }

    @Override
    protected int getContentLayoutId() {
        // This layout must contain R.id.image_view, because onCreate looks that id up after
        // super.onCreate.
        return R.layout.business_silence_activity;
    }
}
