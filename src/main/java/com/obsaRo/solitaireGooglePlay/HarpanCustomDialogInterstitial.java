package com.obsaRo.solitaireGooglePlay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.CustomEventInterstitial.CustomEventInterstitialListener;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

/**
 * Presents an AlertDialog as a MoPub interstitial whose texts and link come from the server
 * extras.
 */
public class HarpanCustomDialogInterstitial extends CustomEventInterstitial {
    Context context;
	AlertDialog.Builder dialogBuilder;
	CustomEventInterstitialListener listener;
	String title, message, destUrl, confirmText, dismissText;
	protected void buildDialog(){
		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		dialogBuilder.setIcon(R.drawable.ic_launcher);
		dialogBuilder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
 			@Override
 			public void onClick(DialogInterface dialog, int which) {
 				// The click is reported before the browser opens, and leaving the application only
 				// after startActivity returns. Without a destURL there is no link to open.
 				listener.onInterstitialClicked();
 				if (destUrl != null) {
 					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(destUrl));
 					context.startActivity(browserIntent);
 					listener.onLeaveApplication();
 				}
			}
		});
		dialogBuilder.setNegativeButton(dismissText, new DialogInterface.OnClickListener() {
 			@Override
 			public void onClick(DialogInterface dialog, int which) {
				listener.onInterstitialDismissed();
				// I make those variables null so as to avoid memory leak.
				context = null;
				listener = null;
				dialogBuilder = null;
			}
		});
	}
	/*
	 * loadInterstitial gets called when an interstitial is loaded. dialogBuilder is
	 * then built using methods and listeners, returning one of two callbacks after.
	 * 
	 */
	@Override
	protected void loadInterstitial(Context context,
			CustomEventInterstitialListener customEventInterstitialListener,
			Map<String, Object> localExtras, Map<String, String> extraData) {
		listener = customEventInterstitialListener;
		this.context = context;
		if (extraData != null && !extraData.isEmpty()){
			dismissText = extraData.get("dismiss");
			confirmText = extraData.get("confirm");
			title = extraData.get("title");
			message = extraData.get("message");
			// Missing keys are not checked one by one and leave their field null. Only an empty or
			// absent map fails the load. Note the URL key's casing, "destURL".
			destUrl = extraData.get("destURL");	
			buildDialog();
			// Loaded is reported only once the builder is ready, so showInterstitial can use it.
			listener.onInterstitialLoaded();
		}
		else{
			listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
		}
	}

	@Override
	protected void onInvalidate() {
		dialogBuilder = null;
	}

	@Override
	protected void showInterstitial() {
		// AlertDialog.Builder.show creates a new dialog on each call.
		dialogBuilder.show();
		listener.onInterstitialShown();
	}
}
