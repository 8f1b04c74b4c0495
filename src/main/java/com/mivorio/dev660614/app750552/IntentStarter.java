/*
 * Runnable that starts the given Intent from the given Context when run, letting the launch be
 * posted or deferred.
 */
package com.mivorio.dev660614.app750552;

import android.content.Context;
import android.content.Intent;

public final class IntentStarter implements Runnable {
	private final Context context;
	private final Intent intent;

	public IntentStarter(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run() {
		context.startActivity(intent);
	}
}
