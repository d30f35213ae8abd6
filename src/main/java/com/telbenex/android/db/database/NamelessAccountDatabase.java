/*
 * Abstract Room database for anonymous account data that hands out the shopping cart DAO.
 */
package com.telbenex.android.db.database;

import androidx.room.RoomDatabase;
import com.telbenex.android.db.dao.ShoppingCartDao;

/**
 * 匿名账户数据 Room 数据库
 */
public abstract class NamelessAccountDatabase extends RoomDatabase {
    public abstract ShoppingCartDao cartDao();
}
