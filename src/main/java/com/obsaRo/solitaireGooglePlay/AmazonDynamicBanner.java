/*
 * Plugs Amazon banner ads into MoPub as a custom banner event, sizing each ad from dimensions
 * supplied by the server. MoPub calls loadBanner, which requires a non-empty AD_UNIT extra, parses
 * AD_HEIGHT and AD_WIDTH, registers the app key, builds an AdLayout of the matching size and
 * starts the load. Amazon then reports back through the AdListener methods, which relay results to
 * the listener saved in loadBanner. loadBanner must run first, because the callbacks and
 * onInvalidate dereference the listener and layout fields it sets.
 */
package com.obsaRo.solitaireGooglePlay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

public class AmazonDynamicBanner extends CustomEventBanner implements AdListener{

	/**
	 * Set at the start of loadBanner; every Amazon callback forwards through it.
	 */
	private CustomEventBannerListener mBannerListener;
	/**
	 * Created in loadBanner, handed to MoPub as the ad view in onAdLoaded and destroyed in
	 * onInvalidate.
	 */
	AdLayout adLayout;

		// Picks the Amazon ad size matching the requested dimensions, falling back to auto size.
		private AdLayout getAmazonAdFromSize(Activity activity,int height,int width){

			AdLayout adLayout = null;

			// Only exact pairs match: 320 wide by 50 high gives SIZE_320x50, while 320 by 100
			// falls through to SIZE_AUTO. Height comes before width in the parameter list, and
			// loadBanner passes them in that order.
			if (width == 300 && height == 250){
				adLayout = new AdLayout(activity, AdSize.SIZE_300x250);
				
			}else if (width == 300 && height == 50){
				adLayout = new AdLayout(activity, AdSize.SIZE_300x50);
				
			}else if (width == 320 && height == 50){
				adLayout = new AdLayout(activity, AdSize.SIZE_320x50);
				
			}else if (width == 600 && height == 90){
				adLayout = new AdLayout(activity, AdSize.SIZE_600x90);
				
			}else if (width == 728 && height == 90){
				adLayout = new AdLayout(activity, AdSize.SIZE_728x90);
				
			}else if (width == 1024 && height == 50){
				adLayout = new AdLayout(activity, AdSize.SIZE_1024x50);
				
			}else{
				adLayout = new AdLayout(activity,AdSize.SIZE_AUTO );

			}
			
			// Wrap-content parameters make the layout take the ad's own size rather than stretch
			// to its parent.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			adLayout.setLayoutParams(params);

			return adLayout;

		}
		/**
		 * The outcome is not reported here except for configuration or context errors; success or
		 * failure arrives later through onAdLoaded or onAdFailedToLoad.
		 */
		@Override
		protected void loadBanner(Context context,
				CustomEventBannerListener bannerListener,
				Map<String, Object> localExtras, Map<String, String> serverExtras) {

			// Save the listener in order to send events back to the SDK.
			mBannerListener = bannerListener;

			Log.d("Amazon", "Dynamic Banner");

			// Validate the required ad unit extra.
			if (!extrasAreValid(serverExtras)) {
				mBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
				return;
			}
			String adUnitId =  serverExtras.get("AD_UNIT");
			// The size extras arrive as text and are parsed as base-10 integers before size
			// matching.
			int adHeight = Integer.parseInt(serverExtras.get("AD_HEIGHT"));
			int adWidth = Integer.parseInt(serverExtras.get("AD_WIDTH"));
			
			// The app key is registered before any layout is created or loaded.
			AdRegistration.setAppKey(adUnitId);
			
			// The Amazon layout is built from an Activity; any other context reports
			// INTERNAL_ERROR and loads nothing.
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				
				adLayout = getAmazonAdFromSize(activity, adHeight, adWidth);
				adLayout.setListener(this);
				// 	Initiate a load request
				adLayout.loadAd(new AdTargetingOptions());
				
				
			} else {
				mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
			}


		}

		/**
		 * True only for a non-null, non-empty AD_UNIT; an empty string fails and loadBanner
		 * reports ADAPTER_CONFIGURATION_ERROR.
		 */
		private boolean extrasAreValid(Map<String, String> serverExtras) {
			String adunit_id = serverExtras.get("AD_UNIT");
			return (adunit_id != null && adunit_id.length() > 0);
		}

		@Override
		protected void onInvalidate() {
			// Any exception from destroy is ignored, including the one raised when no layout was
			// ever created.
			try{
				adLayout.destroy();
			}catch(Exception e){}
		}
		@Override
		public void onAdCollapsed(Ad ad) {
			mBannerListener.onBannerCollapsed();
		}
		/**
		 * Dismissal is not forwarded to MoPub.
		 */
		@Override
		public void onAdDismissed(Ad ad) {
			
		}
		@Override
		public void onAdExpanded(Ad ad) {
			mBannerListener.onBannerExpanded();
		}
		@Override
		public void onAdFailedToLoad(Ad ad, AdError error) {
			Log.d("Amazon Banner", error.getMessage());
			
			// Only INTERNAL_ERROR and NO_FILL map to matching MoPub codes; every other Amazon code
			// becomes UNSPECIFIED.
			if (error.getCode() == AdError.ErrorCode.INTERNAL_ERROR){
				mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
			}else if (error.getCode() == AdError.ErrorCode.NO_FILL){
				mBannerListener.onBannerFailed(MoPubErrorCode.NO_FILL);
			}else{
				mBannerListener.onBannerFailed(MoPubErrorCode.UNSPECIFIED);
			}
			
		}
		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties) {
			// The stored layout, not the Ad argument, is the view given to MoPub.
			mBannerListener.onBannerLoaded(adLayout);
			
		}
	
	}
