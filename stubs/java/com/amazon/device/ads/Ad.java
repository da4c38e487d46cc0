// Stand-in for the Amazon Mobile Ads SDK's Ad (com.amazon.device.ads): the Amazon SDK is not
// served here. It is the type that AdListener callbacks receive.
package com.amazon.device.ads;

public interface Ad {
}
