package com.mivorio.dev660614.app750552;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Moves between screens: launches go through the interstitial helper, Up leaves for the parent
 * screen, About shows the app's name and version.
 */
final class Navigator {

	static void launch(Activity activity, Intent intent) {
		AdHelper.getInterstitialHelper().requestShow(new IntentStarter(activity, intent));
	}

	static boolean navigateUp(AppCompatActivity activity) {
		activity.finish();
		return true;
	}

	static boolean openAbout(AppCompatActivity activity) {
		String version = "";
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.about_version, version))
				.setPositiveButton(android.R.string.ok, null)
				.create().show();
		return true;
	}
}
