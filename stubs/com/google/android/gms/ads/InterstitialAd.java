// Stand-in for Google Mobile Ads' InterstitialAd (no ads are served here, nothing is shown).
// loadAd with a non-empty ad unit id makes it loaded and reports onAdLoaded, an empty or null id
// reports onAdFailedToLoad(3) (3 is the SDK's "no fill"); both are posted on the main looper.
// show() when loaded reports onAdOpened and, as the real ad, uses the ad up (isLoaded() is false
// until the next load). Nothing else happens by itself: a run clicks or closes the ad by calling
// getAdListener().onAdClicked() / onAdClosed().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = false;
        final boolean filled = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = filled;
                if (adListener == null)
                    return;
                if (filled)
                    adListener.onAdLoaded();
                else
                    adListener.onAdFailedToLoad(3);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (adListener != null)
                adListener.onAdOpened();
        }
    }
}
