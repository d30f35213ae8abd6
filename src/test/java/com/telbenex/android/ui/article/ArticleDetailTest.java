/*
 * Opens ArticleDetailActivity directly with the article URL and id the router would pass, with the
 * seed user logged in by the StandIn rule. It checks the collect box against the server:
 * unselected with nothing collected at first, selected at once on click, and one collected article
 * once the request completes.
 */
package com.telbenex.android.ui.article;

import static com.telbenex.android.ui.StandIn.api;
import static com.telbenex.android.ui.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telbenex.android.R;
import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.CollectApi;
import com.telbenex.android.base.ui.dialog.LoadingDialog;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.ui.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An article as a link opens it (ui/home/UrlRouter's article page), against the API stand-in: its
 * collect icon follows the server, and collecting it adds it to the user's collected articles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class ArticleDetailTest {

    @Rule
    public final StandIn standIn = new StandIn(true);

    /**
     * Counts the logged-in user's collected articles through the API, reading only the first page
     * of 20, which is enough for the 0 and 1 checked here.
     */
    private static int collectedArticles() {
        return api(CollectApi.class).listCollectedArticles(0, 20).blockingFirst().getList().size();
    }

    @Test
    public void collectingAddsTheArticleToTheCollection() throws Exception {
        Intent intent = new Intent(standIn.app, ArticleDetailActivity.class)
                .putExtra("url", ServerUrls.getArticleUrl() + "9001")
                .putExtra("article_id", 9001L);
        // setup() runs create, start and resume; the idle that follows runs the posts queued on
        // the main looper before the wait begins.
        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the article's detail has arrived once its loading dialog is gone
        assertTrue(waitFor(() -> page.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof LoadingDialog)));
        assertFalse(page.findViewById(R.id.collect_check_box).isSelected());
        assertEquals(0, collectedArticles());

        // The box's selected state changes on the click itself, while the collection call
        // completes later, so only the count is waited for.
        page.findViewById(R.id.collect_check_box).performClick();

        assertTrue(page.findViewById(R.id.collect_check_box).isSelected());
        assertTrue(waitFor(() -> collectedArticles() == 1));
    }
}
