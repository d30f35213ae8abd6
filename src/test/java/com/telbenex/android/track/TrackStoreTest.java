/*
 * Exercises the local event store and its reporter against a MockWebServer started fresh for each
 * test. Events enter TrackDatabase through saveEvent or report and are read back with loadEvents
 * and count. upload posts every stored event to the given URL and deletes them only when the send
 * succeeds. Database and reporter are process-wide singletons, so setUp empties the store before
 * each test, and the server is shut down after it.
 */
package com.telbenex.android.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telbenex.android.track.database.TrackDatabase;
import com.telbenex.android.track.database.TrackEventReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Tracking events are stored locally and sent to the ingestion URL; a failed send keeps them for
 * the next one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TrackStoreTest {

    private MockWebServer server;
    private TrackDatabase database;
    private TrackEventReporter reporter;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        database = TrackDatabase.getInstance(RuntimeEnvironment.getApplication());
        reporter = TrackEventReporter.getInstance(RuntimeEnvironment.getApplication());
        // the store is a process-wide singleton: start each test empty
        database.deleteUpTo(Long.MAX_VALUE);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the minimal event body each test stores; only key differs between events, so the
     * assertions use it to tell stored rows apart and to check their order.
     */
    private static JSONObject event(String key) {
        JSONObject data = new JSONObject();
        data.put("router", "detail");
        data.put("module", "app");
        data.put("key", key);
        data.put("trackIdMD5", "0");
        return data;
    }

    @Test
    public void eventsAreStoredWithTheirExtraFields() {
        // The extra fields can come from either builder, TrackInfoProvider.builder or
        // TrackInfo.create. The asserts on spuId, autoTrack and itemId show they are merged into
        // the stored JSON beside the event's own fields.
        database.saveEvent(event("share"), TrackInfoProvider.builder().put("spuId", 12L).put("autoTrack", "1"));
        database.saveEvent(event("collect"), TrackInfo.create().putProperty("itemId", "i-3"));

        // Rows come back in the order they were saved, so index 0 is share and index 1 is collect;
        // the limit of 10 is above the two stored.
        List<TrackDatabase.StoredEvent> events = database.loadEvents(10);
        assertEquals(2, events.size());
        JSONObject first = JSONObject.parseObject(events.get(0).data);
        assertEquals("share", first.getString("key"));
        assertEquals(12L, first.getLongValue("spuId"));
        assertEquals("1", first.getString("autoTrack"));
        assertEquals("i-3", JSONObject.parseObject(events.get(1).data).getString("itemId"));
    }

    @Test
    public void storedEventsAreSentAndThenRemoved() throws Exception {
        database.saveEvent(event("share"), (TrackInfoProvider) null);
        database.saveEvent(event("buy"), (TrackInfoProvider) null);
        // One queued response with this body is what upload counts as a successful send here.
        server.enqueue(new MockResponse().setBody("{\"c\":0}"));

        // The asserts run right after upload returns, so the whole send happens on the calling
        // thread; the returned count is the number of events sent, here both in one request.
        int sent = reporter.upload(server.url("/api/ingestion/ingestion/logs").toString());

        assertEquals(2, sent);
        assertEquals(0, database.count());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/ingestion/ingestion/logs", request.getPath());
        // The body is form-encoded with a single field, list, whose value is a JSON array of the
        // stored events in saved order.
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body.startsWith("list="));
        JSONArray list = JSONArray.parseArray(body.substring("list=".length()));
        assertEquals(2, list.size());
        assertEquals("share", list.getJSONObject(0).getString("key"));
        assertEquals("buy", list.getJSONObject(1).getString("key"));
    }

    @Test
    public void failedSendKeepsTheEvents() {
        database.saveEvent(event("share"), (TrackInfoProvider) null);
        // A 500 status counts as a failed send: upload reports 0 and leaves the one stored row in
        // place for a later try.
        server.enqueue(new MockResponse().setResponseCode(500));

        int sent = reporter.upload(server.url("/api/ingestion/ingestion/logs").toString());

        assertEquals(0, sent);
        assertEquals(1, database.count());
    }

    @Test
    public void reportWithoutInitStoresTheEvent() {
        // report is called without any upload URL having been set up, and the event still lands in
        // the store.
        reporter.report(event("lookMore"), TrackInfoProvider.create().put("offset", 3));

        assertEquals(1, database.count());
    }
}
