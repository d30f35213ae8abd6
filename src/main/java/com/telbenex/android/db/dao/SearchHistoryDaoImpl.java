/*
 * Implements search-history storage on a Room database. insert and delete each run their adapter
 * inside one transaction, and getAll wraps a newest-first query in a Maybe that executes on
 * subscription. Each adapter pairs a fixed SQL string with a bind method that fills its
 * placeholders from an entity in column order. A failure before setTransactionSuccessful leaves
 * the transaction unmarked, so endTransaction rolls back every row of that call.
 */
package com.telbenex.android.db.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.telbenex.android.db.entity.sku.SearchHistoryEntity;


import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps SearchHistoryEntity to the search_history table, with rows keyed by historyId.
 */
@SuppressWarnings("unchecked")
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistoryEntity> __insertionAdapterOfSearchHistory;

  private final EntityDeletionOrUpdateAdapter<SearchHistoryEntity> __deletionAdapterOfSearchHistory;

  private final EntityDeletionOrUpdateAdapter<SearchHistoryEntity> __updateAdapterOfSearchHistory;

  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder order is historyId, time, key, category, uid, and nullif sends a historyId of 0
    // as NULL instead of 0. OR ABORT makes a constraint conflict, such as a duplicate historyId,
    // throw rather than replace the row.
    this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `search_history` (`historyId`,`time`,`key`,`category`,`uid`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
        stmt.bindLong(1, value.getHistoryId());
        stmt.bindLong(2, value.getTime());
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
        stmt.bindLong(4, value.getCategory());
        if (value.getUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUid());
        }
      }
    };
    // Deletes by historyId only, so the other fields of the passed entity do not affect which row
    // goes.
    this.__deletionAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `search_history` WHERE `historyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
        stmt.bindLong(1, value.getHistoryId());
      }
    };
    this.__updateAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `search_history` SET `historyId` = ?,`time` = ?,`key` = ?,`category` = ?,`uid` = ? WHERE `historyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
        stmt.bindLong(1, value.getHistoryId());
        stmt.bindLong(2, value.getTime());
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
        stmt.bindLong(4, value.getCategory());
        if (value.getUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUid());
        }
        stmt.bindLong(6, value.getHistoryId());
      }
    };
  }

  @Override
  public void insert(final SearchHistoryEntity... searchHistory) {
    // Room's check that this blocking call is not made inside a coroutine transaction on this
    // thread; it runs before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under the one transaction, so if the third of three conflicts, the
      // first two are rolled back too.
      __insertionAdapterOfSearchHistory.insert(searchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final SearchHistoryEntity... searchHistory) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows each entity's delete affected; deleting three entities of
      // which one has no matching row returns 2.
      _total +=__deletionAdapterOfSearchHistory.handleMultiple(searchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public Maybe<List<SearchHistoryEntity>> getAll() {
    // Acquired once when getAll is called, not per subscription, so every subscriber to the
    // returned Maybe runs this same statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_history order by time desc", 0);
    // The query runs only when the Maybe is subscribed, on the subscriber's thread. An empty table
    // still yields an empty list rather than completing empty, since the list is never null.
    return Maybe.fromCallable(new Callable<List<SearchHistoryEntity>>() {
      @Override
      public List<SearchHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per query, and getColumnIndexOrThrow fails before
          // any row is read if the table lacks a column.
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
          // Rows arrive by time descending, so stored times 300, 100, 200 are read out as 300,
          // 200, 100.
          while(_cursor.moveToNext()) {
            final SearchHistoryEntity _item;
            _item = new SearchHistoryEntity();
            _item.setHistoryId(_cursor.getInt(_cursorIndexOfHistoryId));
            _item.setTime(_cursor.getLong(_cursorIndexOfTime));
            _item.setKey(_cursor.getString(_cursorIndexOfKey));
            _item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
            _item.setUid(_cursor.getString(_cursorIndexOfUid));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even if a column lookup or setter throws, so no cursor is left open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to Room only when this callable is garbage-collected,
        // which keeps it usable for repeated subscriptions.
        _statement.release();
      }
    });
  }
}
