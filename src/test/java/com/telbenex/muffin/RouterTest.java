/*
 * Router.open and Router.startForResult start the activity class given to
 * MuffinEngine.Builder.setActivityClass, here Host. Neither call is passed an activity, yet the
 * tests read the Intent back from the shadow of the Caller built in setUp, the only activity set
 * up. The page name and its arguments travel as the extras pageName and arguments.
 */
package com.telbenex.muffin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telbenex.muffin.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    /**
     * Host and Caller are empty, so only the Intents that pass between them are checked.
     */
    public static class Host extends Activity {
    }

    public static class Caller extends Activity {
    }

    private Activity caller;

    @Before
    public void setUp() {
        MuffinEngine.init(RuntimeEnvironment.getApplication(), new MuffinEngine.Builder()
                .setActivityClass(Host.class));
        caller = Robolectric.buildActivity(Caller.class).setup().get();
    }

    @Test
    public void openStartsTheHostWithThePageAndItsArguments() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "42");
        Router.open("/profile", params);

        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(Host.class.getName(), intent.getComponent().getClassName());
        assertEquals("/profile", intent.getStringExtra("pageName"));
        // The params map comes back as a Serializable extra and must equal {userId=42}.
        assertEquals(params, intent.getSerializableExtra("arguments"));
    }

    @Test
    public void aRequestCodeStartsTheHostForResult() {
        Router.startForResult("/sms", 999);

        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The request code 999 must reach startActivityForResult unchanged, together with the page
        // name.
        assertEquals(999, started.requestCode);
        assertEquals("/sms", started.intent.getStringExtra("pageName"));
    }
}
