package com.telbenex.android.ui.shareguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The share card of a share guide: the guide's Chinese and foreign text are laid out, the first
 * character set apart, and a guide with a link gets the link's QR code on the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class ShareGuideDialogTest {

    @Test
    public void cardShowsTheGuideTextAndTheLinkCode() {
        ShareGuideItem item = new Gson().fromJson("{\"id\":31,\"type\":1,\"img\":\"guide/31.jpg\","
                + "\"national\":\"好物推荐\",\"foreign\":\"Good things\","
                + "\"link\":\"https://www.example.com/guide/31\"}", ShareGuideItem.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ShareGuideDialog dialog = ShareGuideDialog.newInstance(item);
        dialog.show(host.getSupportFragmentManager());
        host.getSupportFragmentManager().executePendingTransactions();

        assertEquals("好", dialog.mZhFirstTextView.getText().toString());
        assertEquals("Good things", dialog.mShareGuideEnTextView.getText().toString());
        assertEquals(View.VISIBLE, dialog.mCodeImageContainerView.getVisibility());
        assertNotNull(((BitmapDrawable) dialog.mCodeImageView.getDrawable()).getBitmap());
    }
}
