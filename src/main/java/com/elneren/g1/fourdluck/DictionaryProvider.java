/*
 * Answers each suggestion query by loading the shared Dictionary if it isn't yet, taking its
 * prefix matches for the typed text and copying them into an in-memory MatrixCursor, one row per
 * match; the provider stores nothing and rejects every write.
 */
package com.elneren.g1.fourdluck;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.List;

/**
 * Answers the search bar's (and the quick search box's) suggestion queries with the dictionary's
 * matches. searchable.xml sends the typed text as the only selection argument; a picked suggestion
 * comes back to SearchableDictionary as ACTION_VIEW with the number as its data.
 */
public class DictionaryProvider extends ContentProvider {
    /**
     * Order must match the addRow arrays: an id, the number and meaning as the two text lines,
     * then the number again as the data a picked suggestion carries.
     */
    private static final String[] COLUMNS = {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Dictionary dictionary = Dictionary.getInstance();
        dictionary.ensureLoaded(getContext().getResources());
        // Only the first selection argument is read; with none, this throws.
        List<Dictionary.Word> words = dictionary.getMatches(selectionArgs[0]);
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (int i = 0; i < words.size(); i++) {
            Dictionary.Word word = words.get(i);
            // The id is the row's position, 0 upward, as words carry no id of their own.
            cursor.addRow(new Object[] {i, word.word, word.definition, word.word});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
