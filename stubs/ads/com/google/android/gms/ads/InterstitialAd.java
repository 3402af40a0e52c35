// Stand-in for the Google Mobile Ads SDK's interstitial, an outside ad service not rebuilt here:
// loadAd marks an ad as loaded at once, and show uses it up without showing anything.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean mLoaded = false;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; the SDK's loadAd needs this id set first.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
    }
}
