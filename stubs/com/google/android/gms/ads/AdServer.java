// Stand-in for the ad network that Google Mobile Ads requests ads from; neither is here. It fills
// every request that names an ad unit and refuses one with an empty ad unit id, answering on the
// main thread as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class AdServer {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdServer() {
    }

    public static void request(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                onFailed.accept(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Empty ad unit id"));
            } else {
                onLoaded.run();
            }
        });
    }
}
