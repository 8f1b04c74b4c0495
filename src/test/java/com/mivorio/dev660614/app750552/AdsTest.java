/*
 * Checks the interstitial flow. Opened screens leave their ad layouts empty, the app's helper runs
 * a launch action at once, and a pending action runs exactly once, at the point its AdState sets.
 */
package com.mivorio.dev660614.app750552;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/** An interstitial whose state and readiness a test sets. */
	private static final class Interstitial extends InterstitialHelperBase {
		final int state;
		final boolean canShow;

		Interstitial(int state, boolean canShow) {
			this.state = state;
			this.canShow = canShow;
		}

		@Override
		protected boolean showAd(Activity activity) {
			return canShow;
		}

		@Override
		protected int getAdState() {
			return state;
		}

		@Override
		protected boolean isLoaded() {
			return canShow;
		}

		@Override
		protected boolean canShow() {
			return canShow;
		}

		/**
		 * Loads nothing, so readiness comes only from canShow.
		 */
		@Override
		protected void loadAd() {
		}
	}

	private static final class Counter implements Runnable {
		int runs;

		@Override
		public void run() {
			runs++;
		}
	}

	@Test
	public void screensOpenWithEmptyAdLayouts() {
		Activity grid = Robolectric.setupActivity(Gallery130011.class);
		assertEquals(0, ((ViewGroup) grid.findViewById(R.id.contentAdLayout)).getChildCount());
		Activity viewer = PhotoViewerTest.open(0, null);
		assertEquals(0, ((ViewGroup) viewer.findViewById(R.id.contentAdLayout)).getChildCount());
		Counter action = new Counter();
		// With the app's own helper, the action has already run by the time requestShow returns.
		AdHelper.getInterstitialHelper().requestShow(action);
		assertEquals(1, action.runs);
	}

	/**
	 * Runs a request, then a shown and a failed ad, and gives the runs counted after each step.
	 */
	private static String runs(int state, boolean canShow) {
		Interstitial interstitial = new Interstitial(state, canShow);
		Counter action = new Counter();
		interstitial.requestShow(action);
		// Each count is appended as a digit: "011" means no run on request, one after the shown
		// ad, and still one after the failure.
		String runs = "" + action.runs;
		interstitial.onAdShown();
		runs += action.runs;
		interstitial.onAdFailed();
		return runs + action.runs;
	}

	@Test
	public void pendingActionRunsOnceWhereItsStateSays() {
		assertEquals("111", runs(AdState.IMMEDIATE, true));
		assertEquals("111", runs(AdState.ON_REQUEST, true));
		// ON_SHOWN and ON_SHOWN_OR_FAILED wait for the ad when it can show, and a later failure
		// adds no second run.
		assertEquals("011", runs(AdState.ON_SHOWN, true));
		assertEquals("011", runs(AdState.ON_SHOWN_OR_FAILED, true));
		// An ad that can't show runs the action at request, even for ON_SHOWN.
		assertEquals("111", runs(AdState.ON_SHOWN, false));

		Interstitial interstitial = new Interstitial(AdState.ON_SHOWN_OR_FAILED, true);
		Counter action = new Counter();
		interstitial.requestShow(action);
		// ON_SHOWN_OR_FAILED runs the action on a failure alone.
		interstitial.onAdFailed();
		assertEquals(1, action.runs);
		interstitial = new Interstitial(AdState.ON_SHOWN, true);
		// The counter already stands at 1 here; ON_SHOWN doesn't run the action on failure, so it
		// stays at 1.
		interstitial.requestShow(action);
		interstitial.onAdFailed();
		assertEquals(1, action.runs);
	}
}
