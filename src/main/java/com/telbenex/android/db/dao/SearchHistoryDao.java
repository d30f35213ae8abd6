/*
 * Declares search-history storage: read all entries, insert several at once, and delete entries
 * while reporting how many rows went.
 */
package com.telbenex.android.db.dao;

import com.telbenex.android.db.entity.sku.SearchHistoryEntity;

import io.reactivex.Maybe;

import java.util.List;

public interface SearchHistoryDao {

    Maybe<List<SearchHistoryEntity>> getAll();

    public void insert(SearchHistoryEntity... searchHistory);

    /**
     * @return 影响的行数
     */
    int delete(SearchHistoryEntity... searchHistory);

}
