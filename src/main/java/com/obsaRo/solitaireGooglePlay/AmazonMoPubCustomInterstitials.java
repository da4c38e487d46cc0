/*
 * Plugs Amazon interstitial ads into MoPub as a custom interstitial event. MoPub first calls
 * loadInterstitial, which requires an Activity. It registers the AD_UNIT app key or a built-in
 * one, creates a fresh InterstitialAd with a floor price and a timeout, and starts the load.
 * Amazon then reports loaded, failed or dismissed through the AdListener methods, which forward to
 * the saved MoPub listener. After MoPub has been told the ad loaded, it calls showInterstitial,
 * which uses the ad object created during loading.
 */
package com.obsaRo.solitaireGooglePlay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.InterstitialAd;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

public class AmazonMoPubCustomInterstitials extends CustomEventInterstitial implements AdListener{

    private Context mContext;
    private CustomEventInterstitialListener mInterstitialListener;
	/**
	 * The Activity that hosts the interstitial; it is set only after the context check passes.
	 */
	private Activity parentActivity;
	/**
	 * Recreated on each load and used by showInterstitial.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * The app key registered when AD_UNIT is missing or empty.
	 */
	private String AmazonAppKey = "YOUR_AMAZON_APP_KEY";

	
    @Override
    protected void loadInterstitial(Context context,
            CustomEventInterstitialListener interstitialListener,
            Map<String,Object> localExtras, 
            Map<String,String> extras) {
    	
        mContext = context;
        mInterstitialListener = interstitialListener;

        
        // A non-Activity context fails before any app key is registered or ad created.
        if (!(context instanceof Activity)) {
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
            return;
        }
        
        parentActivity = (Activity)context;
        String adUnitId;
	       // Fall back to the default app key when no ad unit is configured.
		if (!extrasAreValid(extras)){
			adUnitId = AmazonAppKey;
		}else{
			adUnitId =  extras.get("AD_UNIT");
		}
		AdRegistration.setAppKey(adUnitId);
		
		Log.d("Amazon Interstital","Init");
		// Each load builds a new ad and replaces any earlier one held in the field.
		interstitialAd = new InterstitialAd(parentActivity);
		interstitialAd.setListener(this);
		// The floor price defaults to 850000 unless AmazonPrice parses. For example, "500000"
		// gives 500000, while a missing value or "abc" throws, the exception is swallowed and the
		// default stays.
		int floorPrice = 850000;
		
		// Optional floor price override from the server extras.
		if (extras != null){
			try{
				floorPrice = Integer.parseInt(extras.get("AmazonPrice"));
			}catch(Exception e){}
		}
		
		AdTargetingOptions opt = new AdTargetingOptions();
		opt.setFloorPrice(floorPrice);
		// The timeout is set before loadAd so that it applies to this request.
		interstitialAd.setTimeout(20000);
		interstitialAd.loadAd(opt);
		
        
    }
	/**
	 * True only for a non-null, non-empty AD_UNIT.
	 */
	private boolean extrasAreValid(Map<String, String> serverExtras) {
		String adunit_id = serverExtras.get("AD_UNIT");
		return (adunit_id != null && adunit_id.length() > 0);
	}
    /**
     * Nothing is released; the ad stays in the field until the next load replaces it.
     */
    @Override
    protected void onInvalidate() {
    }

    @Override
    protected void showInterstitial() {
    	Log.d("Amazon Interstital","showInterstitial");
    	// Shown is reported as soon as showAd returns true, not from an Amazon callback. An ad that
    	// cannot be shown, such as an expired one, fails instead.
    	if (interstitialAd.showAd()) {
    		mInterstitialListener.onInterstitialShown();
    	} else {
    		mInterstitialListener.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
    	}
    }

	@Override
	public void onAdFailedToLoad(Ad ad, AdError adError) {
		Log.d("Amazon Interstital","onAdFailedToLoad "+adError.getMessage());
		  // This mapping is wider than the banners' mapping. NETWORK_TIMEOUT maps to
		  // NETWORK_TIMEOUT, NETWORK_ERROR to NETWORK_INVALID_STATE and REQUEST_ERROR to
		  // ADAPTER_NOT_FOUND; INTERNAL_ERROR and NO_FILL map directly, and any other code becomes
		  // UNSPECIFIED.
		  if (adError.getCode() == AdError.ErrorCode.INTERNAL_ERROR){
		  mInterstitialListener.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
		  }else if (adError.getCode() ==	AdError.ErrorCode.NETWORK_TIMEOUT){
			  mInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_TIMEOUT);
		  }else if (adError.getCode() ==	AdError.ErrorCode.NETWORK_ERROR){
			  mInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
		  }else if (adError.getCode() ==	AdError.ErrorCode.NO_FILL){
			  mInterstitialListener.onInterstitialFailed(MoPubErrorCode.NO_FILL);
		  }else if (adError.getCode() ==	AdError.ErrorCode.REQUEST_ERROR){
			  mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_NOT_FOUND);
		  }else{
			  mInterstitialListener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);	
			  }
		
	}

	@Override
	public void onAdLoaded(Ad ad, AdProperties adProperties) {
		Log.d("Amazon Interstital","onAdLoaded");
		// Reporting loaded is what lets MoPub go on to call showInterstitial.
		mInterstitialListener.onInterstitialLoaded();
		
	}
	@Override
	public void onAdDismissed(Ad ad) {
		Log.d("Amazon Interstital","onAdDismissed");
		// Dismissal is forwarded, while the shown event comes from showInterstitial itself.
		mInterstitialListener.onInterstitialDismissed();
		
	}
	/**
	 * Collapse and expand are not forwarded for interstitials.
	 */
	@Override
	public void onAdCollapsed(Ad ad) {
		
	}
	@Override
	public void onAdExpanded(Ad ad) {
		
	}

}
