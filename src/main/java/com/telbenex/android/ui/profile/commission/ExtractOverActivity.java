/*
 * Shows the confirmation after a withdrawal. The amount and account passed as DRAW_MONEY and
 * ALI_ACCOUNT extras are formatted into two labels, both close buttons finish the screen, and
 * onDestroy posts a HideEvent on the default EventBus.
 */
package com.telbenex.android.ui.profile.commission;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.common.util.AccountUtils;
import com.telbenex.android.event.HideEvent;
import com.telbenex.android.ui.base.BaseShareActivity;

import org.greenrobot.eventbus.EventBus;

public class ExtractOverActivity extends BaseShareActivity {

    @BindView(R.id.text_money)
    TextView mMoneyText;

    @BindView(R.id.text_draw_to)
    TextView mDrawToText;

    private String drawMoney;
    private String aliAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extract_over_activity);
        ButterKnife.bind(this);
        // Float.valueOf throws if DRAW_MONEY is missing or not numeric, so the sender must pass
        // the amount text.
        mMoneyText.setText(getString(R.string.draw_money, MoneyUtils.format(Float.valueOf(drawMoney))));
        mDrawToText.setText(getString(R.string.draw_to_ali, aliAccount));
    }

    @Override
    protected void getIntentParams() {
        drawMoney = getIntent().getStringExtra("DRAW_MONEY");
        aliAccount = getIntent().getStringExtra("ALI_ACCOUNT");
        // ExtractActivity sends an account it has already formatted, so formatAccount is applied
        // to it a second time here.
        aliAccount = AccountUtils.formatAccount(aliAccount);
    }

    @OnClick({R.id.title_bar_left_btn, R.id.btn_over})
    public void onClickBackBtn() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, however the screen was left.
        EventBus.getDefault().post(new HideEvent());
        super.onDestroy();
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    public String getRouterName() {
        return "extractOver";
    }
}
