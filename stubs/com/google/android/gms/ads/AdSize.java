// Stand-in for Google Mobile Ads' banner size (the SDK is not here), in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** The standard banner's height, in dp. */
    static final int BANNER_HEIGHT = 50;

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 dp high here; the SDK varies it.
        return new AdSize(width, BANNER_HEIGHT);
    }
}
