/*
 * Robolectric tests of CategoryTelegramActivity: its category tiles and language buttons, the
 * bottom bar and back button, the premium text, and the bar colours and interstitial ad set up at
 * start. Each check reads the "category" and "language" preferences that HomeTelegramActivity
 * filters by, or the screen opened next.
 */
package com.allara.telegram.app;

import static com.allara.telegram.app.Screens.opened;
import static com.allara.telegram.app.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryTelegramActivityTest {

    /**
     * Each pair is a tile's view id and the exact label it must store as "c", the value Home
     * compares with a group's category.
     */
    private static final Object[][] TILES = {
            {R.id.linear153, "Business"}, {R.id.linear149, "Women's World"}, {R.id.linear145, "Boys and girls"},
            {R.id.linear141, "Photos and videos"}, {R.id.linear133, "Entertainment"}, {R.id.linear129, "Games & Apps"},
            {R.id.linear112, "Earn money"}, {R.id.linear115, "Islamic"}, {R.id.linear118, "Animals"},
            {R.id.linear121, "News"}, {R.id.linear95, "Education & Book"}, {R.id.linear98, "Technology"},
            {R.id.linear101, "Marketing"}, {R.id.linear36, "Food"}, {R.id.linear79, "Sports"}, {R.id.linear83, "Others"}};

    private CategoryTelegramActivity start() {
        return Robolectric.buildActivity(CategoryTelegramActivity.class).setup().get();
    }

    /**
     * Reads the private mInterstitialAd field; null means no ad is loaded or the loaded one was
     * already shown.
     */
    private static Object interstitial(CategoryTelegramActivity activity) {
        return Screens.field(activity, "mInterstitialAd");
    }

    @Test
    public void eachTileStoresItsLabelAndOpensHome() {
        CategoryTelegramActivity activity = start();
        // All tiles are clicked on one activity, each overwriting "c" with its own label.
        for (Object[] tile : TILES) {
            activity.findViewById((Integer) tile[0]).performClick();
            assertEquals("HomeTelegramActivity", opened(activity));
            assertEquals(tile[1], prefs("category").getString("c", null));
        }
    }

    @Test
    public void languageButtonsStoreTheLanguageAndClearTheCategory() {
        CategoryTelegramActivity activity = start();
        int[] buttons = {R.id.btn1, R.id.btn2};
        String[] languages = {"English", "Arabic"};
        for (int k = 0; k < 2; k++) {
            // The category is set again before each button, so every click is shown to clear it.
            prefs("category").edit().putString("c", "News").commit();
            activity.findViewById(buttons[k]).performClick();
            assertEquals("HomeTelegramActivity", opened(activity));
            assertEquals(languages[k], prefs("language").getString("L", null));
            assertFalse(prefs("category").contains("c"));
        }
    }

    @Test
    public void bottomBarAndBackLeadHomeOrToTheForm() {
        CategoryTelegramActivity activity = start();
        prefs("category").edit().putString("c", "News").commit();
        // Even with "Arabic" stored, home_ resets the language to "English" and clears the
        // category.
        prefs("language").edit().putString("L", "Arabic").commit();
        activity.findViewById(R.id.home_).performClick();
        assertEquals("HomeTelegramActivity", opened(activity));
        assertFalse(prefs("category").contains("c"));
        assertEquals("English", prefs("language").getString("L", null));
        // add_ opens the form, while the logo row and the back button return home.
        activity.findViewById(R.id.add_).performClick();
        assertEquals("AddGroupsActivity", opened(activity));
        activity.findViewById(R.id.linear17).performClick();
        assertEquals("HomeTelegramActivity", opened(activity));
        activity.onBackPressed();
        assertEquals("HomeTelegramActivity", opened(activity));
    }

    @Test
    public void premiumStartsAPurchaseThatIsNeverMade() {
        CategoryTelegramActivity activity = start();
        activity.findViewById(R.id.text_p).performClick();
        // The premium text only raises a "click" toast here.
        assertEquals("click", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startUpColoursTheBarsAndTheProbesAnswerLoadsAnAdThatShowsOnce() throws Exception {
        prefs("id_admob").edit().putString("inter", "unit-inter").commit();
        Screens.probe(true);
        CategoryTelegramActivity activity = start();
        // Start-up sets the status bar to #598FBA and the navigation bar to white.
        assertEquals(Color.parseColor("#598FBA"), activity.getWindow().getStatusBarColor());
        assertEquals(Color.WHITE, activity.getWindow().getNavigationBarColor());
        Screens.waitUntil(() -> interstitial(activity) != null);
        // Once the ad has loaded, Entertainment opens Home without showing it, Business shows it
        // and clears the field, and Women's World still stores its category with no ad left.
        activity.findViewById(R.id.linear133).performClick();
        assertNotNull("Entertainment shows no ad", interstitial(activity));
        activity.findViewById(R.id.linear153).performClick();
        assertNull("Business shows the ad", interstitial(activity));
        activity.findViewById(R.id.linear149).performClick();
        assertEquals("Women's World", prefs("category").getString("c", null));
    }
}
