/*
 * Declares loading, bulk insert and bulk delete of search-history entities; deleteAll returns an
 * int.
 */
package com.telbenex.android.db.dao;

import com.telbenex.android.db.entity.sku.SearchHistoryEntity;

import io.reactivex.Maybe;

import java.util.List;

public interface CartSkuDao {

    Maybe<List<SearchHistoryEntity>> loadAll();

    void insertAll(SearchHistoryEntity... items);

    int deleteAll(SearchHistoryEntity... items);

}
