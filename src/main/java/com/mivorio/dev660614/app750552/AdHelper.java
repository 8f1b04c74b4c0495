package com.mivorio.dev660614.app750552;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mivorio.adnetwork.StandInAdNetwork;

/**
 * The app's ad calls, over the ad network: a content ad, a banner, and the interstitial that
 * launches pass through.
 */
final class AdHelper {
	private static InterstitialHelperBase interstitialHelper;

	static InterstitialHelperBase getInterstitialHelper() {
		if (interstitialHelper == null) {
			interstitialHelper = new StandInAdNetwork.Interstitial();
		}
		return interstitialHelper;
	}

	static void loadContentAd(Activity activity, LinearLayout layout) {
		if (layout != null) {
			StandInAdNetwork.loadContentAd(activity, layout);
		}
	}

	static void loadBanner(Activity activity, LinearLayout layout, AdSettings.BannerLocation location) {
		if (layout != null) {
			StandInAdNetwork.loadBanner(activity, layout, location.name());
		}
	}

	/**
	 * Loads the next interstitial unless one is waiting.
	 */
	static void refresh() {
		InterstitialHelperBase helper = getInterstitialHelper();
		if (!helper.isLoaded()) {
			helper.loadAd();
		}
	}

	/**
	 * Called once an interstitial's action has run; prepares the next one.
	 */
	static void finishInterstitial() {
		refresh();
	}
}
