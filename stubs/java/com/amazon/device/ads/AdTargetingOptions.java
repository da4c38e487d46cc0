// Stand-in for the Amazon Mobile Ads SDK's AdTargetingOptions (com.amazon.device.ads): the Amazon
// SDK is not served here, and the stand-in runs no auction for a floor price to bound.
package com.amazon.device.ads;

public class AdTargetingOptions {
    public AdTargetingOptions setFloorPrice(long floorPrice) {
        return this;
    }
}
