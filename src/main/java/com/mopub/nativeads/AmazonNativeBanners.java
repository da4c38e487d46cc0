/*
 * Loads an Amazon AdLayout banner as a MoPub custom native ad and hands it to MainActivity to
 * show. loadNativeAd returns early if MainActivity already reports a native ad. Otherwise it reads
 * AD_UNIT, AD_HEIGHT and AD_WIDTH from the server extras, registers AD_UNIT as the Amazon app key
 * and applies the same screen-height fit test as the AdMob adapter; only then does it build an
 * AmazonNativeForwardingAd. That object's loadAd maps the dp size to an Amazon AdSize, lays out
 * the AdLayout and installs a listener. On load, the listener wraps the layout in a new
 * RelativeLayout stored on MainActivity and sets thirdPartyNativeAdDidLoad, which makes later
 * loadNativeAd calls return early.
 */
package com.mopub.nativeads;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.obsaRo.solitaireGooglePlay.MainActivity;

import java.util.Map;

/**
 * Holds no state of its own; the state it touches is the flags on MainActivity and the static
 * Amazon app key.
 */
public class AmazonNativeBanners extends CustomEventNative {

    @Override
    protected void loadNativeAd(final Context context,
                                final CustomEventNativeListener customEventNativeListener,
                                final Map<String, Object> localExtras,
                                final Map<String, String> serverExtras) {
        Log.d("Native", "Amazon Native Banners REQ");
        try {
            // The context must be MainActivity; a failed cast is printed and loading continues. An
            // early return calls no listener method, so MoPub hears neither a load nor a failure.
            if (((MainActivity) context).thirdPartyNativeAdDidLoad || ((MainActivity) context).nativeAdLoaded) {
                Log.d("Native", "Amazon Native  Already Loaded");
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // AD_UNIT is checked here. An AD_HEIGHT or AD_WIDTH that is absent or not a number is
        // reported as the same configuration error.
        if (extrasAreValid(serverExtras)) {
            final String adUnitId = serverExtras.get("AD_UNIT");
            final int adHeight;
            final int adWidth;
            try {
                adHeight = Integer.parseInt(serverExtras.get("AD_HEIGHT"));
                adWidth = Integer.parseInt(serverExtras.get("AD_WIDTH"));
            } catch (NumberFormatException e) {
                customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
                return;
            }

            // The AD_UNIT value goes to the static AdRegistration before the fit test, so it is
            // set even when the test below rejects the ad.
            AdRegistration.setAppKey(adUnitId);
            //Convert to pixelFormat
            final int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adHeight, context.getResources().getDisplayMetrics());
            final int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWidth, context.getResources().getDisplayMetrics());

            Log.d("AmazonREQ_S", String.valueOf(adWidth) + "," + String.valueOf(adHeight));
            Log.d("AmazonREQDP", String.valueOf(itemWidth) + "," + String.valueOf(itemHeight));

            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int heightPixels = displayMetrics.heightPixels;

            // Screen height in dp is taken from the physical xdpi: 1920 px at an xdpi of 480 is
            // 640 dp, which leaves 576 dp once a tenth is removed.
            int pixelheightdp = Math.round(heightPixels / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));

            int baseMenuHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 135, context.getResources().getDisplayMetrics());

            int reqHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adHeight, context.getResources().getDisplayMetrics());

            // Keep a tenth free, then convert back to px: 576 dp is 1728 px at density 3. The ad
            // height is then subtracted in px.
            int tempMaxNativeCelingSpace = pixelheightdp - (pixelheightdp / 10);
            int maxNativeCelingSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tempMaxNativeCelingSpace, context.getResources().getDisplayMetrics());
            maxNativeCelingSpace = maxNativeCelingSpace - reqHeight;

            Log.d("Native", "Max size: " + maxNativeCelingSpace);
            Log.d("Native", "Req size: " + (reqHeight + baseMenuHeight));
            // Reject ads that would not fit with the 135 dp menu. At density 3 and height 50, 150
            // + 405 = 555 px is checked against 1728 - 150 = 1578.
            if ((reqHeight + baseMenuHeight) > maxNativeCelingSpace) {
                customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_REQUEST);
            } else {
                // Unlike the AdMob adapter, the ad object gets dp sizes and creates its own
                // AdLayout inside loadAd.
                final AmazonNativeForwardingAd amazonNativeForwardingAd = new AmazonNativeForwardingAd(context, customEventNativeListener, adWidth, adHeight);
                amazonNativeForwardingAd.loadAd();
            }
        } else {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
        }
    }

    /**
     * Only AD_UNIT is checked here; a bad AD_HEIGHT or AD_WIDTH is caught by the parse above.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        final String adunit_id = serverExtras.get("AD_UNIT");
        return (adunit_id != null && adunit_id.length() > 0);
    }

    /**
     * Holds one Amazon AdLayout for MoPub. loadAd creates the layout, so destroy called before
     * loadAd finds it null and does nothing.
     */
    static class AmazonNativeForwardingAd extends BaseForwardingNativeAd {
        private final Context mContext;
        private final CustomEventNativeListener mCustomEventNativeListener;
        private final int mAdWidth;
        private final int mAdHeight; // original height in DP
        /**
         * Top margin in dp. getAmazonAdFromSize sets it to 10 for 300x250, to 8 for 300x50 and
         * 320x50, and leaves it at 0 otherwise; onAdLoaded reuses it to size the container.
         */
        private int topMargin = 0;
        AdLayout amazonAdLayout;

        AmazonNativeForwardingAd(final Context context,
                                 final CustomEventNativeListener customEventNativeListener,
                                 final int adWidth,
                                 int adHeight) {
            mContext = context;
            mCustomEventNativeListener = customEventNativeListener;
            mAdWidth = adWidth;
            mAdHeight = adHeight;
        }

        @Override
        public void prepare(@Nullable final View view) {
            // With both trackers overridden, impressions and clicks come from the
            // notifyAdImpressed and notifyAdClicked calls in the listener.
            setOverridingImpressionTracker(true);
            setOverridingClickTracker(true);
            super.prepare(view);
        }

        @Override
        public void clear(View view) {
            // Nothing is detached here, so the AdLayout stays in MainActivity's container.
            return;
        }

        @Override
        public void destroy() {
            if (amazonAdLayout != null) {
                amazonAdLayout.destroy();
            }
        }

        /**
         * Only exact dp pairs map to fixed Amazon sizes: 300x250, 300x50, 320x50, 600x90, 728x90
         * and 1024x50. Any other pair, such as 320x100, gets SIZE_AUTO. The caller casts the
         * context to Activity, so the context must be one.
         */
        private AdLayout getAmazonAdFromSize(final Activity activity, final int height, final int width) {
            AdLayout adLayout;
            if (width == 300 && height == 250) {
                adLayout = new AdLayout(activity, AdSize.SIZE_300x250);
                topMargin = 10;
            } else if (width == 300 && height == 50) {
                adLayout = new AdLayout(activity, AdSize.SIZE_300x50);
                topMargin = 8;
            } else if (width == 320 && height == 50) {
                adLayout = new AdLayout(activity, AdSize.SIZE_320x50);
                topMargin = 8;
            } else if (width == 600 && height == 90) {
                adLayout = new AdLayout(activity, AdSize.SIZE_600x90);
            } else if (width == 728 && height == 90) {
                adLayout = new AdLayout(activity, AdSize.SIZE_728x90);
            } else if (width == 1024 && height == 50) {
                adLayout = new AdLayout(activity, AdSize.SIZE_1024x50);
            } else {
                adLayout = new AdLayout(activity, AdSize.SIZE_AUTO);
            }

            final int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, mContext.getResources().getDisplayMetrics());
            final int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mContext.getResources().getDisplayMetrics());

            // Only a left margin is set. A 300 dp ad gets (320 - 300) / 2 = 10 dp inside the 320
            // dp container. The difference uses mAdWidth, which equals width when loadAd makes the
            // call.
            int itemMargin = 0;
            if (width < 320) {
                final int diffInSize = (320 - mAdWidth) / 2;
                itemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, diffInSize, mContext.getResources().getDisplayMetrics());
            }
            final int topBottomItemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMargin, mContext.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            lp.leftMargin = itemMargin;
            lp.topMargin = topBottomItemMargin;
            adLayout.setLayoutParams(lp);

            return adLayout;
        }

        void loadAd() {

            // The height comes first here, matching the helper's parameter order.
            amazonAdLayout = getAmazonAdFromSize((Activity) mContext, mAdHeight, mAdWidth);

            // The listener is attached before loadAd so that no callback is missed.
            amazonAdLayout.setListener(new com.amazon.device.ads.AdListener() {

                @Override
                public void onAdLoaded(Ad ad, AdProperties properties) {

                    Log.d("Amazon NATIVE", "LOADED");
                    // The container is 320 dp wide and as tall as the ad plus the top margin on
                    // both sides: 250 dp with a 10 dp margin gives 270 dp, with 1 dp left below
                    // it.
                    final int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mAdHeight, mContext.getResources().getDisplayMetrics());
                    final int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, mContext.getResources().getDisplayMetrics());
                    final int topBottomItemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMargin, mContext.getResources().getDisplayMetrics());
                    final int oneDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mContext.getResources().getDisplayMetrics());

                    MainActivity ma = (MainActivity) mContext;
                    final RelativeLayout.LayoutParams adViewLLpConatiner = new RelativeLayout.LayoutParams(itemWidth, (itemHeight + (topBottomItemMargin * 2)));
                    adViewLLpConatiner.bottomMargin = oneDp;

                    ma.thirldPartyNativeAdContainerView = new RelativeLayout(mContext);
                    ma.thirldPartyNativeAdContainerView.setLayoutParams(adViewLLpConatiner);
                    ma.thirldPartyNativeAdContainerView.addView(amazonAdLayout);
                    // Setting this flag makes later loadNativeAd calls return early while it stays
                    // set. No parent check is made here, so each load callback builds a new
                    // container.
                    ma.thirdPartyNativeAdDidLoad = true;

                    mCustomEventNativeListener.onNativeAdLoaded(AmazonNativeForwardingAd.this);
                    notifyAdImpressed();
                    // MainActivity receives the dp height and width.
                    ma.setAmazonNativeBanner(mAdHeight, mAdWidth);
                }

                @Override
                public void onAdFailedToLoad(Ad ad, AdError adError) {

                    // Amazon error codes map like the AdMob ones: internal to configuration error,
                    // request error to invalid request, network to invalid state, no fill to no
                    // fill, and anything else to UNSPECIFIED.
                    if (AdError.ErrorCode.INTERNAL_ERROR == adError.getCode()) {
                        // Something happened internally
                        Log.d("Amazon NATIVE", "FAILED ERROR_CODE_INTERNAL_ERROR");
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
                    } else if (AdError.ErrorCode.REQUEST_ERROR == adError.getCode()) {
                        // Invalid Ad Request
                        Log.d("Amazon NATIVE", "FAILED ERROR_CODE_INVALID_REQUEST");
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_REQUEST);
                    } else if (AdError.ErrorCode.NETWORK_ERROR == adError.getCode()) {
                        // Network error
                        Log.d("Amazon NATIVE", "FAILED ERROR_CODE_NETWORK_ERROR");
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_STATE);
                    } else if (AdError.ErrorCode.NO_FILL == adError.getCode()) {
                        Log.d("Amazon NATIVE", "FAILED ERROR_CODE_NO_FILL ");
                        // NO FILL
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                    } else {
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                    }

                }

                @Override
                public void onAdExpanded(Ad ad) {
                    Log.d("Amazon Native", "Ad Opened");
                    // Expansion counts as the click, because prepare overrides the click tracker;
                    // collapse and dismiss report nothing.
                    notifyAdClicked();
                }

                @Override
                public void onAdCollapsed(Ad ad) {
                }

                @Override
                public void onAdDismissed(Ad ad) {
                }
            });
            // Default targeting options are used; the result arrives only through the listener
            // above.
            amazonAdLayout.loadAd(new AdTargetingOptions());
        }

    }
}
