/*
 * Checks the MivorioActivity base through the viewer and a sample dashboard. For the viewer it
 * checks the toolbar title, the theme, the none setting and the Up action. For the dashboard it
 * checks the index, the share chooser and the About dialog.
 */
package com.mivorio.dev660614.app750552;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreenBaseTest {

	/** A dashboard screen as a caller of the base would write one. */
	public static class SampleDashboard extends DashboardActivity {
		@Override
		protected boolean checkStoragePermission() {
			return false;
		}

		@Override
		protected boolean hasContentAd() {
			return true;
		}

		@Override
		public String[] getActivityClasses() {
			// The class's own name is the second entry, so activityIndex is expected to be 1.
			return new String[] {"Gallery130011", "ScreenBaseTest$SampleDashboard"};
		}

		@Override
		protected boolean checkNoneSetting() {
			return false;
		}

		@Override
		protected boolean usesToolbar() {
			return false;
		}

		@Override
		protected void setContentLayout() {
			// Reuses the photo grid's layout.
			setContentView(R.layout.photo_index_main);
		}

		@Override
		protected String getActivityTitle() {
			return "Dashboard";
		}

		@Override
		protected String getPageTypeName() {
			return "Dashboard";
		}

		@Override
		public void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The base's onCreate doesn't call setupLayout, so the screen calls it after
			// super.onCreate.
			setupLayout();
		}
	}

	@Test
	public void viewerHasTitledToolbarPinnedThemeAndUp() {
		Gallery130011_Content viewer = PhotoViewerTest.open(0, null);
		assertEquals(viewer.getString(R.string.Gallery130011_activity_title),
				((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle());
		// Reads, by reflection, the theme resource the activity stored when setTheme ran.
		assertEquals(R.style.DetailOverrides_PinnedNoImage,
				(int) ReflectionHelpers.getField(viewer, "mThemeResource"));
		assertFalse(viewer.checkNoneSetting());
		// commit writes synchronously, so the next read sees true; a "none" value that was never
		// stored counts as false.
		PreferenceManager.getDefaultSharedPreferences(viewer).edit().putBoolean("none", true).commit();
		assertTrue(viewer.checkNoneSetting());

		shadowOf(viewer).clickMenuItem(android.R.id.home);
		// Up finishes the viewer instead of starting a parent screen.
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void dashboardOffersShareAndAbout() {
		SampleDashboard dashboard = Robolectric.setupActivity(SampleDashboard.class);
		assertEquals(1, dashboard.activityIndex);
		Menu menu = shadowOf(dashboard).getOptionsMenu();
		assertNotNull(menu.findItem(R.id.share));
		assertNotNull(menu.findItem(R.id.about));

		shadowOf(dashboard).clickMenuItem(R.id.share);
		// The share item starts a chooser, and the send intent sits in its EXTRA_INTENT.
		Intent send = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getString(R.string.app_name)));
		// The package name reaches the text through the store link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));

		shadowOf(dashboard).clickMenuItem(R.id.about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		// The test environment reports version name 1.0, and the message is built from it.
		assertEquals(dashboard.getString(R.string.about_version, "1.0"),
				((TextView) about.findViewById(android.R.id.message)).getText().toString());
	}
}
