/*
 * Robolectric tests that drive AddGroupsActivity through its views and check the outcome in shared
 * preferences, toasts, dialogs and started screens. Helpers from Screens seed preferences, wait
 * for background work, read private fields and name the screen an activity opened. fill enters a
 * group and presses submit, and joinRewards writes reward values to the plus_join node. Several
 * tests then start HomeTelegramActivity or check the keys it reads, so the two screens are tested
 * through the data they share.
 */
package com.allara.telegram.app;

import static com.allara.telegram.app.Screens.opened;
import static com.allara.telegram.app.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AddGroupsActivityTest {

    /** Starts the form and lets its timers (balances, player name, daily reset) and the probe run. */
    private AddGroupsActivity start() throws InterruptedException {
        AddGroupsActivity activity = Robolectric.buildActivity(AddGroupsActivity.class).setup().get();
        Screens.settle(1200);
        return activity;
    }

    /**
     * setText with filter false fills the two dropdown fields without filtering their suggestion
     * lists; the submit button is then clicked.
     */
    private static void fill(AddGroupsActivity activity, String title, String link, String category, String badge) {
        ((EditText) activity.findViewById(R.id.edit_title)).setText(title);
        ((EditText) activity.findViewById(R.id.edit_link)).setText(link);
        ((AutoCompleteTextView) activity.findViewById(R.id.autoCompleteTextView)).setText(category, false);
        ((AutoCompleteTextView) activity.findViewById(R.id.auto3)).setText(badge, false);
        activity.findViewById(R.id.btn).performClick();
    }

    /** A plus_join child, as the database holds the rewards; the newest child's values are kept. */
    private static void joinRewards(long top, long normal) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("top", top);
        values.put("normal", normal);
        // push adds a child under a new key on each call, so repeated calls leave several children
        // and, per the comment above, the newest values win.
        FirebaseDatabase.getInstance().getReference("plus_join").push().updateChildren(values);
    }

    private static String text(AddGroupsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSubmittedGroupCostsPointsAndIsListedByHome() throws Exception {
        // Starting at 1200, a Top badge at 1000 points leaves 200, checked in both the stored
        // balance and the coins label.
        prefs("points").edit().putString("points_", "1200").commit();
        AddGroupsActivity activity = start();
        ((EditText) activity.findViewById(R.id.edit_description)).setText("Daily match results");
        fill(activity, "Football fans", "https://t.me/football_fans", "Sports", "Top");
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertEquals("200", prefs("points").getString("points_", null));
        assertEquals("200", text(activity, R.id.coins));
        assertEquals("", text(activity, R.id.edit_title));
        assertEquals("", text(activity, R.id.edit_link));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Success_).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.four).getVisibility());
        // After a successful submit the form shows a four-digit code in R.id.four.
        assertTrue(text(activity, R.id.four).matches("\\d{4}"));

        // Home filters by "c", so storing "Sports" keeps the new group; its empty language passes
        // any stored "L".
        prefs("category").edit().putString("c", "Sports").commit();
        HomeTelegramActivity home = Robolectric.buildActivity(HomeTelegramActivity.class).setup().get();
        Screens.settle(0);
        ListView list = home.findViewById(R.id.listview1);
        boolean listed = false;
        // The loop ORs over every row, so the check passes wherever the group lands in the list
        // and whatever other groups the list holds.
        for (int k = 0; k < list.getCount(); k++) {
            HashMap<?, ?> group = (HashMap<?, ?>) list.getItemAtPosition(k);
            // The badge typed as "Top" must be stored lowercased as "top", the value Home reads to
            // pick the reward and the order.
            listed |= group.get("title").equals("Football fans") && group.get("description").equals("Daily match results")
                    && group.get("url").equals("https://t.me/football_fans") && group.get("promote").equals("top")
                    && group.get("language").equals("");
        }
        assertTrue(listed);
    }

    @Test
    public void submitAsksForEachFieldInTurnAndATelegramLink() throws Exception {
        AddGroupsActivity activity = start();
        // Each call fills one more field, so the toasts show the order of checks: title, link,
        // category, badge, and only then the t.me link format.
        fill(activity, "", "", "", "");
        assertEquals("Please edit title.", ShadowToast.getTextOfLatestToast());
        fill(activity, "Chess club", "", "", "");
        assertEquals("Please edit link", ShadowToast.getTextOfLatestToast());
        fill(activity, "Chess club", "https://t.me/chess", "", "");
        assertEquals("Please select category.", ShadowToast.getTextOfLatestToast());
        fill(activity, "Chess club", "https://t.me/chess", "Others", "");
        assertEquals("Please select badge", ShadowToast.getTextOfLatestToast());
        fill(activity, "Chess club", "https://example.com/chess", "Others", "Normal");
        assertEquals("Please enter a valid link ( https://t.me/your group )", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachBadgeNeedsMoreThanItsPriceElseOffersWaysToCollect() throws Exception {
        // Each row is a badge, a starting balance and the expected dialog title, or null when the
        // balance covers the price: Normal costs 500 and Top and Hot 1000, so 499 and 999 fall
        // short while 500 and 1000 succeed. The Hot title has two spaces, as asserted.
        Object[][] cases = {{"Normal", 499, "Need 500 points "}, {"Normal", 500, null}, {"Top", 999, "Need 1000 points "},
                {"Top", 1000, null}, {"Hot", 999, "Need  1000 points "}, {"Hot", 1000, null}};
        for (Object[] c : cases) {
            prefs("points").edit().putString("points_", String.valueOf(c[1])).commit();
            AddGroupsActivity activity = start();
            fill(activity, "Chess club", "https://t.me/chess", "Others", (String) c[0]);
            if (c[2] == null) {
                // Paying exactly the price leaves a balance of 0.
                assertEquals("0", prefs("points").getString("points_", null));
                continue;
            }
            // A refused submit leaves the balance as it was.
            assertEquals(String.valueOf(c[1]), prefs("points").getString("points_", null));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(c[2], shadowOf(dialog).getTitle().toString());
            // The positive button leads home and the neutral one to AddPointsActivity, both from
            // the same dialog.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Screens.settle(0);
            assertEquals("HomeTelegramActivity", opened(activity));
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            Screens.settle(0);
            assertEquals("AddPointsActivity", opened(activity));
        }
    }

    @Test
    public void aListedWordClearsTheTitleOrDescription() throws Exception {
        AddGroupsActivity activity = start();
        EditText title = activity.findViewById(R.id.edit_title);
        EditText description = activity.findViewById(R.id.edit_description);
        title.setText("Crypto signals");
        assertEquals("Crypto signals", title.getText().toString());
        // A listed word empties the field and shows a "Not allowed" toast; the next checks show
        // the description is filtered too and that letter case does not matter.
        title.setText("free sex");
        assertEquals("", title.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not allowed"));
        description.setText("we fuck around");
        assertEquals("", description.getText().toString());
        title.setText("Free SEX");
        assertEquals("", title.getText().toString());
    }

    @Test
    public void balancesShowAndAreStoredAsZeroWhenAbsent() throws Exception {
        // With no balances stored, the screen shows "0" and writes "0" for both points_ and
        // points_2.
        AddGroupsActivity activity = start();
        assertEquals("0", text(activity, R.id.coins));
        assertEquals("0", prefs("points").getString("points_", null));
        assertEquals("0", prefs("points").getString("points_2", null));
        prefs("points").edit().putString("points_", "730").putString("points_2", "12").commit();
        activity = start();
        assertEquals("730", text(activity, R.id.coins));
        assertEquals("12", text(activity, R.id.coins2));
    }

    @Test
    public void longPressOnTheTitleShowsTheDeviceId() throws Exception {
        // The device id is seeded through Settings.Secure so the long press has a known value to
        // show.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        AddGroupsActivity activity = start();
        activity.findViewById(R.id.text).performLongClick();
        assertEquals("a1b2c3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOpensItsPageAfterOtherNavigation() throws Exception {
        AddGroupsActivity activity = start();
        activity.findViewById(R.id.home_).performClick();
        assertEquals("HomeTelegramActivity", opened(activity));
        // The policy link is an implicit ACTION_VIEW with no component, so only its action and URL
        // can be checked.
        activity.findViewById(R.id.textview16).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertNull(view.getComponent());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://groups-app.example/privacy-policy.html", view.getDataString());
    }

    @Test
    public void navigationLeadsHomeToCategoriesAndToCollectingPoints() throws Exception {
        AddGroupsActivity activity = start();
        prefs("category").edit().putString("c", "News").commit();
        // home_ also clears "c" and sets "L" to "English" before opening Home, so Home starts with
        // no category filter.
        activity.findViewById(R.id.home_).performClick();
        assertEquals("HomeTelegramActivity", opened(activity));
        assertFalse(prefs("category").contains("c"));
        assertEquals("English", prefs("language").getString("L", null));
        // ids and screens pair up by index: linear17 leads home, category_ to the categories, and
        // both add rows to AddPointsActivity.
        int[] ids = {R.id.linear17, R.id.category_, R.id.linear_add1, R.id.linear_add2};
        String[] screens = {"HomeTelegramActivity", "CategoryTelegramActivity", "AddPointsActivity", "AddPointsActivity"};
        for (int k = 0; k < ids.length; k++) {
            activity.findViewById(ids[k]).performClick();
            assertEquals(screens[k], opened(activity));
        }
        activity.onBackPressed();
        assertEquals("HomeTelegramActivity", opened(activity));
    }

    @Test
    public void withNoAnswerTheNoInternetDialogLeadsHome() throws Exception {
        // With the probe set to get no answer, the "No internet" dialog appears once background
        // work ends, so the test waits for it instead of settling a fixed time.
        Screens.probe(false);
        AddGroupsActivity activity = Robolectric.buildActivity(AddGroupsActivity.class).setup().get();
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle(0);
        assertEquals("HomeTelegramActivity", opened(activity));
    }

    @Test
    public void anAnsweredProbeSetsTheJoinRewardsAndLoadsTheAdThatTheBackButtonShows() throws Exception {
        prefs("id_admob").edit().putString("inter", "unit-inter").commit();
        joinRewards(25L, 6L);
        Screens.probe(true);
        AddGroupsActivity activity = Robolectric.buildActivity(AddGroupsActivity.class).setup().get();
        // The ad loads only after the probe answers, so the test waits for mInterstitialAd; the
        // rewards 25 and 6 are then read back as doubles.
        Screens.waitUntil(() -> Screens.field(activity, "mInterstitialAd") != null);
        assertEquals(25.0, Screens.field(activity, "num_join"));
        assertEquals(6.0, Screens.field(activity, "num_normal"));
        activity.findViewById(R.id.linear17).performClick();
        // Clicking linear17 shows the loaded ad and clears the field, so one loaded ad is shown
        // only once.
        assertNull(Screens.field(activity, "mInterstitialAd"));
    }

    @Test
    public void joinRewardsFromPlusJoinAreStored() throws Exception {
        joinRewards(20L, 7L);
        start();
        // The rewards land as the strings "20" and "7" in the n and n2 preferences that
        // HomeTelegramActivity reads when a group is joined.
        assertEquals("20", prefs("n").getString("top", null));
        assertEquals("7", prefs("n2").getString("normal", null));
    }

    @Test
    public void onStartResetsTheAdClicksOnceHoursHavePassed() throws Exception {
        long now = System.currentTimeMillis();
        // Example: a stored date 30 minutes old reads "minutes ago" and the click count 4 is kept;
        // one 3 hours old reads "3" and "hours ago", resets the count to "0" and removes the date.
        prefs("s").edit().putString("date", String.valueOf(now - 30 * 60000L)).commit();
        prefs("click_ad").edit().putString("click", "4").commit();
        AddGroupsActivity activity = start();
        assertEquals("minutes ago", text(activity, R.id.date));
        assertEquals("4", prefs("click_ad").getString("click", null));

        prefs("s").edit().putString("date", String.valueOf(now - 3 * 3600000L)).commit();
        activity = start();
        assertEquals("3", text(activity, R.id.time));
        assertEquals("hours ago", text(activity, R.id.date));
        assertEquals("0", prefs("click_ad").getString("click", null));
        assertFalse(prefs("s").contains("date"));
    }

    @Test
    public void firstStartNamesThePlayerWithTheFourDigitCode() throws Exception {
        AddGroupsActivity activity = start();
        String name = prefs("user").getString("user", null);
        // The first start stores "player" plus the four-digit code, and a second start keeps the
        // same name.
        assertEquals("player" + text(activity, R.id.four), name);
        assertTrue(name.matches("player\\d{4}"));
        start();
        assertEquals(name, prefs("user").getString("user", null));
    }
}
