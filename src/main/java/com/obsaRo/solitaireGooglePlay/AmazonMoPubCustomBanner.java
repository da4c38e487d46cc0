/*
 * Plugs Amazon banner ads into MoPub as a custom banner event, choosing the ad size from the
 * device rather than from server extras. loadBanner registers the AD_UNIT app key, or a built-in
 * key when that extra is missing or empty. It then gives a 728x90 leaderboard to devices with no
 * phone radio whose screen is at least 728 dp wide, and a 320x50 banner to all others, and starts
 * the load. The AdListener callbacks relay results to the listener saved in loadBanner, and
 * onInvalidate destroys the layout.
 */
package com.obsaRo.solitaireGooglePlay;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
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

public class AmazonMoPubCustomBanner extends CustomEventBanner implements AdListener{

/**
 * Saved by loadBanner and used by every callback to report back to MoPub.
 */
private CustomEventBannerListener mBannerListener;
/**
 * Passed to MoPub in onAdLoaded and destroyed in onInvalidate.
 */
AdLayout adLayout;


	private AdLayout getAmazonBannerSizeAds(Activity activity){
		
		// Both size helpers assign this field as well as returning the layout, so loadBanner's
		// reassignment stores the same object.
		adLayout = new AdLayout(activity,AdSize.SIZE_320x50 );
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adLayout.setLayoutParams(params);
		
		return adLayout;

	}
	private AdLayout getAmazonLeaderBoardSizeAds(Activity activity){
		
		// The 728x90 leaderboard, used only on wide devices with no phone radio.
		adLayout = new AdLayout(activity,AdSize.SIZE_728x90 );
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adLayout.setLayoutParams(params);
		
		return adLayout;

	}
	
	
	@Override
	protected void loadBanner(Context context,
			CustomEventBannerListener bannerListener,
			Map<String, Object> localExtras, Map<String, String> serverExtras) {

		// Save the listener in order to send events back to the SDK.
		mBannerListener = bannerListener;

		String adUnitId;
		// Fall back to the default app key when no ad unit is configured.
		if (!extrasAreValid(serverExtras)){
			// A missing AD_UNIT never fails the load here; the built-in key is registered instead.
			adUnitId = "YOUR_AMAZON_APP_KEY";
		}else{
			adUnitId =  serverExtras.get("AD_UNIT");
		}
		AdRegistration.setAppKey(adUnitId);

		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			int pixelwidth = dm.widthPixels;
			// Width in dp is derived from the horizontal dpi divided by the default density of
			// 160. For example, 1536 px at an xdpi of 320 gives 1536 / 2 = 768 dp, which qualifies
			// for the leaderboard.
			int pixelwidthdp = Math.round(pixelwidth / (dm.xdpi / DisplayMetrics.DENSITY_DEFAULT));
			
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// PHONE_TYPE_NONE means the device has no telephony radio.
			int phoneType = tm.getPhoneType();
			
			// Only non-phone devices with a wide enough screen get the leaderboard size.
			if (phoneType == TelephonyManager.PHONE_TYPE_NONE){
				
				// At exactly 728 dp the leaderboard still fits, so the comparison is inclusive.
				if (pixelwidthdp >= 728){
					adLayout = getAmazonLeaderBoardSizeAds(activity);
				}else{
					adLayout = getAmazonBannerSizeAds(activity);
				}
				
				
				
			}else{
				// Any device with a phone radio gets 320x50, whatever its screen width.
				adLayout = getAmazonBannerSizeAds(activity);
				
			}
			
			adLayout.setListener(this);
			// 	Initiate a load request
			adLayout.loadAd(new AdTargetingOptions());
			
			}else {
				// A non-Activity context cannot host the layout, so the load fails at once with
				// INTERNAL_ERROR.
				mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
			}
			

	
	}

	/**
	 * True only when AD_UNIT is present and non-empty.
	 */
	private boolean extrasAreValid(Map<String, String> serverExtras) {
		String adunit_id = serverExtras.get("AD_UNIT");
		return (adunit_id != null && adunit_id.length() > 0);
	}

	@Override
	protected void onInvalidate() {
		try{
			// Exceptions from destroy, including one from a layout that was never created, are
			// ignored.
			adLayout.destroy();
		}catch(Exception e){}
	}
	@Override
	public void onAdCollapsed(Ad ad) {
		mBannerListener.onBannerCollapsed();
	}
	/**
	 * Dismissal is not forwarded.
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
		
		// INTERNAL_ERROR and NO_FILL map directly; any other Amazon code becomes UNSPECIFIED.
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
		// The stored layout is the view handed to MoPub.
		mBannerListener.onBannerLoaded(adLayout);
		
	}

}
