package com.obsaRo.solitaireGooglePlay;

import android.app.Application;

/**
 * The app's Application; getInstance() gives the running one to code that has no Context.
 */
public class HarpanApplication extends Application
{
	private static HarpanApplication instance;

	public static HarpanApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
