// Stand-in for Google Mobile Ads' earned reward (the SDK is not here); it carries nothing.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
