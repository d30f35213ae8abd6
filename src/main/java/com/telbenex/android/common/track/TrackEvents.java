/*
 * Enum of tracking events, each of which posts itself to the behavior service through invoke.
 * invoke builds a TrackPayload with no page or source, serializes it with Gson and sends it on an
 * IO thread through the shared service from TrackServiceKt, observing the result on the main
 * thread. Any exception while building or sending is printed and swallowed, so callers never see a
 * failure.
 */
package com.telbenex.android.common.track;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.telbenex.android.common.rx.ErrorHandlingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public enum TrackEvents {
    loginPageJGLogin,
    loginPagePhoneLogin("LoginPagePhoneLogin"),
    loginPageRegister,
    loginPagePwdLogin,
    loginPageThirdLogin,
    myCollectPageTypeClick(BehaviorType.CLICK),

    ;

    private final String key;
    private final BehaviorType type;

    /**
     * key may be null, and the constant's name is then used; type must be non-null because invoke
     * calls getBehavior on it.
     */
    TrackEvents(String key, BehaviorType type) {
        this.key = key;
        this.type = type;
    }

    TrackEvents(String key) {
        this(key, BehaviorType.NONE);
    }

    TrackEvents(BehaviorType type) {
        this(null, type);
    }

    TrackEvents() {
        this(null, BehaviorType.NONE);
    }

    public final void invoke(Pair<String, ? extends Object>... pairs) {
        try {
            String targetKey;
            if (key == null) {
                targetKey = name();
            } else {
                targetKey = key;
            }

            // The pairs become the info map; with duplicate keys the last pair wins, and no pairs
            // give info '{}'. Example: myCollectPageTypeClick has no key, so the payload key is
            // 'myCollectPageTypeClick'.
            TrackPayload payload = new TrackPayload(null, null, targetKey, MapsKt.toMap(pairs));
            Type targetType = new TypeToken<Map<String, ?>>() {
            }.getType();
            Gson gson = new Gson();
            String json = gson.toJson(payload);
            Map<String, Object> testmap = gson.fromJson(json, targetType);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
            // CLICK events use the type's fixed behavior name. Other events use "telbenex" plus the
            // key, e.g. "telbenexLoginPagePhoneLogin", which is not lower-cased here, unlike
            // TrackHelper.sendEvent.
            String behavior = type.getBehavior();
            if (behavior == null) {
                behavior = "telbenex" + payload.getKey();
            }
            TrackServiceKt.getService().logBehavior(behavior, requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SendCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both handlers are empty, so a successful response body is not read.
     */
    public final class SendCallback extends ErrorHandlingObserver<ResponseBody> {

        @Override
        public void onSuccess(ResponseBody responseBody) {
            handleResponse(responseBody);
        }

        public void handleResponse(ResponseBody result) {

        }

        @Override
        public void onFinish() {

        }
    }

}
