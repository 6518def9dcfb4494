// Stand-in for Google Mobile Ads' banner AdView (no ads are served here). It is an empty View.
// loadAd with a non-empty ad unit id reports onAdLoaded to the listener, an empty or null id
// reports onAdFailedToLoad(3) (3 is the SDK's "no fill"); both are posted on the main looper.
// Nothing else happens by itself: a run clicks the banner by calling getAdListener().onAdClicked().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    // The stand-in draws nothing; every size measures as BANNER (onMeasure below).
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // A banner is 50 dp high, as the SDK's BANNER and SMART_BANNER on a phone.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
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
        final boolean filled = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null)
                    return;
                if (filled)
                    adListener.onAdLoaded();
                else
                    adListener.onAdFailedToLoad(3);
            }
        });
    }
}
