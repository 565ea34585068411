/*
 * Runs the home screen under Robolectric against the in-memory database stub. Each test pushes
 * groups into groups_telegram, sets the category and language prefs, builds the activity and reads
 * the titles its list shows. The stub hands child events to the main looper, so start() must flush
 * that looper before the list is read. The tests cover filtering, promoted-first order, the link
 * and points a join gives, and the bottom bar.
 */
package com.allara.telegram.app;

import static com.allara.telegram.app.Screens.opened;
import static com.allara.telegram.app.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTelegramActivityTest {

    /** Stores a group as the add form does; the category keeps each test's groups apart. */
    private static void group(String title, String category, String language, String promote) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("description", title + " chat");
        map.put("url", "https://t.me/" + title);
        map.put("category", category);
        map.put("language", language);
        map.put("promote", promote);
        FirebaseDatabase.getInstance().getReference("groups_telegram").push().updateChildren(map);
    }

    private static HomeTelegramActivity start() throws InterruptedException {
        HomeTelegramActivity home = Robolectric.buildActivity(HomeTelegramActivity.class).setup().get();
        // settle(0) only runs what is already posted, mainly the onChildAdded calls for stored
        // groups; without it the list would still be empty.
        Screens.settle(0);
        return home;
    }

    private static List<Object> titles(HomeTelegramActivity home) {
        ListView list = home.findViewById(R.id.listview1);
        List<Object> titles = new ArrayList<>();
        for (int k = 0; k < list.getCount(); k++) {
            // Each row's item is a map like the one group() stores, so its title identifies the
            // row.
            titles.add(((HashMap<?, ?>) list.getItemAtPosition(k)).get("title"));
        }
        return titles;
    }

    @Test
    public void listsTheGroupsOfTheCategoryAndLanguageWithPromotedOnesFirst() throws Exception {
        group("animals_en", "Animals", "English", "normal");
        group("animals_ar", "Animals", "Arabic", "normal");
        // The Arabic filter below still shows this group, so a group with an empty language
        // matches any language.
        group("animals_any", "Animals", "", "normal");
        group("animals_top", "Animals", "Arabic", "top");
        group("food_ar", "Food", "Arabic", "hot");
        prefs("category").edit().putString("c", "Animals").commit();
        prefs("language").edit().putString("L", "Arabic").commit();
        // The top-promoted group leads although it was pushed last; the rest keep push order.
        assertEquals(List.of("animals_top", "animals_ar", "animals_any"), titles(start()));

        prefs("language").edit().remove("L").commit();
        assertEquals(List.of("animals_top", "animals_en", "animals_ar", "animals_any"), titles(start()));

        prefs("category").edit().remove("c").commit();
        prefs("language").edit().putString("L", "Arabic").commit();
        List<Object> all = titles(start());
        // With no category, groups of both categories appear; only membership is checked, not
        // order.
        assertTrue(all.containsAll(List.of("animals_top", "food_ar", "animals_ar", "animals_any")));
        assertFalse(all.contains("animals_en"));
    }

    @Test
    public void joiningOpensTheLinkAndAddsTheJoinReward() throws Exception {
        group("sports_top", "Sports", "English", "top");
        group("sports_normal", "Sports", "English", "normal");
        prefs("category").edit().putString("c", "Sports").commit();
        // The reward for joining a top group is read from this pref as a string.
        prefs("n").edit().putString("top", "15").commit();
        HomeTelegramActivity home = start();
        ListView list = home.findViewById(R.id.listview1);
        int top = titles(home).indexOf("sports_top");
        // The position is looked up by title because promotion reorders the rows.
        list.performItemClick(null, top, top);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://t.me/sports_top", view.getDataString());
        // Points are kept as a string; the first join, of the top group, gives the configured 15.
        assertEquals("15", prefs("points").getString("points_", null));
        int normal = titles(home).indexOf("sports_normal");
        list.performItemClick(null, normal, normal);
        // 15 plus 5: here a normal group adds 5, with no pref set for it.
        assertEquals("20", prefs("points").getString("points_", null));
    }

    @Test
    public void bottomBarLeadsToCategoriesAndTheForm() throws Exception {
        HomeTelegramActivity home = start();
        home.findViewById(R.id.category_).performClick();
        // opened() consumes the started intent, so the next check sees only the form's intent.
        assertEquals("CategoryTelegramActivity", opened(home));
        home.findViewById(R.id.add_).performClick();
        assertEquals("AddGroupsActivity", opened(home));
    }
}
