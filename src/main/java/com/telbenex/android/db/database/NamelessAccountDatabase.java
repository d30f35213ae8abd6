package com.telbenex.android.db.database;

import androidx.room.j;
import com.telbenex.android.db.dao.ShoppingCartDao;

/**
 * 匿名账户数据 Room 数据库
 */
public abstract class NamelessAccountDatabase extends j {
    /**
     * Implemented in NamelessAccountDatabase_Impl, which always returns one shared instance.
     */
    public abstract ShoppingCartDao getShoppingCartDao();
}
