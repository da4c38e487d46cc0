/*
 * Runs every check of NativeAdTestBase against AmazonNativeBanners, which event() hands to each
 * inherited test.
 */
package com.mopub.nativeads;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonNativeBannersTest extends NativeAdTestBase {
    private final AmazonNativeBanners event = new AmazonNativeBanners();

    @Override
    CustomEventNative event() {
        return event;
    }
}
