// Stand-in for Google Mobile Ads' initialization listener (the SDK is not here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
