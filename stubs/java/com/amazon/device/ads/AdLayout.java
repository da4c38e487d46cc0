// Stand-in for the Amazon Mobile Ads SDK's AdLayout (com.amazon.device.ads): the Amazon SDK is not
// served here. A plain View of its ad size, showing no ad content; a load reports "loaded" to the
// listener that was set.
package com.amazon.device.ads;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

public class AdLayout extends View implements Ad {
    private final AdSize adSize;
    private AdListener listener;

    public AdLayout(Activity activity, AdSize adSize) {
        super(activity);
        this.adSize = adSize;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(AdTargetingOptions options) {
        listener.onAdLoaded(this, new AdProperties());
        return true;
    }

    public void destroy() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == AdSize.SIZE_AUTO) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(dp(adSize.width), widthMeasureSpec), resolveSize(dp(adSize.height), heightMeasureSpec));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
