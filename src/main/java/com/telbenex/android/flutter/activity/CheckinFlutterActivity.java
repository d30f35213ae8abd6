/*
 * Flutter host that restyles the status bar and handles two engine events itself.
 * handleFlutterEvent reads "event_name" from the event params. "jumpTransformLinkPage" posts a
 * TabSwitchEvent on the EventBus. "jumpMemberBuyPage" fetches an SSO token and opens the
 * member-purchase URL with a VIEW intent. Any other name, or an empty one, returns false.
 */
package com.telbenex.android.flutter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.telbenex.android.R;
import com.telbenex.android.base.util.StatusBarUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.event.signal.TabSwitchEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.flutter.bridge.EngineEvent;
import com.telbenex.android.api.LoginApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CheckinFlutterActivity extends BaseFlutterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already built and attached the Flutter fragment; only the status bar
        // is adjusted here.
        setStatusBarLightMode(true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.blue_dff4f9));
    }

    @Override
    public boolean handleFlutterEvent (EngineEvent event) {
        Map<String,Object> map = event.getParams();
        String eventName = (String) map.get("event_name");
        // A missing or empty name returns false, meaning the event is not handled here.
        if(TextUtils.isEmpty(eventName)) return false;
        assert eventName != null;
        switch (eventName) {
            case "jumpTransformLinkPage" :
                String inputLink = (String) map.get("inputLink");
                // Sends the link with 1 and the module name from getModuleName.
                EventBus.getDefault().post(new TabSwitchEvent(inputLink, 1, getModuleName()));
                return true;
            case "jumpMemberBuyPage":
                // The token request runs on the io scheduler and its result is handled on the main
                // thread; the case returns true at once, before the request finishes.
                ServiceProvider.getSecondaryClient().create(LoginApi.class).getSsoToken()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingObserver<Object>() {

                            @Override
                            public void onSuccess(Object o) {
                                try {
                                    // Example: token abc gives sync-token URL +
                                    // "?token=abc&redir=" + the URL-encoded buy-member URL, so
                                    // that URL's own query characters stay inside one parameter.
                                    String url = ServerUrls.getSyncWebTokenUrl() +
                                            "?token=" + o + "&redir=" + URLEncoder.encode(ServerUrls.getBuyMemberUrl(), "UTF-8");
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFinish() {
                                Log.d("error", "onFinish: ");
                            }
                        });
                 return true;
            default:return false;
        }
    }

    @Override
    protected String getModuleName() {
        // Passed as the module name in the TabSwitchEvent above.
        return "detail";
    }

    @Override
    protected String getRouterName() {
        return "checkin";
    }
}
