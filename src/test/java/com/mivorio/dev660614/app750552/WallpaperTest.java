/*
 * Covers setting a photo as wallpaper. With storage permission, the chosen asset is copied into a
 * fixed subfolder of the public Pictures directory and recorded as a MediaStore image row. That
 * row is then offered through a chooser wrapping ACTION_ATTACH_DATA. Without permission the app
 * requests it with code 2, does nothing on denial and resumes the export on grant; when the
 * platform asks for a rationale, a dialog comes before the request. When no activity can take the
 * chooser, WallpaperManager gets the photo and a single toast confirms the change. A second export
 * in one test is expected as wallpaper1.jpg rather than replacing wallpaper.jpg.
 */
package com.mivorio.dev660614.app750552;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	/**
	 * Used both as the expected request contents and for granting and denying in the shadow
	 * application.
	 */
	private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * The path the app is expected to write: a fixed subfolder of the public Pictures directory
	 * plus the file name.
	 */
	private static File exported(String name) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Ben10 Wallpaper/" + name);
	}

	/**
	 * Reference bytes for the asset the grid shows at the given index.
	 */
	private static byte[] asset(int index) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
				.open(Loading.FOLDER + Loading.array(R.array.Gallery130011_photo_files)[index])) {
			return in.readAllBytes();
		}
	}

	private static View gridCell(Gallery130011 grid, int index) {
		return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(index);
	}

	/** The file holds the photo, and the started chooser attaches that file's MediaStore row. */
	private static void assertExportedAndOffered(Activity activity, String name, int index) throws Exception {
		File file = exported(name);
		assertArrayEquals(asset(index), Files.readAllBytes(file.toPath()));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		// The last insert statement is checked, so when there are several exports in one test it
		// is the row of the most recent one.
		ShadowContentResolver.InsertStatement row =
				resolver.getInsertStatements().get(resolver.getInsertStatements().size() - 1);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
		assertEquals(file.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
		Uri data = attach.getData();
		// Rebuilding the URI from its last segment proves the data is a row directly under the
		// external images content URI.
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, data.getLastPathSegment()), data);
	}

	@Test
	public void gridAndViewerExportThePhotoAndOfferIt() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		Gallery130011 grid = Robolectric.setupActivity(Gallery130011.class);
		// Context item 1 on cell 1 is the wallpaper action; permission is already granted, so the
		// export happens at once.
		Loading.selectContextItem(grid, gridCell(grid, 1), 1);
		assertExportedAndOffered(grid, "wallpaper.jpg", 1);

		Gallery130011_Content viewer = PhotoViewerTest.open(2, null);
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		// The viewer's toolbar item exports photo 2 under the next free name.
		assertExportedAndOffered(viewer, "wallpaper1.jpg", 2);
	}

	@Test
	public void permissionIsAskedForAndItsAnswerFollowed() throws Exception {
		Gallery130011 grid = Robolectric.setupActivity(Gallery130011.class);
		Loading.selectContextItem(grid, gridCell(grid, 1), 1);
		ShadowActivity.PermissionsRequest request = shadowOf(grid).getLastRequestedPermission();
		// The app acts on onRequestPermissionsResult only for this code, so the later calls reuse
		// 2.
		assertEquals(2, request.requestCode);
		assertArrayEquals(STORAGE, request.requestedPermissions);
		// Consumed here so that the later null check sees only activities started after the
		// answer.
		shadowOf(grid).getNextStartedActivity(); // the platform's permission dialog
		// On denial, no file may be written and no chooser may start.
		grid.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
		assertFalse(exported("wallpaper.jpg").exists());
		assertNull(shadowOf(grid).getNextStartedActivity());

		// The shadow application is granted too, so the platform's own permission check agrees
		// with the reported grant.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		grid.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
		assertExportedAndOffered(grid, "wallpaper.jpg", 1);

		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
		// With a rationale required, the viewer must show a dialog and hold the request until its
		// positive button is pressed and the main looper runs.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setShouldShowRequestPermissionRationale(STORAGE[0], true);
		Gallery130011_Content viewer = PhotoViewerTest.open(0, null);
		Loading.selectContextItem(viewer, PhotoViewerTest.page(viewer, 0).findViewById(R.id.photo), 1);
		Dialog rationale = ShadowDialog.getLatestDialog();
		assertNull(shadowOf(viewer).getLastRequestedPermission());
		((AlertDialog) rationale).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoChooserTakerWallpaperManagerGetsThePhoto() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		// Makes startActivity throw when no activity resolves the chooser, which drives the app to
		// its WallpaperManager fallback.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Gallery130011 grid = Robolectric.setupActivity(Gallery130011.class);
		Loading.selectContextItem(grid, gridCell(grid, 0), 1);
		WallpaperManager manager = WallpaperManager.getInstance(grid);
		byte[] photo = asset(0);
		// sameAs compares pixels, so the wallpaper must be the decoded asset unchanged.
		assertTrue(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM)
				.sameAs(BitmapFactory.decodeByteArray(photo, 0, photo.length)));

		// The first wallpaper-changed broadcast must raise exactly one success toast, and the
		// second must raise none.
		grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(grid.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
