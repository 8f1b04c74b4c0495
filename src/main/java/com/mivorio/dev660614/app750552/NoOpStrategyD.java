/*
 * ActivityStrategy with no behaviour: it is disabled, matches nothing, apply changes nothing and
 * returns false, priority 0.
 */
package com.mivorio.dev660614.app750552;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpStrategyD extends ActivityStrategy {
	@Override
	protected boolean isEnabled() {
		return false;
	}

	@Override
	protected boolean matches(Activity activity, View parentView) {
		return false;
	}

	@Override
	public boolean apply(Activity activity, ViewGroup parent, int systemBarHeight) {
		return false;
	}

	@Override
	protected int getPriority() {
		return 0;
	}
}
