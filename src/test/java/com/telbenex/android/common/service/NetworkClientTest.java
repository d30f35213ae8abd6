/*
 * Starts a MockWebServer for each test, points ServiceProvider at its /api/ path, and makes one
 * GET through PingApi with a RecordingObserver that captures which callback ErrorHandlingObserver
 * chose. The body uses an envelope of code c, message m and result r. Code 0 delivers r to
 * onSuccess, a nonzero code reaches onApiError with that code, and an HTTP status error reaches
 * onHttpError; in all three cases onFinish runs. The first test also checks the request path and
 * headers, and that the mj-user-auth response header lands in AuthState.userAuth.
 */
package com.telbenex.android.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.common.rx.ErrorHandlingObserver;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import io.reactivex.Flowable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;
import retrofit2.http.GET;

/**
 * A request made through the app's own client (ServiceProvider, ApiClient, HeaderInterceptor and
 * the API converter) reaches a server on this machine, and its answer, or its error, reaches the
 * observer a screen would pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class NetworkClientTest {

    /**
     * A one-call API for these tests. The relative path ping resolves against the base URL given
     * to ServiceProvider.init, giving /api/ping.
     */
    interface PingApi {
        @GET("ping")
        Flowable<JsonObject> ping();
    }

    /**
     * Records what an observer is handed, without the default toasts of ErrorHandlingObserver.
     */
    static class RecordingObserver extends ErrorHandlingObserver<JsonObject> {
        /**
         * Each field keeps its default unless its callback runs, so a null or false shows that the
         * callback was skipped.
         */
        JsonObject result;
        ApiException apiError;
        HttpException httpError;
        boolean finished;

        @Override
        public void onSuccess(JsonObject data) {
            result = data;
        }

        @Override
        public void onApiError(ApiException error) {
            apiError = error;
        }

        @Override
        public void onHttpError(HttpException exception) {
            httpError = exception;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    /**
     * A new server for each test, started in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // the manifest carries no versionName; the app's headers and ARouter read it
        Application app = RuntimeEnvironment.getApplication();
        // The package info is fetched, given a versionName and installed again through the
        // Robolectric shadow, so the package manager returns that version from then on.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        server = new MockWebServer();
        server.start();
        // The base URL ends in /api/, so every relative API path lands under it on this server.
        ServiceProvider.init(RuntimeEnvironment.getApplication(), server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void answerReachesTheObserver() throws Exception {
        server.enqueue(new MockResponse()
                .setBody("{\"c\":0,\"m\":\"\",\"r\":{\"name\":\"sofa\"}}")
                .addHeader("mj-user-auth", "2"));
        RecordingObserver observer = new RecordingObserver();

        // blockingSubscribe runs the call and every observer callback on this thread before
        // returning, so the fields can be read right after.
        ServiceProvider.getDefaultClient().create(PingApi.class).ping().blockingSubscribe(observer);

        assertNotNull(observer.result);
        assertEquals("sofa", observer.result.get("name").getAsString());
        assertTrue(observer.finished);
        // takeRequest gives back the request the server received, so its path and the platform and
        // version headers the client set can be checked.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/ping", request.getPath());
        assertEquals("Android", request.getHeader("mj-platform"));
        // This header can be read only because setUp gave the package a versionName.
        assertNotNull(request.getHeader("mj-bundle-version"));
        assertEquals(2, AuthState.userAuth);
    }

    @Test
    public void apiErrorCodeReachesOnApiError() {
        // 802001 is a nonzero code, so onSuccess is skipped and the ApiException carries that code
        // unchanged.
        server.enqueue(new MockResponse().setBody("{\"c\":802001,\"m\":\"full\",\"r\":null}"));
        RecordingObserver observer = new RecordingObserver();

        ServiceProvider.getDefaultClient().create(PingApi.class).ping().blockingSubscribe(observer);

        assertNull(observer.result);
        assertNotNull(observer.apiError);
        assertEquals(802001, observer.apiError.getCode());
        assertTrue(observer.finished);
    }

    @Test
    public void httpErrorReachesOnHttpError() {
        // A 404 fails at the HTTP level, and Retrofit does not convert an error body, so the
        // plain-text body is never read as the envelope and the error arrives as an HttpException
        // with status 404.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        RecordingObserver observer = new RecordingObserver();

        ServiceProvider.getDefaultClient().create(PingApi.class).ping().blockingSubscribe(observer);

        assertNull(observer.result);
        assertNotNull(observer.httpError);
        assertEquals(404, observer.httpError.code());
        assertTrue(observer.finished);
    }
}
