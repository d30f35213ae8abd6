package com.telbenex.android.ui.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.telbenex.android.R;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.event.misc.MiscEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.web.BaseWebActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AuthenticationWebViewActivity extends BaseWebActivity {

    @Override
    protected int getFragmentContainerId() {
        return R.id.web_fragment_container;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.web_view_activity;
    }

    @Override
    protected void initFragments(Bundle savedInstanceState) {
        super.initFragments(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAuthCode();
    }

    @Override
    public boolean overrideUrlLoading(String url) {
        // Returning true marks the link as handled here so the web view does not load it; only
        // urls starting with "http" fall through to the inherited handling.
        if(url.startsWith("telbenex://")){
            //authenticate
            if(url.startsWith("telbenex://auth/")){
                JsonObject params = null;
                try {
                    params = new Gson().fromJson(url.substring(16, url.length()), JsonObject.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // The action stays empty when the payload is unparsable or has no "action" member,
                // and the switch then falls to default, so the link is consumed with no effect.
                String action = "";
                if(params != null && params.has("action")){
                    action = params.get("action").getAsString();
                }

                switch (action){
                    case "close":
                        finish();
                        break;
                    case "uploadDone":
                        EventBus.getDefault().post(new MiscEvent());
                        break;
                    default:
                        break;
                }
            }

            return true;
        } else if(url.startsWith("alipays://")){
            // When no app resolves the alipays scheme the link is still consumed, so it is neither
            // opened nor loaded in the page.
            if(isAlipayInstalled()){
                dial(url);
            }

            return true;
        } else if(!url.startsWith("http")) {
            return true;
        } else {
            return super.overrideUrlLoading(url);
        }

    }

    /**
     * Opens the url with an ACTION_VIEW intent for whichever app claims its scheme; if none
     * starts, the ActivityNotFoundException is logged and nothing else happens.
     */
    private void dial(String url)
    {
        try
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri data = Uri.parse(url);
            intent.setData(data);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Load authentication code.
     */
    private void loadAuthCode(){
        // A non-empty "url" extra means the address is already known, so no code is requested and
        // no loading indicator is shown.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("url"))){
            return;
        }

        showLoading();
        UserApi userApi = ServiceProvider.getInstance().create(UserApi.class);

        // On failure the activity finishes before the default error handling runs. A successful
        // response must contain a "code" member, and onFinish dismisses the indicator shown above.
        manageRxCall(userApi.getAuthenticationCode(),
                new ErrorHandlingObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        handleResponse(response);
                    }

                    public void handleResponse(JsonObject response) {
                        final String code = response.get("code").getAsString();
                        handleLoginCallback(code);
                    }

                    @Override
                    public boolean onFailure(Throwable throwable) {
                        finish();
                        return super.onFailure(throwable);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    private void handleLoginCallback(String code) {
        // Any value other than "form", including a missing extra, selects the guide page.
        String page = getIntent().getStringExtra("page");

        String pagePath;
        if(TextUtils.equals(page, "form")){
            //auth navigate to form page
            pagePath = "form/";
        } else {
            //other default page should be guide page
            pagePath = "guide/";
        }

        // Example: with base B, page "form", user id 42 and code abc, the result is B +
        // "form/?id=42&c=abc&platform=Android".
        url = ServerUrls.getAuthenticationUrl() + pagePath +
                "?id=" + UserSession2.getInstance().getUserId() +
                "&c=" + code +
                "&platform=Android";

        // Fragments are initialized only after url is assigned, with no saved state passed.
        initFragments(null);
    }

    private boolean isAlipayInstalled(){
        PackageManager packageManager = getPackageManager();
        Intent checkIntent = new Intent(Intent.ACTION_VIEW);
        checkIntent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> infoList = packageManager.queryIntentActivities(checkIntent,
                PackageManager.GET_SIGNATURES);

        return infoList != null && infoList.size() > 0;
    }
}
