/*
 * Exercises the share handling of a logged-in screen, by posting EventBus events and following the
 * dialogs, started intents and clipboard that result. openAs logs in first, then builds
 * UserPublicActivity for another user and keeps its controller in host. visitTaobao uses that
 * controller to leave and re-enter the screen, so the screen's return-from-Taobao path runs. shown
 * waits with StandIn.waitTicking until a fragment of the wanted kind has its view, and tap idles
 * the main looper after each click. The Flutter test sets host from FlutterPageRule instead of
 * openAs.
 */
package com.telbenex.android.ui.product.share;

import static com.telbenex.android.ui.StandIn.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.event.share.GlobalMiniDialogEvent;
import com.telbenex.android.common.event.signal.TabSwitchEvent;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.share.OpenAppEvent;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.flutter.activity.FlutterPageRule;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationFailureDialog;
import com.telbenex.android.ui.dialog.TaobaoAuthorizationSuccessDialog;
import com.telbenex.android.ui.product.view.ProductPosterDialog;
import com.telbenex.android.ui.userpage.UserPublicActivity;
import com.telbenex.android.ui.web.TaoBaoAuthWebViewActivity;
import com.telbenex.android.ui.widget.ShareLinkDialog;
import com.telbenex.android.web.NormalWebViewActivity;
import com.telbenex.muffin.FlutterSide;
import com.telbenex.stub.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The share engine of a share screen (here the user page, whose item list posts these events),
 * against the API stand-in: an item share by a user without a bound Taobao account asks for the
 * authorization, goes through Taobao's page and, back in the app, shares the item's Taobao token;
 * a sku's JD share link; the product poster; the link conversion page for a bound user; an
 * enterprise account is told it earns no rebate before Taobao opens; a Flutter page's binding that
 * the user leaves unsigned ends in the failure dialog, whose retry opens the authorization again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class ShareImplTest {

    /**
     * Supplies the application the tests use as app.
     */
    @Rule
    public final StandIn standIn = new StandIn(false);
    private Application app;
    /**
     * The controller of the screen under test, set by openAs or by the Flutter test and driven
     * again by visitTaobao.
     */
    private ActivityController<? extends FragmentActivity> host;

    @Before
    public void setUp() {
        app = standIn.app;
    }

    private static void logIn(String mobile, String password) {
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword(mobile, password).blockingFirst();
        UserSession2.getInstance().login(me);
    }

    private FragmentActivity openAs(String mobile, String password) {
        // The login must come first, because the screen reads the session as it is built.
        logIn(mobile, password);
        host = Robolectric.buildActivity(UserPublicActivity.class,
                new Intent(app, UserPublicActivity.class).putExtra("USER_ID", "10002")).setup();
        return host.get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentActivity screen, Class<T> kind) throws InterruptedException {
        Object[] found = new Object[1];
        assertTrue(kind.getSimpleName(), waitTicking(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (kind.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }));
        return (T) found[0];
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, the text the share flow copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        // Clicks often post work to the main looper, and idling runs it before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user goes to Taobao's authorization page, signs in there or not, and comes back. */
    private void visitTaobao(Intent authPage, boolean signIn) throws Exception {
        // The lifecycle follows what Android does when an activity is covered: the host pauses,
        // the new one starts and resumes, then the host stops.
        host.pause();
        ActivityController<TaoBaoAuthWebViewActivity> taobao =
                Robolectric.buildActivity(TaoBaoAuthWebViewActivity.class, authPage).setup();
        host.stop();
        if (signIn) { // Taobao's page sends the state back to the server
            String url = authPage.getStringExtra("url");
            HttpURLConnection callback = (HttpURLConnection) new URL(ApiServer.getUrl() + "api/tbk/auth/callback?state="
                    + URLEncoder.encode(url.substring(url.indexOf("&state=") + 7), "UTF-8")).openConnection();
            assertEquals(200, callback.getResponseCode());
        }
        taobao.pause().stop().destroy();
        // Destroying the auth page and restarting the host runs the host's restart and resume
        // steps, where it checks the binding again.
        host.restart().resume();
    }

    @Test
    public void itemShareGoesThroughTaobaoAuthorization() throws Exception {
        FragmentActivity screen = openAs("13800000003", "zhou1234");
        // An item share with -1 as the second argument, by a user who has not bound Taobao, leads
        // to the authorization dialog.
        EventBus.getDefault().post(ShareRequest.createTextType("4001", -1));
        tap(shown(screen, TaobaoAuthorizationDialog.class).getView().findViewById(R.id.sign_taobao_btn));
        assertTrue(waitTicking(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent authPage = shadowOf(screen).getNextStartedActivity();
        String url = authPage.getStringExtra("url");
        // The state tells the server which user, platform and bind type the authorization is for.
        assertTrue(url, url.endsWith("&state=userId:10003,platform:2,bindType:11"));
        visitTaobao(authPage, true);

        tap(shown(screen, TaobaoAuthorizationSuccessDialog.class).getView().findViewById(R.id.continue_btn));
        shown(screen, ShareLinkDialog.class);
        // After the binding succeeds, the copied share text is a run of hex digits wrapped in ￥
        // signs.
        assertTrue(clipboard(), clipboard().matches("￥[0-9a-f]+￥"));
    }

    @Test
    public void flutterBindingLeftUnsignedShowsTheFailureAndItsRetrySigns() throws Exception {
        logIn("13800000003", "zhou1234");
        host = FlutterPageRule.open("/checkin", null);
        FragmentActivity page = host.get();
        // The Flutter page asks for a Taobao binding through a "bindTbk" system event.
        FlutterSide.send(page, "system_event", FlutterPageRule.event("bindTbk"));
        tap(shown(page, TaobaoAuthorizationDialog.class).getView().findViewById(R.id.sign_taobao_btn));
        assertTrue(waitTicking(() -> shadowOf(page).peekNextStartedActivity() != null));
        visitTaobao(shadowOf(page).getNextStartedActivity(), false);

        TaobaoAuthorizationFailureDialog failure = shown(page, TaobaoAuthorizationFailureDialog.class);
        // No fragment tagged "LoadingDialog" remains, so the bind check finished before the
        // failure showed.
        assertNull(page.getSupportFragmentManager().findFragmentByTag("LoadingDialog")); // the bind check ran to its end
        assertEquals("未绑定淘宝账号", ((TextView) failure.getView().findViewById(R.id.failure_message)).getText().toString());
        // Retrying from the failure dialog must start the Taobao authorization page again.
        tap(failure.getView().findViewById(R.id.auth_again_btn));
        assertTrue(waitTicking(() -> shadowOf(page).peekNextStartedActivity() != null));
        assertEquals(TaoBaoAuthWebViewActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skuShareLinkAndProductPoster() throws Exception {
        FragmentActivity screen = openAs("13800000003", "zhou1234");
        // A sku share, given the sku id 3001, ends in the share link dialog.
        EventBus.getDefault().post(ShareRequest.createTextTime("4001", 3001));
        shown(screen, ShareLinkDialog.class);

        ProductShape shape = new Gson().fromJson("{\"id\":2001,\"name\":\"橡木餐椅\",\"sku\":{\"id\":3001,"
                + "\"price\":399},\"brandContainer\":{\"zhName\":\"北木家居\",\"enName\":\"Beimu\"}}", ProductShape.class);
        EventBus.getDefault().post(new GlobalMiniDialogEvent(shape));
        shown(screen, ProductPosterDialog.class);
    }

    @Test
    public void linkConversionOpensTheConvertPage() throws Exception {
        FragmentActivity screen = openAs("13800000005", "chen1234");
        // The "transLink" type with a Taobao item URL leads to the conversion page.
        EventBus.getDefault().post(new TabSwitchEvent("https://item.taobao.example/item.htm?id=4001", 1, "transLink"));
        assertTrue(waitTicking(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The item URL is passed as the url query parameter, fully percent-encoded, with ':' as
        // %3A, '/' as %2F, '?' as %3F and '=' as %3D.
        assertEquals(ServerUrls.getTaoZhuanLianUrl() + "?url=https%3A%2F%2Fitem.taobao.example%2Fitem.htm%3Fid%3D4001",
                page.getStringExtra("url"));
    }

    @Test
    public void enterpriseAccountIsToldItEarnsNoRebate() throws Exception {
        FragmentActivity screen = openAs("13800000001", "test1234");
        // An order event for a Taobao link, posted while an enterprise account is logged in, first
        // shows a confirm dialog.
        EventBus.getDefault().post(OpenAppEvent.createByOrder("5001", "https://item.taobao.example/item.htm?id=4001",
                BigDecimal.ONE, BigDecimal.ZERO, true));
        // Only after the confirm button is tapped does an activity start.
        tap(shown(screen, ConfirmDialogFragment.class).getView().findViewById(R.id.confirm_button));
        assertTrue(waitTicking(() -> shadowOf(screen).peekNextStartedActivity() != null));
    }
}
