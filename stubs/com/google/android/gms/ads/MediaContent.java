// Stand-in for Google Mobile Ads' media of a native ad (the SDK is not here); no ad carries one.
package com.google.android.gms.ads;

public interface MediaContent {
}
