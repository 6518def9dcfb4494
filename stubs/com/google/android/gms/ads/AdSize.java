// Stand-in for Google Mobile Ads' AdSize (no ads are served here): the sizes are only names.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
