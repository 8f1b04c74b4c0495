package com.mivorio.dev660614.app750552;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout adjustment that MivorioActivity applies to its content parent: of the enabled strategies
 * that match, the one with the highest priority is applied.
 */
public abstract class ActivityStrategy {
	protected abstract boolean isEnabled();

	protected abstract boolean matches(Activity activity, View parentView);

	public abstract boolean apply(Activity activity, ViewGroup parent, int systemBarHeight);

	protected abstract int getPriority();
}
