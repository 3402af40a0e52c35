/*
 * Reads a text resource of "key - text" lines into Word pairs on first demand and answers prefix
 * queries over them. The shared instance exists from class load but stays empty until ensureLoaded
 * gets Resources, so callers load before they query. Both methods lock the instance, so no query
 * sees a half-read list.
 */
package com.elneren.g1.fourdluck;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The number dictionary. Its raw resource holds one "number - meaning" a line; it is read once,
 * and a query lists, in the file's order, every number that starts with it.
 */
public class Dictionary {
    private static final Dictionary sInstance = new Dictionary(R.raw.definitions);

    public static Dictionary getInstance() {
        return sInstance;
    }

    public static class Word {
        public final String word;
        public final String definition;

        Word(String word, String definition) {
            this.word = word;
            this.definition = definition;
        }
    }

    private final int mRawResource;
    private final List<Word> mWords = new ArrayList<Word>();
    private boolean mLoaded = false;

    protected Dictionary(int rawResource) {
        mRawResource = rawResource;
    }

    public synchronized void ensureLoaded(Resources resources) {
        if (mLoaded) return;
        BufferedReader reader = new BufferedReader(new InputStreamReader(resources.openRawResource(mRawResource)));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Limit 2 splits at the first " - " only, so "1234 - Climb a ladder - up" keeps
                // "Climb a ladder - up" whole; a line with no separator is skipped.
                String[] strings = line.split(" - ", 2);
                if (strings.length == 2) mWords.add(new Word(strings[0].trim(), strings[1].trim()));
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        mLoaded = true;
    }

    public synchronized List<Word> getMatches(String query) {
        List<Word> matches = new ArrayList<Word>();
        for (Word word : mWords) {
            // An empty query matches every word; before loading, every query gives an empty list.
            if (word.word.startsWith(query)) matches.add(word);
        }
        return matches;
    }
}
