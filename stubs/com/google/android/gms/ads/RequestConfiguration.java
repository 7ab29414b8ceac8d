// Stand-in for Google Mobile Ads' request configuration (the SDK is not here). With no ad network
// here, there are no test requests to mark, so the test devices are taken and not kept.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
