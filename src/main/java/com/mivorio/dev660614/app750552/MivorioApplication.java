package com.mivorio.dev660614.app750552;

import android.app.Application;

/**
 * The app's Application; gives code without a context of its own, such as FileAssetProvider, the
 * running instance.
 */
public class MivorioApplication extends Application {
	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
