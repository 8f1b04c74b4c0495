/*
 * Helpers for activities: routing a selected menu item to navigation, and finding where the
 * current activity appears in a string-array resource of class names.
 */
package com.mivorio.dev660614.app750552;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityUtils {

	/**
	 * Returns true only for the Up item or the about item, and only when the Navigator call
	 * reports it handled; any other item id yields false.
	 */
	static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
		boolean isHandled = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				isHandled = Navigator.navigateUp(activity);
				break;
			case R.id.about:
				isHandled = Navigator.openAbout(activity);
				break;
		}
		return isHandled;
	}

	/**
	 * Each array entry is relative to the app package, so the match is against package name plus
	 * "." plus entry; returns the first matching index, or -1 when none matches.
	 */
	static int getActivityIndex(Context context) {
		String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
		String className = context.getClass().getName();
		String appClassNamePrefix = context.getPackageName() + ".";
		for (int i = 0, size = classNames.length; i < size; i++) {
			if (className.equals(appClassNamePrefix + classNames[i])) {
				return i;
			}
		}
		return -1;
	}
}
