// Stand-in for what Google Mobile Ads' full-screen ads share (the SDK is not here). No ad is
// drawn: showing reports the impression, then the dismissal, as a viewer that closes at once.
package com.google.android.gms.ads;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Runs whileShown between the impression and the dismissal. */
    protected void present(Runnable whileShown) {
        if (callback != null) {
            callback.onAdImpression();
        }
        whileShown.run();
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
