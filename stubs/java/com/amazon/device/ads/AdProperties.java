// Stand-in for the Amazon Mobile Ads SDK's AdProperties (com.amazon.device.ads): the Amazon SDK is
// not served here. No caller reads a property of a loaded ad.
package com.amazon.device.ads;

public class AdProperties {
}
