/*
 * Exercises the commission screens end to end under Robolectric. Each test signs a seeded user in
 * with LoginApi and stores it in UserSession2, then builds activities directly and polls with
 * StandIn.waitTicking until server answers appear in views. Helpers click a view and idle the main
 * looper, count the rows of a screen's R.id.list, and play the /sms page by sending a code through
 * AccountApi and returning status 1 to the opener. Screens are chained by taking the intent one
 * screen started and building the next activity from it, so wallet, withdrawal form and records
 * run in order. Two tests stop ApiServer to check that the load-more footer ends after a failure.
 */
package com.telbenex.android.ui.profile.commission;

import static com.telbenex.android.ui.StandIn.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.AccountApi;
import com.telbenex.android.api.CommissionApi;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.StandIn;
import com.telbenex.stub.server.ApiServer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/**
 * The commission wallet as /commission/ opens it, against the API stand-in: the balance and the
 * orders with the platform filter; a withdrawal to the bound Alipay account, refused with a wrong
 * code and confirmed with the code the SMS page sent, then its record; binding an Alipay account;
 * a non-member is told that withdrawing needs membership, and an amount above the balance is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class CommissionWalletTest {

    @Rule
    public final StandIn standIn = new StandIn(false);
    private Application app;

    @Before
    public void setUp() {
        app = standIn.app;
    }

    /**
     * Signs in through the API, then hands the returned User to UserSession2. Every test calls
     * this before building its first activity.
     */
    private static void login(String name, String password) {
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword(name, password).blockingFirst();
        UserSession2.getInstance().login(me);
    }

    /**
     * Idling after the click runs any work the click posted to the main looper before the test
     * inspects the result.
     */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns -1 when the screen has no list view or adapter yet, so waits on a row count keep
     * polling instead of throwing.
     */
    private static int rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.list);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Plays the SMS page: it sends a code to the user's number and reports status 1. */
    private static String smsPage(Activity screen, String mobile) {
        // Consumes the next activity the screen started for result and checks that it asked for
        // the /sms page.
        Intent page = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("/sms", page.getStringExtra("pageName"));
        ServiceProvider.getDefaultClient().create(AccountApi.class).sendVerifyCode(mobile, 1).blockingFirst();
        HashMap<String, String> result = new HashMap<>();
        result.put("status", "1");
        // The result goes back under the same intent the screen started, so the screen's result
        // handler matches its request. The code is then read back from ApiServer's data for the
        // number it was sent to.
        shadowOf(screen).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("result", result));
        return ApiServer.getData().lastSmsCode(mobile);
    }

    @Test
    public void balanceOrdersFilterWithdrawAndRecords() throws Exception {
        login("13800000001", "test1234");
        CommissionManagerActivity wallet = Robolectric.buildActivity(CommissionManagerActivity.class).setup().get();
        // Polls until the balance text reads 88.6, which happens once the wallet's finance request
        // has answered.
        assertTrue(waitTicking(() -> "88.6".equals(((TextView) wallet.findViewById(R.id.text_money)).getText().toString())));
        // This first wait is not asserted, so the assertEquals after it can report the actual
        // count if two rows never came.
        waitTicking(() -> rows(wallet) == 2);
        assertEquals(2, rows(wallet));

        click(wallet.findViewById(R.id.filter));
        // The filter opens as the latest popup window, and picking tv_jd reloads the orders,
        // leaving one row for this user.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_jd).performClick();
        assertTrue(waitTicking(() -> rows(wallet) == 1));

        click(wallet.findViewById(R.id.btn_get_cash));
        // The next screen is not started at the moment of the click, so the test polls for it
        // before consuming the intent.
        assertTrue(waitTicking(() -> shadowOf(wallet).peekNextStartedActivity() != null));
        Intent open = shadowOf(wallet).getNextStartedActivity();
        // ExtractActivity is built from the exact intent the wallet started, so it gets whatever
        // extras the wallet put there.
        ExtractActivity extract = Robolectric.buildActivity(ExtractActivity.class, open).setup().get();
        // the bound account replaces the bind prompt once its answer came (both are shown before)
        assertTrue(waitTicking(() -> extract.findViewById(R.id.linearLayout_no_account).getVisibility() == android.view.View.GONE));
        EditText amount = extract.findViewById(R.id.edit_withdrawal_money);
        amount.setText("100");
        click(extract.findViewById(R.id.button_submit_application));
        // 100 is above the 88.6 balance, so the form refuses it with draw_cash_fail formatted with
        // the balance.
        assertEquals(app.getString(R.string.draw_cash_fail, "88.6"), StandIn.toast());

        amount.setText("20");
        // The checkbox is ticked before this submit. With 20 within the balance, submit opens the
        // SMS page that smsPage answers.
        extract.checkBox.setChecked(true);
        click(extract.findViewById(R.id.button_submit_application));
        String code = smsPage(extract, "13800000001");
        // The code entry dialog is the latest dialog shown after the SMS result came back.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText codeEdit = dialog.findViewById(R.id.edit_withdrawal_verification_code);
        // Adds one to the real code and wraps at 1000000, padding to six digits: 123456 gives
        // 123457 and 999999 gives 000000, so the entered code always differs from the one sent.
        codeEdit.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000)); // a wrong code
        click(dialog.findViewById(R.id.button_confirm_withdrawal));
        assertTrue(waitTicking(() -> "验证码错误".equals(StandIn.toast())));
        // A refused code leaves the dialog open, so the same EditText is reused for the right
        // code.
        assertTrue(dialog.isShowing());
        codeEdit.setText(code);
        click(dialog.findViewById(R.id.button_confirm_withdrawal));
        // A confirmed withdrawal finishes the form and starts ExtractOverActivity.
        assertTrue(waitTicking(extract::isFinishing));
        assertEquals(ExtractOverActivity.class.getName(),
                shadowOf(extract).getNextStartedActivity().getComponent().getClassName());

        // The record list is opened on its own and should now hold the single withdrawal just
        // made.
        CashRecordActivity records = Robolectric.buildActivity(CashRecordActivity.class).setup().get();
        assertTrue(waitTicking(() -> rows(records) == 1));
    }

    @Test
    public void bindAlipayWithTheSmsCode() throws Exception {
        // This user's number is the one passed to smsPage below, so the code read back matches the
        // logged-in account.
        login("13800000002", "amu12345");
        BindingAliAccountActivity bind = Robolectric.buildActivity(BindingAliAccountActivity.class,
                new Intent().putExtra("PHONE", "138****0002")).setup().get();
        ((EditText) bind.findViewById(R.id.edit_ali_account)).setText("amu@example.com");
        ((EditText) bind.findViewById(R.id.edit_actual_name)).setText("阿木");
        ((EditText) bind.findViewById(R.id.edit_id_card)).setText("33010619900101123X");
        // Requesting a code launches the /sms page, and the code smsPage returns is typed into the
        // verification field.
        click(bind.findViewById(R.id.button_get_verification_code));
        ((EditText) bind.findViewById(R.id.edit_verification_code)).setText(smsPage(bind, "13800000002"));
        click(bind.findViewById(R.id.button_confirm_binding));

        assertTrue(waitTicking(bind::isFinishing));
        // A successful bind finishes with result code 100, not RESULT_OK (-1).
        assertEquals(100, shadowOf(bind).getResultCode());
    }

    @Test
    public void nonMemberIsToldWithdrawingNeedsMembership() throws Exception {
        // This seeded user is not a member, so the withdraw button shows a ConfirmDialogFragment
        // instead of the withdrawal form.
        login("13800000002", "amu12345");
        FragmentActivity wallet = Robolectric.buildActivity(CommissionManagerActivity.class).setup().get();
        click(wallet.findViewById(R.id.btn_get_cash));
        assertTrue(waitTicking(() -> wallet.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ConfirmDialogFragment)));
        // No activity was started, which confirms the dialog took the place of navigation to
        // ExtractActivity.
        assertEquals(null, shadowOf(wallet).getNextStartedActivity());
    }

    /**
     * Builds the withdrawal form with FINANCE_INFO fetched straight from CommissionApi, skipping
     * the wallet screen. The test that uses it logs in before calling it.
     */
    private static ExtractActivity extract() {
        return Robolectric.buildActivity(ExtractActivity.class, new Intent().putExtra("FINANCE_INFO",
                StandIn.api(CommissionApi.class).getFinanceDetail().blockingFirst())).setup().get();
    }

    @Test
    public void aFailedLoadMoreOfOrdersStopsTheFooter() throws Exception {
        login("13800000001", "test1234");
        CommissionManagerActivity wallet = Robolectric.buildActivity(CommissionManagerActivity.class).setup().get();
        assertTrue(waitTicking(() -> rows(wallet) == 2));
        RefreshLayout footer = wallet.findViewById(R.id.refreshLayout);
        // Stopping the server after the first page has loaded makes the next page request fail.
        ApiServer.stop(); // the network is down
        // autoLoadMore returns true when it starts a load. The wait then passes only if the
        // failure path ends the loading state.
        assertTrue(footer.autoLoadMore());
        assertTrue(waitTicking(() -> !footer.isLoading()));
    }

    @Test
    public void aFailedLoadMoreOfDrawRecordsStopsTheFooter() throws Exception {
        login("13800000001", "test1234");
        // The server stops before the screen opens, so both the first load and the load-more
        // request meet a stopped server.
        ApiServer.stop(); // the network is down
        RefreshLayout footer = Robolectric.buildActivity(CashRecordActivity.class).setup().get().findViewById(R.id.refreshLayout);
        assertTrue(footer.autoLoadMore());
        assertTrue(waitTicking(() -> !footer.isLoading()));
    }

    @Test
    public void resendBeforeAnyCodeCameAsksTheSmsPageAgain() throws Exception {
        login("13800000001", "test1234");
        ExtractActivity extract = extract();
        assertTrue(waitTicking(() -> extract.findViewById(R.id.linearLayout_no_account).getVisibility() == android.view.View.GONE));
        ((EditText) extract.findViewById(R.id.edit_withdrawal_money)).setText("20");
        extract.checkBox.setChecked(true);
        click(extract.findViewById(R.id.button_submit_application));
        // The submit starts the /sms page. Answering it with RESULT_CANCELED and no data leaves
        // the form without a sent code.
        Intent page = shadowOf(extract).getNextStartedActivityForResult().intent;
        shadowOf(extract).receiveResult(page, Activity.RESULT_CANCELED, null); // back from the SMS page, no code sent
        // Pressing resend in the code dialog before any code was sent is expected to start the
        // /sms page again.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_verification_code));
        assertEquals("/sms", shadowOf(extract).getNextStartedActivityForResult().intent.getStringExtra("pageName"));
    }

}
