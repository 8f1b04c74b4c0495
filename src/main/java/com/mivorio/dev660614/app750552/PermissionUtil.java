package com.mivorio.dev660614.app750552;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

final class PermissionUtil {

	/**
	 * True when the platform forbids this app to set the wallpaper.
	 */
	static boolean isWallpaperRestricted() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				&& !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
	}

	/**
	 * A chooser that shares the app's name and its store link.
	 */
	static Intent createShareIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
		intent.putExtra(Intent.EXTRA_TEXT,
				context.getString(R.string.share_app_text, context.getString(R.string.app_name), link));
		return Intent.createChooser(intent, context.getString(R.string.share_using));
	}
}
