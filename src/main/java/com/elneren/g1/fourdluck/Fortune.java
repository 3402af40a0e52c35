/*
 * Reuses Dictionary's loading and prefix matching over R.raw.fortune through its own eager
 * singleton, empty until ensureLoaded.
 */
package com.elneren.g1.fourdluck;

/**
 * The fortune quotes: one "key - quote" line for each three-digit key 000 to 999, read and
 * matched as the dictionary is.
 */
public class Fortune extends Dictionary {
    private static final Fortune sInstance = new Fortune();

    private Fortune() {
        super(R.raw.fortune);
    }

    public static Fortune getInstance() {
        return sInstance;
    }
}
