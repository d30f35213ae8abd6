package com.telbenex.android.track.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSONObject;
import com.telbenex.android.track.TrackInfo;
import com.telbenex.android.track.TrackInfoProvider;
import com.telbenex.android.track.TrackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of tracking events: each event is one JSON row, kept until it has been sent.
 */
public class TrackDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "track_events.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "events";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_CREATED = "created";

    private static TrackDatabase instance;

    /**
     * One stored event: its row id and its JSON text.
     */
    public static class StoredEvent {
        public final long id;
        public final String data;

        StoredEvent(long id, String data) {
            this.id = id;
            this.data = data;
        }
    }

    public static synchronized TrackDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new TrackDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private TrackDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_DATA + " TEXT NOT NULL, " + COLUMN_CREATED + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Stores rows with the fields of info added (info's values win). Returns the row id, or -1.
     */
    public long saveEvent(JSONObject rows, TrackInfo info) {
        if (info != null) {
            TrackUtils.mergeJson(rows, info.toJson());
        }
        return insert(rows);
    }

    /**
     * Stores rows with the extra fields of the provider added (the provider's values win).
     */
    public long saveEvent(JSONObject rows, TrackInfoProvider extra) {
        if (extra != null) {
            TrackUtils.mergeExtra(rows, extra.getExtra());
        }
        return insert(rows);
    }

    private synchronized long insert(JSONObject rows) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATA, rows.toJSONString());
        values.put(COLUMN_CREATED, System.currentTimeMillis());
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The oldest events, at most limit of them, oldest first.
     */
    public synchronized List<StoredEvent> loadEvents(int limit) {
        List<StoredEvent> events = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_ID, COLUMN_DATA},
                null, null, null, null, COLUMN_ID + " ASC", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                events.add(new StoredEvent(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /**
     * Removes every event up to and including lastId. Returns the number removed.
     */
    public synchronized int deleteUpTo(long lastId) {
        return getWritableDatabase().delete(TABLE, COLUMN_ID + " <= ?", new String[]{String.valueOf(lastId)});
    }

    public synchronized long count() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
