// Stand-in for the Play Games SDK's entry point; the SDK and its services are not here.
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {
    /**
     * Empty here; the real SDK needs this call before any Play Games client is used.
     */
    public static void initialize(Context context) {
    }
}
