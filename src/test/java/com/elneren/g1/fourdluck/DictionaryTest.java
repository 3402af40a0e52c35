/*
 * Robolectric tests of the number search. An ACTION_SEARCH intent fills SearchableDictionary's
 * list with the dictionary's prefix matches in file order. A tapped row or a picked suggestion
 * starts WordActivity with the number and meaning as extras and finishes the search screen, and
 * the suggestion provider answers SearchManager's query. Each activity goes through start, so the
 * media setup comes before every launch.
 */
package com.elneren.g1.fourdluck;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TwoLineListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SearchableDictionary start(Intent intent) {
        // Robolectric's MediaPlayer fails on a data source it has no media info for; this answers
        // every source with a 100 ms clip that needs no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // setup() runs the activity through create, start and resume to visible, so its views are
        // ready when read.
        return Robolectric.buildActivity(SearchableDictionary.class, intent).setup().get();
    }

    private SearchableDictionary search(String query) {
        return start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
    }

    private static List<String> numbers(List<Dictionary.Word> words) {
        List<String> numbers = new ArrayList<String>();
        for (Dictionary.Word word : words) numbers.add(word.word);
        return numbers;
    }

    @Test
    public void searchListsEveryNumberWithThePrefix() {
        SearchableDictionary activity = search("1");
        ListView list = (ListView) activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(((TwoLineListItem) adapter.getView(i, null, list)).getText1().getText().toString());
        }
        // Prefix "1" must give these five, in the resource's order; row 3 is 1234.
        assertEquals(Arrays.asList("1001", "1023", "1088", "1234", "1357"), shown);
        TwoLineListItem row = (TwoLineListItem) adapter.getView(3, null, list);
        assertEquals("Climb a ladder", row.getText2().getText().toString());
        // Results mode shows the back button and hides the main screen's search, lucky pick and
        // fortune buttons.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Search).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnluckypick).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnfortune).getVisibility());

        // Position and id 3 pick the fourth row, so the word screen must get 1234 and its meaning,
        // and the search screen must finish.
        list.performItemClick(row, 3, 3);
        Intent word = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordActivity.class.getName(), word.getComponent().getClassName());
        assertEquals("1234", word.getStringExtra("word"));
        assertEquals("Climb a ladder", word.getStringExtra("definition"));
        assertTrue(activity.isFinishing());

        // "12" narrows to one number and "a" matches none.
        assertEquals(1, ((ListView) search("12").findViewById(R.id.list)).getAdapter().getCount());
        assertEquals(0, ((ListView) search("a").findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void matchingTakesTheLeadingDigits() {
        Dictionary dictionary = Dictionary.getInstance();
        dictionary.ensureLoaded(context.getResources());
        assertEquals(Arrays.asList("1234"), numbers(dictionary.getMatches("1234")));
        // A full number matches only itself, "0" lists the four keys that start with it, and an
        // absent or over-long number gives an empty list.
        assertEquals(Arrays.asList("0011", "0023", "0105", "0168"), numbers(dictionary.getMatches("0")));
        assertTrue(dictionary.getMatches("4321").isEmpty());
        assertTrue(dictionary.getMatches("12345").isEmpty());
    }

    @Test
    public void suggestionsListTheMatchesAndOpenTheWordScreen() throws Exception {
        // Registers the provider under the authority the searchable metadata names, so
        // SearchManager's query reaches it.
        Robolectric.setupContentProvider(DictionaryProvider.class, "com.elneren.g1.fourdluck.DictionaryProvider");
        SearchableInfo searchable = SearchableInfo.getActivityMetaData(context, context.getPackageManager()
                .getActivityInfo(new ComponentName(context, SearchableDictionary.class), PackageManager.GET_META_DATA), 0);
        assertEquals(Intent.ACTION_VIEW, searchable.getSuggestIntentAction());
        // getSuggestions builds the provider URI from that metadata and sends "10" as the
        // selection argument, giving the three numbers that start with 10.
        Cursor cursor = context.getSystemService(SearchManager.class).getSuggestions(searchable, "10");
        List<String> rows = new ArrayList<String>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)) + " "
                    + cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2)) + " "
                    + cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
        }
        cursor.close();
        assertEquals(Arrays.asList("1001 Candle 1001", "1023 Bicycle 1023", "1088 Golden fish 1088"), rows);

        // An ACTION_VIEW intent with the number as its data is what a picked suggestion sends; the
        // activity must look the number up, open the word screen and finish.
        SearchableDictionary activity = start(new Intent(searchable.getSuggestIntentAction(), Uri.parse("1088")));
        Intent word = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordActivity.class.getName(), word.getComponent().getClassName());
        assertEquals("1088", word.getStringExtra("word"));
        assertEquals("Golden fish", word.getStringExtra("definition"));
        assertTrue(activity.isFinishing());
    }
}
