/*
 * Wraps the search history database in Rx streams. Every DAO call is scheduled on the io
 * scheduler. Results of getAll and completion of insert are delivered on the Android main thread,
 * while completion of delete arrives on an io thread. A single instance opens the database file
 * once and serves all callers.
 */
package com.telbenex.android.db.repository;

import android.content.Context;

import androidx.room.Room;

import com.telbenex.android.db.database.SearchHistoryDatabase;
import com.telbenex.android.db.entity.sku.SearchHistoryEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class SearchHistoryRepository {

    /**
     * The shared instance, created on the first getInstance call. Later calls ignore their context
     * argument.
     */
    private static SearchHistoryRepository instance;

    private SearchHistoryDatabase database;

    public static SearchHistoryRepository getInstance(Context cxt) {
        if (instance == null) {
            instance = new SearchHistoryRepository(cxt);
        }

        return instance;
    }

    private SearchHistoryRepository(Context context) {
        // Opens the file "search-history-database" with default builder options.
        database = Room.databaseBuilder(context, SearchHistoryDatabase.class,
                "search-history-database").build();
    }

    public Maybe<List<SearchHistoryEntity>> getAll() {
        return database.searchHistoryDao().getAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Completable insert(final SearchHistoryEntity... searchHistories) {
        return Completable.fromAction(() -> insertAll(searchHistories)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    private void insertAll(SearchHistoryEntity[] searchHistories) throws Exception {
        database.searchHistoryDao().insert(searchHistories);
    }

    public Completable delete(final SearchHistoryEntity... searchHistories) {
        // Has no observeOn, so subscribers receive completion on the io thread, unlike insert.
        return Completable.fromAction(() -> deleteAll(searchHistories)).subscribeOn(Schedulers.io());
    }

    private void deleteAll(SearchHistoryEntity[] searchHistories) throws Exception {
        database.searchHistoryDao().delete(searchHistories);
    }
}
