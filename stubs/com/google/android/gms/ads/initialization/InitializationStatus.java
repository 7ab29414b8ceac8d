// Stand-in for Google Mobile Ads' initialization status (the SDK is not here); it carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
