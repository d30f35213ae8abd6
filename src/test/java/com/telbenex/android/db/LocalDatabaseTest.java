/*
 * Writes rows through the cart and search-history Room DAOs, closes each database, and opens it
 * again from the same file name. It then checks what comes back, including an update, a query by
 * SKU, deletes and the order of the history. Every DAO call goes through off, which runs it on a
 * single worker thread and blocks until it ends, so the test reads results in order while Room
 * still sees the work off the main thread. The RxJava results are turned into plain values with
 * blockingGet on that same worker.
 */
package com.telbenex.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.telbenex.android.db.cart.ShoppingCartEntity;
import com.telbenex.android.db.database.NamelessAccountDatabase;
import com.telbenex.android.db.database.SearchHistoryDatabase;
import com.telbenex.android.db.entity.sku.SearchHistoryEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local cart and search history: rows written through the Room DAOs are read back after the
 * database is closed and opened again from its file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LocalDatabaseTest {

    // Room refuses database work on the main thread, which is the test thread here
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        // Each test instance creates its own executor, and shutting it down ends that worker
        // thread after the test.
        worker.shutdownNow();
    }

    /**
     * Blocks on Future.get; an exception thrown by the work comes back wrapped in an
     * ExecutionException and fails the test.
     */
    private <T> T off(Callable<T> work) throws Exception {
        return worker.submit(work).get();
    }

    /**
     * A fixed database name makes the second call open the same file that was written before
     * close.
     */
    private NamelessAccountDatabase openCart() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), NamelessAccountDatabase.class,
                "cart-test").build();
    }

    private SearchHistoryDatabase openHistory() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), SearchHistoryDatabase.class,
                "history-test").build();
    }

    @Test
    public void cartRowsPersistAcrossReopen() throws Exception {
        NamelessAccountDatabase db = openCart();
        ShoppingCartEntity item = new ShoppingCartEntity();
        item.setType(2);
        item.setQty(3);
        item.setSkuId("sku-1");
        item.setSkuName("Chair");
        item.setProductId("p-1");
        item.setImage("img.png");
        item.setAttrs("color:red;");
        item.setBrandContainerId("b-1");
        item.setBrandContainerName("Brand");
        item.setPrice(new BigDecimal("12.5"));
        item.setCreateTime(1000L);
        item.setCanUseStock(5);
        // The Callable returns null only so the insert fits off's signature.
        off(() -> {
            db.cartDao().insert(item);
            return null;
        });
        // Closing before reopening makes the reads below come from the file, not from this
        // instance.
        db.close();

        NamelessAccountDatabase reopened = openCart();
        List<ShoppingCartEntity> all = off(() -> reopened.cartDao().getAll().blockingGet());
        assertEquals(1, all.size());
        ShoppingCartEntity row = all.get(0);
        // The id is never set, so a positive value shows the database generated it on insert.
        assertTrue(row.getId() > 0);
        assertEquals("sku-1", row.getSkuId());
        assertEquals("Chair", row.getSkuName());
        assertEquals("img.png", row.getImage());
        assertEquals(3, row.getQty());
        // compareTo ignores scale, whereas BigDecimal.equals would treat 12.5 and 12.50 as
        // different if the column came back with another scale.
        assertEquals(0, new BigDecimal("12.5").compareTo(row.getPrice()));
        // A price that was never set must come back null, not zero.
        assertNull(row.getDpUserPrice());

        row.setQty(7);
        off(() -> {
            reopened.cartDao().update(row);
            return null;
        });
        List<ShoppingCartEntity> bySku = off(() -> reopened.cartDao().getBySkuId("sku-1").blockingGet());
        assertEquals(7, bySku.get(0).getQty());

        // delete returns the number of rows removed, so 1 confirms the row was matched by its
        // primary key.
        assertEquals(1, (int) off(() -> reopened.cartDao().delete(row)));
        assertTrue(off(() -> reopened.cartDao().getAll().blockingGet()).isEmpty());
        reopened.close();
    }

    @Test
    public void searchHistoryPersistsNewestFirst() throws Exception {
        SearchHistoryDatabase db = openHistory();
        // The rows are inserted oldest first (100, then 200), so a newest-first result must come
        // from the query's ordering, not from insertion order.
        SearchHistoryEntity older = history("sofa", 100L);
        SearchHistoryEntity newer = history("lamp", 200L);
        off(() -> {
            db.searchHistoryDao().insert(older, newer);
            return null;
        });
        db.close();

        SearchHistoryDatabase reopened = openHistory();
        List<SearchHistoryEntity> all = off(() -> reopened.searchHistoryDao().getAll().blockingGet());
        assertEquals(2, all.size());
        assertEquals("lamp", all.get(0).getKey());
        assertEquals("sofa", all.get(1).getKey());
        assertEquals("u-1", all.get(1).getUid());
        assertEquals(3, all.get(1).getCategory());

        // all.get(0) is lamp here, so removing it must leave only sofa.
        assertEquals(1, (int) off(() -> reopened.searchHistoryDao().delete(all.get(0))));
        List<SearchHistoryEntity> left = off(() -> reopened.searchHistoryDao().getAll().blockingGet());
        assertEquals(1, left.size());
        assertEquals("sofa", left.get(0).getKey());
        reopened.close();
    }

    /**
     * Every row shares category 3 and uid u-1, so the checks above can read these values from
     * either row.
     */
    private static SearchHistoryEntity history(String key, long time) {
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.setKey(key);
        entity.setTime(time);
        entity.setCategory(3);
        entity.setUid("u-1");
        return entity;
    }
}
