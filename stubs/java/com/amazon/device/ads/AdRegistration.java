// Stand-in for the Amazon Mobile Ads SDK's AdRegistration (com.amazon.device.ads): the Amazon SDK
// is not served here, and the stand-in registers with no ad server.
package com.amazon.device.ads;

public final class AdRegistration {
    private AdRegistration() {
    }

    public static void setAppKey(String appKey) {
        // No ad server to register the key with.
    }
}
