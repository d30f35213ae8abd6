/*
 * Checks how SimpleRecyclerAdapter holds its list: setData replaces it, addAll appends the next
 * page, null empties it, and getItem gives null outside the list.
 */
package com.telbenex.android.base.ui.recycler.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleRecyclerAdapterTest {

    /**
     * JUnit makes a new test instance for each method, so every test starts with its own empty
     * adapter.
     */
    private final SimpleRecyclerAdapter<String> adapter = new SimpleRecyclerAdapter<>(
            RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()), 0);

    @Test
    public void setDataReplacesAndNextPagesAppend() {
        adapter.setData(Arrays.asList("a", "b"));
        adapter.setData(Arrays.asList("c", "d"));
        adapter.addAll(Arrays.asList("e", "f"));
        // The first list a, b is gone after the second setData, and e, f follow c, d.
        assertEquals(Arrays.asList("c", "d", "e", "f"), adapter.getData());
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void nullDataEmptiesAndOutOfRangeGivesNull() {
        adapter.setData(Arrays.asList("a"));
        adapter.setData(null);
        assertEquals(0, adapter.getItemCount());
        assertNull(adapter.getItem(0));
        assertNull(adapter.getItem(-1));
    }
}
