/*
 * Provides the account-cancellation screen: it gives the base activity its layout id and a normal
 * title-bar style, binds click handlers after the base onCreate and sets a fixed title. Its one
 * action opens customer service.
 */
package com.telbenex.android.ui.profile;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.helper.CustomerServiceLauncher;
import com.telbenex.android.ui.base.AbstractShareActivity;

public class SignOutActivity extends AbstractShareActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_sing_out;
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.NORMAL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate so that the click handler is attached to the layout
        // the activity is showing.
        ButterKnife.bind(this);

        setTitle("注销账号");
    }

    @OnClick(R.id.contact_service)
    public void contactService() {
        CustomerServiceLauncher.openCustomerService(this);
    }
}
