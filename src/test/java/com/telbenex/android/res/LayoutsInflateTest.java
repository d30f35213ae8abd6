/*
 * Robolectric test that inflates each file under src/main/res/layout, read from disk relative to
 * the working directory, into a throwaway FrameLayout, and gathers every failure into one
 * assertion message instead of stopping at the first.
 */
package com.telbenex.android.res;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the app (src/main/res/layout) inflates with the app's theme; a failure names the
 * layout and the cause.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // A plain AppCompatActivity supplies the theme and resources used for inflation.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int count = 0;
        // The path is relative, so the test must run with the module directory as working
        // directory; otherwise listFiles returns null and the loop throws.
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            // The resource id is looked up by file name; a name with no matching layout resource
            // yields 0.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            // A file whose text contains "<merge" is inflated attached to the parent, as a merge
            // root needs a parent to attach to.
            boolean merge = new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<merge");
            count++;
            try {
                // Throwable is caught so errors as well as exceptions are recorded against their
                // layout.
                inflater.inflate(id, new FrameLayout(activity), merge);
            } catch (Throwable e) {
                failed.add(name + ": " + e);
            }
        }
        // More than 300 layouts must have been tried, so an empty or wrong directory cannot pass
        // silently.
        assertTrue(count > 300);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
