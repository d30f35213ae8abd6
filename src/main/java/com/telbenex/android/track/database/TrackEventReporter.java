package com.telbenex.android.track.database;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telbenex.android.track.TrackInfoProvider;
import com.telbenex.android.track.TrackManager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stores each tracking event in {@link TrackDatabase} and then sends the stored events to the
 * ingestion URL of {@link TrackManager}, as a JSON array in the form field "list". Events are
 * removed only after the server accepted them, so a failed send is retried with the next event.
 * Runs on the tracking thread.
 */
public class TrackEventReporter {

    private static final String TAG = "TrackEventReporter";

    /**
     * Most events sent in one request.
     */
    private static final int BATCH_SIZE = 50;

    private static TrackEventReporter instance;

    private final TrackDatabase database;
    private final OkHttpClient client;

    public static synchronized TrackEventReporter getInstance(Context context) {
        if (instance == null) {
            instance = new TrackEventReporter(TrackDatabase.getInstance(context));
        }
        return instance;
    }

    private TrackEventReporter(TrackDatabase database) {
        this.database = database;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Stores data with the provider's extra fields added, then sends what is stored.
     */
    public void report(JSONObject data, TrackInfoProvider extra) {
        database.saveEvent(data, extra);
        upload(TrackManager.getInstance().getIngestionUrl());
    }

    /**
     * Sends the stored events, one batch after another, to url. Stops at the first failure and
     * keeps the events of that batch. Returns the number of events sent.
     */
    public int upload(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("null")) {
            return 0;
        }
        int sent = 0;
        while (true) {
            List<TrackDatabase.StoredEvent> events = database.loadEvents(BATCH_SIZE);
            if (events.isEmpty()) {
                return sent;
            }
            JSONArray list = new JSONArray();
            for (TrackDatabase.StoredEvent event : events) {
                list.add(JSONObject.parseObject(event.data));
            }
            Request request = new Request.Builder()
                    .url(url)
                    .post(new FormBody.Builder().add("list", list.toJSONString()).build())
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    Log.w(TAG, "upload failed: " + response.code());
                    return sent;
                }
            } catch (IOException e) {
                Log.w(TAG, "upload failed", e);
                return sent;
            }
            database.deleteUpTo(events.get(events.size() - 1).id);
            sent += events.size();
        }
    }
}
