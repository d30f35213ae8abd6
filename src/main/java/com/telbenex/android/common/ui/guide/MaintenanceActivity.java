/*
 * Shows a fixed maintenance screen with a light status bar; it has no actions and swallows the
 * back key, so pressing back never leaves it.
 */
package com.telbenex.android.common.ui.guide;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.telbenex.android.base.ui.BaseActivity;
import com.telbenex.android.R;

/**
 * @desc: 系统维护时显示的界面
 */
public class MaintenanceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        setStatusBarLightMode(true);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // 返回键无效
    }
}
