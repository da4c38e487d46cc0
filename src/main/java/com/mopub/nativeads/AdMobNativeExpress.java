/*
 * Loads an AdMob AdView as a MoPub custom native ad and hands the loaded view to MainActivity to
 * show. loadNativeAd returns early if MainActivity already reports a native ad. Otherwise it reads
 * AD_UNIT, AD_HEIGHT and AD_WIDTH from the server extras and checks that the ad and a fixed menu
 * fit in the screen height; only then does it build an AdMobNativeExpressAd and call its loadAd.
 * loadAd sizes and lays out the AdView and installs a listener. On the first successful load the
 * listener wraps the view in a new RelativeLayout stored on MainActivity, sets
 * thirdPartyNativeAdDidLoad and reports the ad to MoPub; once that flag is set, later loadNativeAd
 * calls return without calling the listener.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obsaRo.solitaireGooglePlay.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; each loadNativeAd call works only from its arguments and the flags on
 * MainActivity.
 */
public class AdMobNativeExpress extends CustomEventNative {

    @Override
    protected void loadNativeAd(final Context context,
                                final CustomEventNativeListener customEventNativeListener,
                                final Map<String, Object> localExtras,
                                final Map<String, String> serverExtras) {
        Log.d("AdMobNativeExpress", "REQ");
        // The context must be MainActivity for these flags; if the cast fails, the exception is
        // printed and loading goes on as if no ad were loaded. An early return calls no listener
        // method, so MoPub hears of neither a load nor a failure.
        try {
            if (((MainActivity) context).thirdPartyNativeAdDidLoad || ((MainActivity) context).nativeAdLoaded) {
                Log.d("Native", "Admob Already Loaded");
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // AD_UNIT is checked here. An AD_HEIGHT or AD_WIDTH that is absent or not a number is
        // reported as the same configuration error.
        if (extrasAreValid(serverExtras)) {
            final String adUnitId = serverExtras.get("AD_UNIT");

            final int requestHeight;
            final int requestWidth;
            try {
                requestHeight = Integer.parseInt(serverExtras.get("AD_HEIGHT"));
                requestWidth = Integer.parseInt(serverExtras.get("AD_WIDTH"));
            } catch (NumberFormatException e) {
                customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
                return;
            }

            //Convert to pixelFormat
            int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, requestHeight, context.getResources().getDisplayMetrics());
            int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, requestWidth, context.getResources().getDisplayMetrics());

            Log.d("AdMobNativeExpressREQ_S", String.valueOf(requestWidth) + "," + String.valueOf(requestHeight));
            Log.d("AdMobNativeExpressREQDP", String.valueOf(itemWidth) + "," + String.valueOf(itemHeight));

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int heightPixels = displayMetrics.heightPixels;

            // Screen height in dp is taken from the physical horizontal dpi, not the density
            // bucket: 1920 px at an xdpi of 480 gives 1920 / 3 = 640 dp.
            int pixelheightdp = Math.round(heightPixels / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));

            int baseMenuHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 135, context.getResources().getDisplayMetrics());

            int reqHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, requestHeight, context.getResources().getDisplayMetrics());

            // Integer division keeps at least nine tenths: 640 - 64 = 576 dp, which at density 3
            // is the 1728 px used in the example below.
            int tempMaxNativeCelingSpace = pixelheightdp - (pixelheightdp / 10);
            int maxNativeCelingSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tempMaxNativeCelingSpace, context.getResources().getDisplayMetrics());


            // The ad height is subtracted in px, like the space it is taken from.
            maxNativeCelingSpace = maxNativeCelingSpace - reqHeight;

            Log.d("Native", "Max size: " + maxNativeCelingSpace);
            Log.d("Native", "Req size: " + (reqHeight + baseMenuHeight));
            // Reject ads that would not fit together with the 135 dp menu. With AD_HEIGHT 100 at
            // density 3, 300 + 405 = 705 px is checked against 1728 - 300 = 1428, so the ad is
            // requested.
            if ((reqHeight + baseMenuHeight) > maxNativeCelingSpace) {
                // No AdMob request is made in this branch. Because the ad height is both
                // subtracted from the space and added to the request, the test passes only when
                // twice the ad height plus 135 dp fits in nine tenths of the screen.
                customEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_REQUEST);
            } else {
                // A new AdView is made for each request, and the ad object gets both the px sizes
                // and the server's dp sizes.
                final AdMobNativeExpressAd adMobAd = new AdMobNativeExpressAd(context, customEventNativeListener, new AdView(context), adUnitId, itemWidth, itemHeight, requestWidth, requestHeight);
                adMobAd.loadAd();
            }
        } else {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
        }
    }

    /**
     * Only AD_UNIT is checked: it must be present and non-empty, or loadNativeAd reports a
     * configuration error.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        final String adunit_id = serverExtras.get("AD_UNIT");
        return (adunit_id != null && adunit_id.length() > 0);
    }

    /**
     * Wraps one AdView for MoPub. Call loadAd once after construction; the listener it installs
     * reports load, click and failure back to MoPub.
     */
    static class AdMobNativeExpressAd extends BaseForwardingNativeAd {

        private final Context mContext;
        private final CustomEventNativeListener mCustomEventNativeListener;
        private final String mAdUnit;
        /**
         * mAdWidth and mAdHeight are in px; mReqWidth and mReqHeight are the server's dp values.
         */
        private final int mAdWidth;
        private final int mAdHeight;
        private final int mReqWidth;
        private final int mReqHeight;
        /**
         * Top margin in dp. loadAd chooses it, and onAdLoaded reads it again to size the
         * container.
         */
        int topMargin = 0;
        final AdView mNativeExpressAdView;

        AdMobNativeExpressAd(final Context context,
                             final CustomEventNativeListener customEventNativeListener,
                             final AdView nativeExpressAdView,
                             final String adUnit,
                             final int itemWidth,
                             final int itemHeight,
                             final int reqWidth,
                             final int reqHeight) {
            mContext = context;
            mCustomEventNativeListener = customEventNativeListener;
            mAdUnit = adUnit;
            mAdWidth = itemWidth;
            mAdHeight = itemHeight;
            mNativeExpressAdView = nativeExpressAdView;
            mReqWidth = reqWidth;
            mReqHeight = reqHeight;
        }

        @Override
        public void prepare(@Nullable final View view) {
            // With both trackers overridden, impressions and clicks are reported by the
            // notifyAdImpressed and notifyAdClicked calls in the ad listener.
            setOverridingImpressionTracker(true);
            setOverridingClickTracker(true);
            super.prepare(view);
        }

        @Override
        public void clear(View view) {
            // Nothing is detached here, so the AdView stays in whatever container holds it.
            return;
        }

        @Override
        public void destroy() {
            // Only the AdView is released; the container and flag on MainActivity are left as they
            // are.
            mNativeExpressAdView.destroy();
        }

        void loadAd() {
            final float scale = mContext.getResources().getDisplayMetrics().density;
            // Converts back to dp for the AdSize, truncating: 100 dp at density 2.625 is 262 px,
            // which gives 99 dp here.
            final int hDP = (int) (mAdHeight / scale);
            final int wDP = (int) (mAdWidth / scale);
            AdSize nativeAdSize = new AdSize(wDP, hDP);

            Log.d("AdMobNativeExpressDP_S", String.valueOf(wDP) + "," + String.valueOf(hDP));

            mNativeExpressAdView.setAdSize(nativeAdSize);
            mNativeExpressAdView.setAdUnitId(mAdUnit);

            // The view is laid out 320 dp wide whatever width was requested, and as tall as the
            // requested dp height.
            final int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, mContext.getResources().getDisplayMetrics());
            final int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mReqHeight, mContext.getResources().getDisplayMetrics());


            int itemMargin = 0;
            if (mReqWidth < 320) {
                // A 300 dp request gives (320 - 300) / 2 = 10 dp on each side; requests of 320 dp
                // or more get no side margin.
                final int diffInSize = (320 - mReqWidth) / 2;
                itemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, diffInSize, mContext.getResources().getDisplayMetrics());
            }
            // A 50 dp ad gets (66 - 50) / 2 = 8 dp, and heights from 67 to 131 or from 133 to 299
            // get 10 dp. Heights of exactly 66, exactly 132, or 300 and up fall through to 0.
            if (mReqHeight < 66) {
                topMargin = (66 - mReqHeight) / 2;
            } else if (mReqHeight > 66 && mReqHeight < 132) {
                topMargin = 10;
            } else if (mReqHeight > 132 && mReqHeight < 300) {
                topMargin = 10;
            } else {
                topMargin = 0;
            }

            final int topBottomItemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMargin, mContext.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            lp.leftMargin = itemMargin;
            lp.rightMargin = itemMargin;
            lp.topMargin = topBottomItemMargin;
            mNativeExpressAdView.setLayoutParams(lp);


            // The listener is set before loadAd so that the load and failure callbacks reach
            // MoPub.
            mNativeExpressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {

                    super.onAdLoaded();
                    // A refresh loads into the view that is already shown, so only the first load
                    // places it and reports it.
                    if (mNativeExpressAdView.getParent() != null) {
                        return;
                    }
                    // The container is 320 dp wide and as tall as the ad plus the top margin
                    // twice, which leaves equal space above and below: a 50 dp ad with its 8 dp
                    // margin makes a 66 dp container.
                    final int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mReqHeight, mContext.getResources().getDisplayMetrics());
                    final int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, mContext.getResources().getDisplayMetrics());
                    final int topBottomItemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMargin, mContext.getResources().getDisplayMetrics());

                    MainActivity ma = (MainActivity) mContext;
                    RelativeLayout.LayoutParams adViewLLpConatiner = new RelativeLayout.LayoutParams(itemWidth, (itemHeight + (topBottomItemMargin * 2)));
                    adViewLLpConatiner.topMargin = 0;

                    // The first load builds the container that MainActivity keeps.
                    ma.thirldPartyNativeAdContainerView = new RelativeLayout(mContext);
                    ma.thirldPartyNativeAdContainerView.setLayoutParams(adViewLLpConatiner);
                    ma.thirldPartyNativeAdContainerView.addView(mNativeExpressAdView);
                    // Setting this flag makes later loadNativeAd calls return early, so no further
                    // third-party ad is built while it stays set.
                    ma.thirdPartyNativeAdDidLoad = true;

                    notifyAdImpressed();
                    mCustomEventNativeListener.onNativeAdLoaded(AdMobNativeExpressAd.this);

                    notifyAdImpressed();
                    // MainActivity receives the server's dp height and width, not the px values.
                    ma.getAdmobNative(mReqHeight, mReqWidth);
                }

                @Override
                public void onAdLeftApplication() {

                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {

                    super.onAdOpened();
                    Log.d("Native Express", "Ad Opened");
                    // Opening the ad counts as the click, because prepare overrides the click
                    // tracker.
                    notifyAdClicked();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    super.onAdFailedToLoad(errorCode);
                    Log.d("ADMOB NATIVE", "FAILED withCode: " + String.valueOf(errorCode));
                    // Each AdMob error code maps to one MoPub error. Internal error becomes a
                    // configuration error, network error becomes invalid state, and any other
                    // unknown code becomes UNSPECIFIED.
                    if (AdRequest.ERROR_CODE_INTERNAL_ERROR == errorCode) {
                        // Something happened internally
                        Log.d("ADMOB NATIVE", "FAILED ERROR_CODE_INTERNAL_ERROR");
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
                    } else if (AdRequest.ERROR_CODE_INVALID_REQUEST == errorCode) {
                        // Invalid Ad Request
                        Log.d("ADMOB NATIVE", "FAILED ERROR_CODE_INVALID_REQUEST");
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_REQUEST);
                    } else if (AdRequest.ERROR_CODE_NETWORK_ERROR == errorCode) {
                        // Network error
                        Log.d("ADMOB NATIVE", "FAILED ERROR_CODE_NETWORK_ERROR");
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_STATE);
                    } else if (AdRequest.ERROR_CODE_NO_FILL == errorCode) {
                        Log.d("ADMOB NATIVE", "FAILED ERROR_CODE_NO_FILL ");
                        // NO FILL
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                    } else {
                        mCustomEventNativeListener
                                .onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                    }
                }


            });

            // This is a default request with no targeting; the result arrives only through the
            // listener above.
            final AdRequest adRequest = new AdRequest.Builder().build();
            mNativeExpressAdView.loadAd(adRequest);
        }

        /**
         * Precaches the main and icon image URLs set just below. Both the cached and the failed
         * callback report the ad as loaded, so a caching failure does not fail the ad.
         */
        private void callPrecacheImages() {
            final List<String> imageUrls = new ArrayList<String>();
            setMainImageUrl("");

            setIconImageUrl("");

            imageUrls.add(getMainImageUrl());
            imageUrls.add(getIconImageUrl());

            setCallToAction("");

            preCacheImages(mContext, imageUrls, new ImageListener() {
                @Override
                public void onImagesCached() {
                    mCustomEventNativeListener.onNativeAdLoaded(AdMobNativeExpressAd.this);
                }

                @Override
                public void onImagesFailedToCache(NativeErrorCode errorCode) {
                    Log.d("NATIVE", "PRECACHE FAILED");
                    mCustomEventNativeListener.onNativeAdLoaded(AdMobNativeExpressAd.this);
                }
            });
        }
    }
}
