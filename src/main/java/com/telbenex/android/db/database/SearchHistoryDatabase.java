package com.telbenex.android.db.database;

import androidx.room.RoomDatabase;
import com.telbenex.android.db.dao.SearchHistoryDao;

/**
 * 搜索历史 Room 数据库
 */
public abstract class SearchHistoryDatabase extends RoomDatabase {

    /**
     * Implemented in SearchHistoryDatabase_Impl, which always returns one shared
     * SearchHistoryDaoImpl.
     */
    public abstract SearchHistoryDao searchHistoryDao();

}
