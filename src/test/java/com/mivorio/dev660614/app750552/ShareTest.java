/*
 * Checks that sharing a photo from the grid's context menu, from the viewer's toolbar and from the
 * viewer's page context menu starts a chooser that wraps an ACTION_SEND of image/jpeg. The stream
 * of that send is a content URI under the provider's folder. The provider behind that URI must
 * return the asset's bytes, name, size and type, and it must fail with the app's message for an
 * unknown file. assertSharesPhoto consumes the next started activity, so each share action has to
 * be followed by exactly one check before the next action.
 */
package com.mivorio.dev660614.app750552;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * The provider authority followed by Loading.FOLDER, the same folder the assets are read from,
	 * so appending a name from the photo_files array gives the exact URI the app is expected to
	 * share.
	 */
	private static final String PROVIDER =
			"content://com.mivorio.dev660614.app750552.provider.FileAssetProvider/" + Loading.FOLDER;

	private static void assertSharesPhoto(Activity activity, int index) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// index picks the expected name from the same array the grid uses; for example, index 2
		// expects PROVIDER plus the third file name.
		assertEquals(Uri.parse(PROVIDER + Loading.array(R.array.Gallery130011_photo_files)[index]),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void gridAndViewerShareThePhotoThroughTheProvider() {
		Gallery130011 grid = Robolectric.setupActivity(Gallery130011.class);
		// Child 2 is the third laid-out cell; context item 3 is the share entry here, and photo 2
		// is expected for it.
		Loading.selectContextItem(grid, ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(2), 3);
		assertSharesPhoto(grid, 2);

		Gallery130011_Content viewer = PhotoViewerTest.open(1, null);
		shadowOf(viewer).clickMenuItem(R.id.share);
		assertSharesPhoto(viewer, 1);
		// The viewer's page context menu uses the same item position 3 and must share the same
		// photo as the toolbar button.
		Loading.selectContextItem(viewer, PhotoViewerTest.page(viewer, 1).findViewById(R.id.photo), 3);
		assertSharesPhoto(viewer, 1);
	}

	@Test
	public void providerServesAssetBytesNameSizeAndType() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		String file = Loading.array(R.array.Gallery130011_photo_files)[0];
		Uri uri = Uri.parse(PROVIDER + file);
		byte[] asset;
		// Reference bytes read straight from the assets, which every provider access path below
		// must match.
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(Loading.FOLDER + file)) {
			asset = in.readAllBytes();
		}
		try (InputStream in = resolver.openInputStream(uri)) {
			assertArrayEquals(asset, in.readAllBytes());
		}
		try (InputStream in = resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()) {
			assertArrayEquals(asset, in.readAllBytes());
		}
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			// A query with a null projection must still expose DISPLAY_NAME and SIZE in its first
			// row.
			cursor.moveToFirst();
			assertEquals(file, cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
			assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
		}
		assertEquals("image/jpeg", resolver.getType(uri));

		Uri missing = Uri.parse(PROVIDER + "missing.jpg");
		try {
			resolver.openInputStream(missing);
			fail();
		} catch (FileNotFoundException e) {
			// The message must be the unable_to_open_file string formatted with the missing URI.
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing),
					e.getMessage());
		}
	}
}
