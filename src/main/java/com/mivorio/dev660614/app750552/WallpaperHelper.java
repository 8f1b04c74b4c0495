package com.mivorio.dev660614.app750552;

import android.app.Activity;
import android.content.Intent;

/**
 * What the platform offers for setting a wallpaper: a "set as" chooser, or its own wallpaper
 * picker.
 */
final class WallpaperHelper {

	static boolean isChooserSupported() {
		return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	static boolean hasAlternativePicker() {
		return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	static void openAlternativePicker(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	private static boolean resolves(Intent intent) {
		return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
	}
}
