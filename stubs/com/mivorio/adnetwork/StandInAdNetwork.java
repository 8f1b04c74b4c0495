/*
 * Stand-in for the ad network, which is not rebuilt: it never has an ad to show. Banners and
 * content ads leave their layouts empty, and the interstitial never loads, so every action
 * handed to it runs at once.
 */
package com.mivorio.adnetwork;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mivorio.dev660614.app750552.AdState;
import com.mivorio.dev660614.app750552.InterstitialHelperBase;

public final class StandInAdNetwork {

	public static void loadContentAd(Activity activity, LinearLayout layout) {
	}

	public static void loadBanner(Activity activity, LinearLayout layout, String placement) {
	}

	public static final class Interstitial extends InterstitialHelperBase {
		@Override
		protected boolean showAd(Activity activity) {
			return false;
		}

		@Override
		protected int getAdState() {
			return AdState.ON_REQUEST;
		}

		@Override
		protected boolean isLoaded() {
			return false;
		}

		@Override
		protected boolean canShow() {
			return isLoaded();
		}

		@Override
		protected void loadAd() {
		}
	}
}
