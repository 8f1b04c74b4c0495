/*
 * Shared base for the app's screens. onCreate applies the theme from getThemeResId before the
 * platform creates the window; subclasses then call setupLayout, which sets the content, the
 * optional toolbar and the title, and applies one layout strategy. That strategy is the enabled,
 * matching one with the highest priority, taken from a static list shared by every screen. Menu
 * selections go first to ActivityUtils and reach the platform only when it declines them.
 */
package com.mivorio.dev660614.app750552;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.ViewGroup;

/**
 * Base of the app's screens: theme, content layout, toolbar, title and the layout strategy.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Reads the app's boolean settings; a setting never stored counts as false.
	 */
	public static class Options {
		/**
		 * Reads the default shared preferences on each call, so a change committed elsewhere is
		 * seen at once.
		 */
		public boolean isEnabled(Context context, String key) {
			return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
		}
	}

	private static final ActivityStrategy[] strategies = {new NoOpStrategyA(), new NoOpStrategyB(),
			new NoOpStrategyC(), new NoOpStrategyD(), new NoOpStrategyE(), new NoOpStrategyF()};

	public abstract String[] getActivityClasses();

	protected abstract boolean checkNoneSetting();

	protected abstract boolean usesToolbar();

	protected abstract void setContentLayout();

	protected abstract String getActivityTitle();

	protected abstract String getPageTypeName();

	/**
	 * The theme applied before the window is made; by default the one the manifest gives.
	 */
	@Override
	public int getThemeResId() {
		return super.getThemeResId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate, because the window and its decor take
		// their attributes from it then.
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
	}

	/**
	 * onCreate doesn't call this; a subclass calls it after super.onCreate, as ScreenBaseTest's
	 * sample dashboard does.
	 */
	protected void setupLayout() {
		setContentLayout();
		if (usesToolbar()) {
			setSupportActionBar(findViewById(R.id.toolbar));
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		}
		setTitle(getActivityTitle());

		ViewGroup parent = findViewById(android.R.id.content);
		ActivityStrategy chosen = null;
		// Strict greater-than keeps the first of equal priorities: with matching strategies of
		// priorities 2, 5 and 5 in that order, the first 5 wins.
		for (ActivityStrategy strategy : strategies) {
			if (strategy.isEnabled() && strategy.matches(this, parent)
					&& (chosen == null || strategy.getPriority() > chosen.getPriority())) {
				chosen = strategy;
			}
		}
		if (chosen != null) {
			// getIdentifier returns 0 when the platform lacks this dimen, and the strategy then
			// gets a bar height of 0.
			int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
			chosen.apply(this, parent, id > 0 ? getResources().getDimensionPixelSize(id) : 0);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return ActivityUtils.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}
}
