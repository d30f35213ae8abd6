/*
 * Runs a web page with no back button in the title bar and routes system back only to the current
 * web fragment. The page gets two extra bridge handlers. "changeUserType" deserializes the sent
 * data into a UserSession, sends it through the alternate service instance and on success posts
 * ToggleEvent(true, false); "logout" posts ToggleEvent(false, true). Every finish posts
 * ToggleEvent(false, false) after the activity finishes.
 */
package com.telbenex.android.ui.web;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbenex.android.R;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.common.entity.user.UserSession;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.web.jsbridge.BridgeHandler;
import com.telbenex.android.common.web.jsbridge.CallbackFunction;
import com.telbenex.android.event.misc.ToggleEvent;
import com.telbenex.android.web.BaseWebActivity;
import com.telbenex.android.web.WebViewFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class ServerUpgradeActivity extends BaseWebActivity {

    @Override
    protected int getFragmentContainerId() {
        return R.id.web_fragment_container;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.web_view_activity;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    /**
     * super is never called, so back never closes this activity on its own, and with no current
     * fragment it does nothing.
     */
    @Override
    public void onBackPressed() {
        WebViewFragment fragment = currentFragment();
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    @Override
    public void addBridgeHandler(Map<String, BridgeHandler> bridgeHandlerMap) {
        super.addBridgeHandler(bridgeHandlerMap);
        bridgeHandlerMap.put("changeUserType", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                // The data string is mapped directly onto UserSession, and neither handler calls
                // the callback function it receives.
                UserSession userSession = new Gson().fromJson(data, UserSession.class);

                UserApi userApi = ServiceProvider.getAlternateInstance().create(UserApi.class);
                manageRxCall(userApi.changeUserSession(userSession),
                        new ErrorHandlingObserver<JsonObject>() {
                            @Override
                            public void onSuccess(JsonObject response) {
                                handleResponse(response);
                            }

                            public void handleResponse(JsonObject response) {
                                EventBus.getDefault().post(new ToggleEvent(true, false));
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }
        });

        bridgeHandlerMap.put("logout", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                EventBus.getDefault().post(new ToggleEvent(false, true));
            }
        });
    }

    @Override
    public void finish() {
        // The event follows every finish, including ones started by the page or by other code.
        super.finish();

        EventBus.getDefault().post(new ToggleEvent(false, false));
    }
}
