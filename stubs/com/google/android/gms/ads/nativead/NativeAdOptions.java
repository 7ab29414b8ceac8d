// Stand-in for Google Mobile Ads' native ad options (the SDK is not here); it carries nothing.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
