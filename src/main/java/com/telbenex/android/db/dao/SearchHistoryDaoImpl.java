package com.telbenex.android.db.dao;

import android.database.Cursor;

import androidx.i.a.f_2;
import androidx.room.b_2;
import androidx.room.c_2;
import androidx.room.j;
import androidx.room.m;

import com.telbenex.android.db.model.history.SearchHistory;

import io.b.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps SearchHistory to the search_history table, with rows keyed by historyId.
 */
@SuppressWarnings("unchecked")
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final j __db;

  private final c_2<SearchHistory> __insertionAdapterOfSearchHistory;

  private final b_2<SearchHistory> __deletionAdapterOfSearchHistory;

  private final b_2<SearchHistory> __updateAdapterOfSearchHistory;

  public SearchHistoryDaoImpl(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistory = new c_2<SearchHistory>(__db) {
      @Override
      public String a() {
        // nullif stores a historyId of 0 as NULL; OR ABORT turns a constraint conflict into an
        // exception.
        return "INSERT OR ABORT INTO `search_history` (`historyId`,`time`,`key`,`category`,`uid`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void a(f_2 stmt, SearchHistory value) {
        stmt.a(1, value.getHistoryId());
        stmt.a(2, value.getTime());
        if (value.getKey() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getKey());
        }
        stmt.a(4, value.getCategory());
        if (value.getUid() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getUid());
        }
      }
    };
    this.__deletionAdapterOfSearchHistory = new b_2<SearchHistory>(__db) {
      @Override
      public String a() {
        // Rows are matched by historyId alone; the other fields are ignored.
        return "DELETE FROM `search_history` WHERE `historyId` = ?";
      }

      @Override
      public void a(f_2 stmt, SearchHistory value) {
        stmt.a(1, value.getHistoryId());
      }
    };
    this.__updateAdapterOfSearchHistory = new b_2<SearchHistory>(__db) {
      @Override
      public String a() {
        // Position 6 repeats historyId as the WHERE key, so the row is matched by the id it
        // already has.
        return "UPDATE OR ABORT `search_history` SET `historyId` = ?,`time` = ?,`key` = ?,`category` = ?,`uid` = ? WHERE `historyId` = ?";
      }

      @Override
      public void a(f_2 stmt, SearchHistory value) {
        stmt.a(1, value.getHistoryId());
        stmt.a(2, value.getTime());
        if (value.getKey() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getKey());
        }
        stmt.a(4, value.getCategory());
        if (value.getUid() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getUid());
        }
        stmt.a(6, value.getHistoryId());
      }
    };
  }

  @Override
  public void insert(final SearchHistory... searchHistory) {
    __db.f();
    __db.g();
    // All entries go through one adapter call. If any of them throws, the step after it is skipped
    // and the finally call still runs.
    try {
      __insertionAdapterOfSearchHistory.a(searchHistory);
      __db.j();
    } finally {
      __db.h();
    }
  }

  @Override
  public int delete(final SearchHistory... searchHistory) {
    int _total = 0;
    __db.f();
    __db.g();
    try {
      _total +=__deletionAdapterOfSearchHistory.a(searchHistory);
      __db.j();
    } finally {
      __db.h();
    }
    return _total;
  }

  @Override
  public j_2<List<SearchHistory>> getAll() {
    // Most recent searches come first, ordered by time.
    final m _statement = m.a("SELECT * FROM search_history order by time desc", 0);
    return j_2.a(new Callable<List<SearchHistory>>() {
      @Override
      public List<SearchHistory> call() throws Exception {
        final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHistoryId = androidx.room.b.b_2.a(_cursor, "historyId");
          final int _cursorIndexOfTime = androidx.room.b.b_2.a(_cursor, "time");
          final int _cursorIndexOfKey = androidx.room.b.b_2.a(_cursor, "key");
          final int _cursorIndexOfCategory = androidx.room.b.b_2.a(_cursor, "category");
          final int _cursorIndexOfUid = androidx.room.b.b_2.a(_cursor, "uid");
          // An empty table gives an empty list, never null.
          final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchHistory _item;
            _item = new SearchHistory();
            _item.setHistoryId(_cursor.getInt(_cursorIndexOfHistoryId));
            _item.setTime(_cursor.getLong(_cursorIndexOfTime));
            _item.setKey(_cursor.getString(_cursorIndexOfKey));
            _item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
            _item.setUid(_cursor.getString(_cursorIndexOfUid));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.a();
      }
    });
  }
}
