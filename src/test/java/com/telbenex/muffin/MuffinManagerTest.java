/*
 * These tests drive MuffinEngine's "muffin" method channel straight through the Dart executor of
 * an engine made by the engine group, with no Flutter page or activity involved. Reply records
 * whatever the app answers. setUp clears the FlutterEngineCache, initialises MuffinEngine with a
 * URL handler that logs into opened, creates the "main" engine and then registers the single
 * TestInfo provider. A fresh test instance gives each test a new provider and an empty log.
 */
package com.telbenex.muffin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telbenex.muffin.provider.InfoProvider;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MuffinManagerTest {

    /** A provider as the app's AppBaseInfo/AppUserInfo are written. */
    static class TestInfo implements InfoProvider {
        /**
         * PropertyChangeSupport fires only when the old and new values differ. For example,
         * setName("first") on a fresh instance notifies no listener, while setName("second")
         * notifies once with first → second.
         */
        private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
        private String name = "first";

        @Override
        public String getKey() {
            return "TestInfo";
        }

        @Override
        public HashMap<String, Object> toMap() {
            // Builds a new map on each call holding only key and name, so tests compare contents,
            // for example {key=TestInfo, name=first}.
            HashMap<String, Object> map = new HashMap<>();
            map.put("key", getKey());
            map.put("name", name);
            return map;
        }

        @Override
        public void fromMap(HashMap<String, Object> map) {
            // The name value is cast to String, so a non-string value throws ClassCastException. A
            // missing name sets the field to null and fires a change from the old name.
            setName((String) map.get("name"));
        }

        void setName(String name) {
            String old = this.name;
            this.name = name;
            listeners.firePropertyChange("name", old, name);
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener changeListener) {
            listeners.addPropertyChangeListener(changeListener);
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener changeListener) {
            listeners.removePropertyChangeListener(changeListener);
        }
    }

    /**
     * The error code is stored in the same value field that success uses, so a test sees a string
     * either way. A method the channel does not implement sets only the notImplemented flag and
     * leaves value null.
     */
    static class Reply implements MethodChannel.Result {
        Object value;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            value = errorCode;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    private FlutterEngine engine;
    private final TestInfo info = new TestInfo();
    private final List<String> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // The cache is a process-wide singleton, so engines cached by an earlier test in the same
        // JVM are cleared before the new engine is created.
        FlutterEngineCache.getInstance().clear();
        MuffinEngine.init(RuntimeEnvironment.getApplication(), new MuffinEngine.Builder()
                .setUrlHandler((context, url, params) -> opened.add(url + " " + params)));
        engine = MuffinEngine.getInstance().getEngineGroup().createEngine(RuntimeEnvironment.getApplication(), "main");
        MuffinManager.getInstance().registerProviders(Collections.singletonList(info));
    }

    @Test
    public void theMuffinChannelAnswersThePlatformVersionAndTheProvidersState() {
        Reply version = new Reply();
        engine.getDartExecutor().deliverMethodCall("muffin", "getPlatformVersion", null, version);
        // Only the "Android " prefix is fixed by the test; whatever follows it is not checked.
        assertTrue(((String) version.value).startsWith("Android "));

        HashMap<String, Object> args = new HashMap<>();
        args.put("key", "TestInfo");
        Reply state = new Reply();
        // The key "TestInfo" matches getKey, so the answer must equal the provider's current
        // toMap, {key=TestInfo, name=first}.
        engine.getDartExecutor().deliverMethodCall("muffin", "getInfo", args, state);
        assertEquals(info.toMap(), state.value);

        Reply unknown = new Reply();
        engine.getDartExecutor().deliverMethodCall("muffin", "noSuchMethod", null, unknown);
        // An unknown method must be reported as not implemented rather than answered with an
        // error.
        assertTrue(unknown.notImplemented);
    }

    @Test
    public void aChangeOfAProviderIsPushedToFlutter() {
        List<Object> pushed = new ArrayList<>();
        // This handler stands in for Flutter's side of the muffin channel on this engine. It
        // records only the arguments of onInfoChanged and never answers result.
        engine.getDartExecutor().setFlutterMethodCallHandler("muffin", (call, result) -> {
            if (call.method.equals("onInfoChanged")) {
                pushed.add(call.arguments);
            }
        });

        HashMap<String, Object> args = new HashMap<>();
        args.put("key", "TestInfo");
        args.put("name", "second");
        // The name changes from first to second, and the test expects exactly one onInfoChanged
        // push carrying the new name.
        engine.getDartExecutor().deliverMethodCall("muffin", "setInfo", args, new Reply());

        assertEquals(1, pushed.size());
        assertEquals("second", ((java.util.Map<?, ?>) pushed.get(0)).get("name"));
        // The executor also logs calls to Flutter, with entries in the form channel#method.
        assertTrue(engine.getDartExecutor().getCallsToFlutter().contains("muffin#onInfoChanged"));
    }

    @Test
    public void aUrlFromFlutterGoesToTheUrlHandler() {
        HashMap<String, Object> args = new HashMap<>();
        args.put("url", "/searchResult");
        args.put("arguments", Collections.singletonMap("keyword", "sofa"));
        Reply reply = new Reply();
        engine.getDartExecutor().deliverMethodCall("muffin", "openUrl", args, reply);

        // openUrl answers true once the handler has run. The handler's log entry joins the URL and
        // the arguments' toString, giving "/searchResult {keyword=sofa}".
        assertEquals(true, reply.value);
        assertEquals(Collections.singletonList("/searchResult {keyword=sofa}"), opened);
    }
}
