package com.telbenex.android.db.repository;

import android.content.Context;

import androidx.room.i;

import com.telbenex.android.db.database.SearchHistoryDatabase;
import com.telbenex.android.db.entity.search.SearchHistory;

import io.b.b_2;
import io.b.j_2;

import java.util.List;

public final class SearchHistoryRepository {

    private static SearchHistoryRepository instance;

    private SearchHistoryDatabase database;

    /**
     * The first caller's Context opens the database. Later calls return the same instance.
     */
    public static SearchHistoryRepository getInstance(Context cxt) {
        if (instance == null) {
            instance = new SearchHistoryRepository(cxt);
        }

        return instance;
    }

    private SearchHistoryRepository(Context context) {
        // Changing this name opens a separate, empty history database.
        database = i.a(context, SearchHistoryDatabase.class,
                "search-history-database").a();
    }

    public j_2<List<SearchHistory>> getAll() {
        return database.searchHistoryDao().getAll().b(io.b.i.a_2.b()).a(io.b.a.b.a_2.a());
    }

    /**
     * Accepts zero or more entries and passes all of them in a single DAO insert.
     */
    public b_2 insert(final SearchHistory... searchHistories) {
        return b_2.a(() -> insertAll(searchHistories)).a(io.b.a.b.a_2.a()).b(io.b.i.a_2.b());
    }

    private void insertAll(SearchHistory[] searchHistories) throws Exception {
        database.searchHistoryDao().insert(searchHistories);
    }

    /**
     * The whole array goes to a single DAO delete.
     */
    public b_2 delete(final SearchHistory... searchHistories) {
        return b_2.a(() -> deleteAll(searchHistories)).b(io.b.i.a_2.b());
    }

    private void deleteAll(SearchHistory[] searchHistories) throws Exception {
        database.searchHistoryDao().delete(searchHistories);
    }
}
