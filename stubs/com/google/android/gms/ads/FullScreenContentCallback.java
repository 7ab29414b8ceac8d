// Stand-in for Google Mobile Ads' callback of a full-screen ad's display (the SDK is not here).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
