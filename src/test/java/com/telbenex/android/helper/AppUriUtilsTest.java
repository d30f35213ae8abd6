/*
 * Robolectric tests for AppUriUtils that check which URI schemes count as app links, how the host
 * and first path segment are taken from them, and what comes back for other schemes and for an
 * empty string.
 */
package com.telbenex.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUriUtilsTest {

    @Test
    public void knownSchemesAreAppLinksAndSplitIntoHostAndPath() {
        Uri uri = Uri.parse("yunshewdcnhz://page/item/123/detail");
        assertTrue(AppUriUtils.isAppUri(uri));
        assertEquals("page", AppUriUtils.getUriHost(uri));
        assertEquals("item", AppUriUtils.getFirstPathSegment(uri));
        assertTrue(AppUriUtils.hasClientScheme(Uri.parse("yunsheclientx://a")));
    }

    @Test
    public void aClientLinkWithoutSlashesHasNoPath() {
        Uri uri = Uri.parse("yunsheclient:home");
        assertTrue(AppUriUtils.isAppUri(uri));
        // An opaque URI such as "yunsheclient:home" has no path, so both path getters are expected
        // to return an empty string, not null.
        assertEquals("", AppUriUtils.getFirstPathSegment(uri));
        assertEquals("", AppUriUtils.getPathAfterFirstSegment(uri));
    }

    @Test
    public void otherSchemesAreNot() {
        Uri web = Uri.parse("https://example.org/item/1");
        assertFalse(AppUriUtils.isAppUri(web));
        // A web URI is expected to give an empty host here rather than its real host.
        assertEquals("", AppUriUtils.getUriHost(web));
        assertFalse(AppUriUtils.startsWithKnownScheme(""));
        // hasClientScheme is narrower than isAppUri: the "yunshewdcnhz" scheme accepted as an app
        // link above is rejected here.
        assertFalse(AppUriUtils.hasClientScheme(Uri.parse("yunshewdcnhz://a")));
    }
}
