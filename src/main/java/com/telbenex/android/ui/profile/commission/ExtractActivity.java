/*
 * Lets the user withdraw part of an available balance to a bound ali account. The balance comes
 * from the FINANCE_INFO extra. The account and phone come from CommissionViewModel LiveData, which
 * fill aliAccount, idCard and phone and switch between the bound and unbound layouts. Submitting
 * checks the typed amount locally, opens a verification-code dialog and asks the /sms route for a
 * code; a status "1" result, seen in onActivityResult under request code 999, starts a 60-second
 * resend countdown. Confirming sends the amount and code to withdrawMoney, then polls
 * getTransferOrder every 1.5 seconds until the status is 1 or 2, and on 1 opens
 * ExtractOverActivity.
 */
package com.telbenex.android.ui.profile.commission;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.api.CommissionApi;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.widget.ActionSheetDialog;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.commission.AliAccountInfo;
import com.telbenex.android.common.entity.commission.FinanceInfo;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.AccountUtils;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.profile.viewmodel.CommissionViewModel;
import com.telbenex.android.web.NormalWebViewActivity;
import com.telbenex.muffin.router.Router;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import org.reactivestreams.Publisher;

public class ExtractActivity extends BaseShareActivity {

    @BindView(R.id.check_box)
    CheckBox checkBox;

    @BindView(R.id.linearLayout_no_account)
    LinearLayout mNoAccountLinearLayout;

    @BindView(R.id.button_binding_ali_account)
    Button mBindingAliAccountButton;

    @BindView(R.id.button_clear)
    Button mClearInfoButton;

    @BindView(R.id.linearLayout_account)
    LinearLayout mAccountLinearLayout;

    @BindView(R.id.text_ali_account)
    TextView mAliPayAccountText;

    @BindView(R.id.button_modify)
    Button mModifyButton;

    @BindView(R.id.text_can_withdrawal_money)
    TextView mCanWithdrawalMoneyText;

    @BindView(R.id.edit_withdrawal_money)
    EditText mWithdrawalMoneyEdit;

    @BindView(R.id.button_submit_application)
    Button mSubmitApplicationButton;

    private String aliAccount;
    private String idCard;
    /**
     * Set from the FINANCE_INFO extra; both the caption and the upper bound checked in
     * onClickSubmit use this float.
     */
    private float availableMoney;
    /**
     * Last value from the view model's phone LiveData and null until that arrives; it is passed to
     * the binding screen and shown in the code dialog.
     */
    private String phone;
    /**
     * Stays null until the first account LiveData delivery, which onClickSubmit treats as data not
     * yet loaded.
     */
    private AliAccountInfo aliAccountInfo;
    private CommissionViewModel viewModel;

    /**
     * Rebuilt each time submission passes validation; it is dismissed by its cancel icon or after
     * withdrawMoney succeeds.
     */
    private ActionSheetDialog verificationDialog;
    /**
     * Created at most once, in onActivityResult on the first /sms result with status "1", and tied
     * to the resend button of the dialog open at that moment.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extract_cash_activity);
        ButterKnife.bind(this);
        setStatusBarLightMode(true);
        setupViews();
    }

    private void setupViews() {
        mCanWithdrawalMoneyText.setText(getString(R.string.can_withdrawal_amount,
                MoneyUtils.format(availableMoney)));
        // Every edit of the amount field passes through filterAmount, which can rewrite or refuse
        // the inserted text.
        mWithdrawalMoneyEdit.setFilters(new InputFilter[] { (source, start, end, dest, dstart,
                dend) -> filterAmount(source, start, end, dest, dstart, dend)
        });
    }

    /**
     * Follows the InputFilter contract: null keeps the inserted source, and any other return value
     * replaces it. A lone "." typed into an empty field becomes "0.". Once dest holds a point
     * followed by two characters, for example "12.34", where substring(index) is ".34" of length
     * 3, every insertion is replaced by "" and so refused. Because the check reads only dest, this
     * holds wherever the cursor is. Deletions still go through, since they insert nothing.
     */
    private static CharSequence filterAmount(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {

        if (source.equals(".") && dest.toString().length() == 0) {
            return "0.";
        }
        if (dest.toString().contains(".")) {
            int index = dest.toString().indexOf(".");
            int mlength = dest.toString().substring(index).length();
            if (mlength == 3) {
                return "";
            }
        }

        return null;
    }

    @Override
    protected void getIntentParams() {
        // Reads the FINANCE_INFO parcelable and keeps its available amount only as a float via
        // floatValue().
        FinanceInfo financeInfo = getIntent().getParcelableExtra("FINANCE_INFO");
        availableMoney = financeInfo.getAvailableMoney().floatValue();
    }

    @Override
    protected void providerViewModel() {
        viewModel = new ViewModelProvider(this).get(CommissionViewModel.class);
        // LiveData observers are tied to this activity's lifecycle, so updates arrive only while
        // it is at least started.
        viewModel.getAliAccountInfo().observe(this, new Observer<AliAccountInfo>() {
            @Override
            public void onChanged(AliAccountInfo aliAccountInfo) {
                updateAccount(aliAccountInfo);
            }
        });
        viewModel.getPhone().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String phone) {
                setPhone(phone);
            }
        });
    }

    private void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Replaces the cached account and id card on every delivery, including later ones after
     * clearing or rebinding, and then redraws.
     */
    private void updateAccount(AliAccountInfo aliAccountInfo) {
        this.aliAccountInfo = aliAccountInfo;
        aliAccount = aliAccountInfo.getAccount();
        idCard = this.aliAccountInfo.getIdCard();
        refreshAccountView();
    }

    /**
     * An empty account shows only the unbound layout. Otherwise the account is formatted and
     * shown. The modify label then depends on whether idCard is empty, which is also a condition
     * that blocks onClickSubmit.
     */
    private void refreshAccountView() {
        if (TextUtils.isEmpty(aliAccount)) {
            mNoAccountLinearLayout.setVisibility(View.VISIBLE);
            mAccountLinearLayout.setVisibility(View.GONE);
        } else {
            // Overwrites the field, so later reads, including the ALI_ACCOUNT extra sent on
            // success, see the formatted form.
            aliAccount = AccountUtils.formatAccount(aliAccount);
            mAliPayAccountText.setText(getString(R.string.ali_account, aliAccount));
            mNoAccountLinearLayout.setVisibility(View.GONE);
            mAccountLinearLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(idCard)) {
                mModifyButton.setText("完善信息");
            } else {
                mModifyButton.setText("修改");
            }
        }
    }

    /**
     * Both the modify and the bind buttons open BindingAliAccountActivity under request code 100.
     * onActivityResult reloads the account only when the result code is also 100.
     */
    @OnClick({ R.id.button_modify, R.id.button_binding_ali_account })
    public void onClickBind() {
        Intent intent = new Intent(this, BindingAliAccountActivity.class);
        intent.putExtra("PHONE", phone);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.button_clear)
    public void onClickClear() {
        viewModel.clearAliAccount().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // 延时1秒后重新获取账户信息
                scheduleReload(s);
            }
        });
    }

    /**
     * Uses a new single-thread scheduler per call. ScheduledThreadPoolExecutor keeps
     * already-scheduled delayed tasks after shutdown by default, so the shutdown right after
     * schedule still lets the task run; the thread then ends. reloadAccount therefore runs on that
     * scheduler thread, not the main thread.
     */
    private void scheduleReload(String s) {
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        service.schedule(() -> reloadAccount(), 1, TimeUnit.SECONDS);
        service.shutdown();
    }

    /**
     * Registers another observer on the account LiveData with this activity as owner, so each
     * later delivery runs updateAccount again.
     */
    private void reloadAccount() {
        viewModel.getAliAccountInfo().observe(this, new Observer<AliAccountInfo>() {
            @Override
            public void onChanged(AliAccountInfo aliAccountInfo) {
                updateAccount(aliAccountInfo);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: data loaded, account
     * bound, id card present, amount entered, amount non-zero, amount within availableMoney,
     * amount at least 1, and agreement ticked. With availableMoney 50, "0" fails the zero check,
     * "60" fails the upper bound and "0.5" fails the minimum. "20" with the box ticked opens the
     * code dialog.
     */
    @OnClick(R.id.button_submit_application)
    public void onClickSubmit() {
        // data not ready yet, ignore the operation
        if (aliAccountInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(aliAccount)) {
            showAbnormalToast(getString(R.string.draw_cash_error_no_ali_account));
            return;
        }

        if (TextUtils.isEmpty(idCard)) {
            showAbnormalToast("因优家提现功能接入云账户，需要您完善支付宝账号信息！");
            return;
        }

        String cashMoneyStr = mWithdrawalMoneyEdit.getText().toString();

        if (TextUtils.isEmpty(cashMoneyStr)) {
            showAbnormalToast(getString(R.string.draw_cash_error_no_money));
            return;
        }

        // Float.parseFloat("0.") gives 0, so an amount left as "0." by the filter stops here.
        if (Float.parseFloat(cashMoneyStr) == 0) {
            showAbnormalToast(getString(R.string.draw_cash_cash_error));
            return;
        }

        if (Float.parseFloat(cashMoneyStr) > availableMoney) {
            showAbnormalToast(getString(R.string.draw_cash_fail, String.valueOf(availableMoney)));
            return;
        }

        if (Float.parseFloat(cashMoneyStr) < 1) {
            showAbnormalToast(getString(R.string.draw_cash_error_too_low));
            return;
        }

        if (!checkBox.isChecked()) {
            showAbnormalToast("请阅读并同意《提现服务协议》及《云账户综合服务协议》");
            return;
        }

        showVerificationDialog();
    }

    /**
     * Builds a new non-cancelable dialog each time, wires its cancel, confirm and resend controls,
     * shows it and requests a code at once. The countdown is not started here; onActivityResult
     * starts it once the /sms result arrives.
     */
    private void showVerificationDialog() {
        verificationDialog = new ActionSheetDialog.Builder(this, R.style.ActionSheetDialogStyle)
                .setContentView(R.layout.dialog_get_verification_code)
                .setWidthRatio(0.95f)
                .setCancelable(false)
                .build();

        verificationDialog.findViewById(R.id.imageView_cancel).setOnClickListener(v -> {
            dismissDialog(v);
        });

        TextView textView = verificationDialog.findViewById(R.id.text_verification_code_send_to);
        EditText editText = verificationDialog.findViewById(R.id.edit_withdrawal_verification_code);
        Button countDownButton = verificationDialog.findViewById(R.id.button_verification_code);
        Button confirmButton = verificationDialog.findViewById(R.id.button_confirm_withdrawal);
        confirmButton.setOnClickListener(v -> {
            onConfirmWithdrawal(editText, v);
        });

        // phone is still null here if its LiveData has not yet delivered.
        textView.setText(getString(R.string.verification_code_send_to, phone));
        verificationDialog.show();

        // Runs 500 ms later on the field's message queue, after show() has returned.
        editText.postDelayed(() -> showKeyboard(editText), 500);

        requestSmsCode();

        countDownButton.setOnClickListener(v -> {
            onSendCodeClick(v);
        });
    }

    private void dismissDialog(View v) {
        verificationDialog.dismiss();
    }

    /**
     * No local check is made on the code; it is sent as typed, possibly empty.
     */
    private void onConfirmWithdrawal(EditText editText, View v) {
        String code = editText.getText().toString();
        submitWithdrawal(code);
    }

    private static void showKeyboard(EditText editText) {
        KeyboardUtils.showSoftInput(editText.getContext(), editText);
    }

    /**
     * Restarts countDownTimer only if a /sms result with status "1" has already created it; a
     * later such result starts it as well.
     */
    private void onSendCodeClick(View v) {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        requestSmsCode();
    }

    /**
     * Re-reads the amount text at confirm time and sends it as a BigDecimal, separate from the
     * float used for validation. The String delivered on success becomes the order code for
     * withdraw. On error, onSuccess does not run, so the dialog is not dismissed here.
     */
    private void submitWithdrawal(String identifyCode) {
        String cashMoneyStr = mWithdrawalMoneyEdit.getText().toString();
        Flowable<String> observable =
                ServiceProvider.getDefaultClient().create(CommissionApi.class).withdrawMoney(new BigDecimal(cashMoneyStr), identifyCode);
        manageRxCall(observable, new ErrorHandlingObserver<String>() {
            @Override
            public void onSuccess(String code) {
                onCodeConfirmed(code);
            }

            public void onCodeConfirmed(String code) {
                verificationDialog.dismiss();
                withdraw(code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shows loading and fetches the transfer order for code. doOnNext turns any response that is
     * not final into an error, and retryWhen resubscribes on each tick of a 1.5-second interval.
     * The request therefore repeats until status is 1 or 2, and handleResult then dismisses
     * loading.
     */
    private void withdraw(String code) {
        showLoading(true);
        Flowable<JsonObject> observable = ServiceProvider
                .getDefaultClient()
                .create(CommissionApi.class)
                .getTransferOrder(code);
        manageRxCall(observable.doOnNext(ExtractActivity::checkWithdrawResponse)
                .retryWhen(ExtractActivity::delayEmission), new ErrorHandlingObserver<JsonObject>() {

            @Override
            public void onSuccess(JsonObject jsonObject) {
                handleResult(jsonObject);
            }

            public void handleResult(JsonObject jsonObject) {
                dismissLoading();
                if (jsonObject.isJsonNull()) {
                    return;
                }
                int status = jsonObject.get("status").getAsInt();

                // Only statuses 1 and 2 reach this point, because checkWithdrawResponse turns
                // every other value into a retry.
                if (status == 1) {
                    // 成功, 跳转 结束
                    finish();
                    Intent intent = new Intent(ExtractActivity.this, ExtractOverActivity.class);
                    intent.putExtra("ALI_ACCOUNT", aliAccount);
                    intent.putExtra("DRAW_MONEY", mWithdrawalMoneyEdit.getText().toString());
                    startActivity(intent);
                } else if (status == 2) {
                    // 失败，弹toast
                    String msg = jsonObject.get("msg").getAsString();
                    if (!TextUtils.isEmpty(msg)) {
                        showAbnormalToast(msg);
                    }
                }

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Throws only to signal retryWhen; a JSON null or any status other than 1 or 2 counts as not
     * ready. A missing status key makes get return null, and the getAsInt call then throws, which
     * also leads to a retry.
     */
    private static void checkWithdrawResponse(JsonObject data) throws Exception {

        if (data.isJsonNull()) {
            throw new Exception();
        }

        int status = data.get("status").getAsInt();

        if (status != 1 && status != 2) {
            // 说明data还值未准备好
            throw new Exception();
        }
    }

    // 出错后延时1.5秒重试
    private static Publisher delayEmission(Flowable<Throwable> errors) throws Exception {
        // The incoming errors are not read. The returned interval emits every 1500 ms, and each
        // tick triggers a resubscription; onBackpressureDrop discards ticks that retryWhen has not
        // requested.
        return Flowable.interval(1500, TimeUnit.MILLISECONDS).onBackpressureDrop();
    }

    /**
     * Clears any loading indicator, then opens the /sms route with 999, the request code
     * onActivityResult matches for its result.
     */
    private void requestSmsCode() {
        dismissLoading();
        Router.navigate("/sms", 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重新绑定成功后重新刷新
        if (requestCode == 100 && resultCode == 100) {
            viewModel.loadAliAccount();
        }

        try {
            // The /sms result arrives as a Map under "result", and status "1" starts the
            // countdown. A null data Intent, a missing map or a missing status key throws inside
            // this try and is only printed, so no countdown starts.
            if (requestCode == 999) {
                Map<String, String> result = (Map<String, String>) data.getSerializableExtra("result");
                if (result.get("status").equals("1")) {
                    // Built once per activity: 60 s with 1 s ticks. With 59000 ms left, the button
                    // shows 59 and stays disabled; onFinish re-enables it with the resend label.
                    if (countDownTimer == null) {
                        Button countDownButton = verificationDialog.findViewById(R.id.button_verification_code);
                        final long millisInFuture = 60 * 1000;
                        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                countDownButton.setText(getString(R.string.count_down_timer, millisUntilFinished / 1000));
                                countDownButton.setEnabled(false);
                            }

                            @Override
                            public void onFinish() {
                                countDownButton.setText(R.string.resent);
                                countDownButton.setEnabled(true);
                            }
                        };
                    }
                    countDownTimer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.title_bar_left_btn)
    public void onClickBackBtn() {
        finish();
    }

    @OnClick({ R.id.protocol_one, R.id.protocol_two })
    public void onClickProtocols(View view) {
        Intent intent = new Intent(this, NormalWebViewActivity.class);
        // Only these two ids are bound to this handler, so the switch always sets a url.
        switch (view.getId()) {
            case R.id.protocol_one:
                intent.putExtra("url", ServerUrls.getProtocolOneUrl());
                break;
            case R.id.protocol_two:
                intent.putExtra("url", ServerUrls.getProtocolTwoUrl());
                break;

        }
        startActivity(intent);
    }

    @Override
    public String getModuleName() {
        return "detail";
    }

    @Override
    public String getRouterName() {
        return "extract";
    }

}
