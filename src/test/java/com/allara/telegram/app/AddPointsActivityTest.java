/*
 * Robolectric tests of AddPointsActivity: rewarded ads raising the stored balance, the back
 * button, and the toast shown when no ad is loaded.
 */
package com.allara.telegram.app;

import static com.allara.telegram.app.Screens.opened;
import static com.allara.telegram.app.Screens.prefs;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddPointsActivityTest {

    @Test
    public void eachRewardedAdAddsItsRewardToTheBalance() throws Exception {
        // A reward unit id is stored so the activity has an ad to load, and the balance starts at
        // 40.
        prefs("id_admob").edit().putString("reward", "unit-reward").commit();
        prefs("points").edit().putString("points_", "40").commit();
        AddPointsActivity activity = Robolectric.buildActivity(AddPointsActivity.class).setup().get();
        TextView coins = activity.findViewById(R.id.coins);
        assertEquals("40", coins.getText().toString());
        // Each round waits for an ad, including the one reloaded after the last was dismissed,
        // then shows it; the balance rises by 10 each time, 40 to 50 to 60, in both the preference
        // and the label.
        for (String balance : new String[] {"50", "60"}) {
            Screens.settle(0);
            activity.findViewById(R.id.button1).performClick();
            assertEquals(balance, prefs("points").getString("points_", null));
            assertEquals(balance, coins.getText().toString());
        }
        activity.onBackPressed();
        assertEquals("HomeTelegramActivity", opened(activity));
    }

    @Test
    public void withNoAdTheButtonSaysSo() throws Exception {
        // No reward unit is stored here, so no ad becomes ready and the balance stays at the
        // default "0".
        AddPointsActivity activity = Robolectric.buildActivity(AddPointsActivity.class).setup().get();
        Screens.settle(0);
        activity.findViewById(R.id.button1).performClick();
        assertEquals("No ad is ready yet, try again later", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) activity.findViewById(R.id.coins)).getText().toString());
    }
}
