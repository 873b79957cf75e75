/*
 * Loads a banner and an interstitial from one shared ad request. The interstitial is created per
 * call and only loaded here, not displayed.
 */
package com.calvobex;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

	private static final boolean isTestMode = false;

	public static void showAd(AdView ad, String strInterstatialId, Context interstitialContext) {

		// The interstitial unit id comes from the caller, while the banner uses whatever the
		// passed AdView is already configured with.
		InterstitialAd interstitial = new InterstitialAd(interstitialContext);
		interstitial.setAdUnitId(strInterstatialId);

		String android_id = Settings.Secure.getString(interstitialContext.getContentResolver(), Settings.Secure.ANDROID_ID);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		ad.loadAd(adRequest);

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

	}

}
