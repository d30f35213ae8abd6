package com.telbenex.android.db.dao;

import com.telbenex.android.db.model.history.SearchHistory;

import io.b.j_2;

import java.util.List;

public interface SearchHistoryDao {

    j_2<List<SearchHistory>> getAll();

    /**
     * A zero historyId is saved as NULL by the insert.
     */
    public void insert(SearchHistory ... searchHistory);

    /**
     * @return 影响的行数
     */
    int delete(SearchHistory... searchHistory);

}
