// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads): the Google Mobile Ads SDK
// is not served here. No caller reads the size back: the adapter sizes the view by its layout.
package com.google.android.gms.ads;

public final class AdSize {
    public AdSize(int width, int height) {
    }
}
