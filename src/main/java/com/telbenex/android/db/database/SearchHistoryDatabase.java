package com.telbenex.android.db.database;

import androidx.room.j;
import com.telbenex.android.db.dao.CartSkuDao;

/**
 * 搜索历史 Room 数据库
 */
public abstract class SearchHistoryDatabase extends j {

    /**
     * Returns a CartSkuDao; the implementation builds it as a SearchHistoryDaoImpl.
     */
    public abstract CartSkuDao getSearchHistoryDao();

}
