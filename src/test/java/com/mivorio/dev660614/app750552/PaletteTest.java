/*
 * Tests the palette pipeline. PaletteDecoder turns image bytes into a palette with the eight
 * PaletteFilters targets, and PaletteEncoder writes it to a cache stream that the same decoder
 * reads back. PaletteTarget passes a finished palette to its callback, and the manifest declares
 * GlideConfiguration as the first module. Native graphics mode lets bitmaps be drawn, compressed
 * and decoded with real pixels.
 */
package com.mivorio.dev660614.app750552;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.SizeReadyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
	/**
	 * Listed in the order the decoded palette is expected to give its targets.
	 */
	private static final Target[] FILTERS = {PaletteFilters.FILTER_1, PaletteFilters.FILTER_2,
			PaletteFilters.FILTER_3, PaletteFilters.FILTER_4, PaletteFilters.FILTER_5, PaletteFilters.FILTER_6,
			PaletteFilters.FILTER_7, PaletteFilters.FILTER_8};

	/**
	 * Built from a palette-object decoder and a stream bitmap decoder, so one decode call is
	 * expected to accept both image bytes and encoded palettes, as
	 * paletteIsComputedCachedAndReadBack shows.
	 */
	private final PaletteDecoder decoder = new PaletteDecoder(new PaletteObjectDecoder(),
			new StreamBitmapDecoder(new BitmapPoolAdapter(), DecodeFormat.PREFER_ARGB_8888));

	/** A 10x10 PNG: the top seven rows in one colour, the rest in another. */
	private static byte[] png(int top, int bottom) {
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// The bottom colour fills all 100 pixels first. The clip then limits the top colour to
		// rows 0 to 6, which is 70 pixels, leaving 30 in the bottom colour.
		bitmap.eraseColor(bottom);
		Canvas canvas = new Canvas(bitmap);
		canvas.clipRect(0, 0, 10, 7);
		canvas.drawColor(top);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static Set<Palette.Swatch> swatches(Palette.Swatch... swatches) {
		return new HashSet<>(Arrays.asList(swatches));
	}

	private Palette decode(byte[] bytes) throws IOException {
		// The 10 by 10 size matches what png draws.
		return decoder.decode(new ByteArrayInputStream(bytes), 10, 10).get();
	}

	@Test
	public void paletteIsComputedCachedAndReadBack() throws Exception {
		Palette palette = decode(png(0xFFF80000, 0xFF0000F8));
		// The population counts follow from png: 70 pixels for the top colour and 30 for the
		// bottom.
		assertEquals(swatches(new Palette.Swatch(0xFFF80000, 70), new Palette.Swatch(0xFF0000F8, 30)),
				new HashSet<>(palette.getSwatches()));

		ByteArrayOutputStream cached = new ByteArrayOutputStream();
		assertTrue(new PaletteEncoder(new PaletteObjectEncoder()).encode(new SimpleResource<>(palette), cached));
		// Encoded output is expected to begin with a 0 byte.
		assertEquals(0, cached.toByteArray()[0]);
		Palette read = decode(cached.toByteArray());
		// The swatches, the targets and each target's chosen swatch must survive the round trip
		// unchanged.
		assertEquals(palette.getSwatches(), read.getSwatches());
		assertEquals(Arrays.asList(FILTERS), read.getTargets());
		for (Target target : FILTERS) {
			assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
		}
		assertTrue(read.getSwatchForTarget(PaletteFilters.FILTER_4) != null);

		try {
			// A four-byte stream that starts with that byte but holds nothing valid must fail with
			// IOException rather than give a palette.
			decode(new byte[] {0, 42, 42, 42});
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void onlyFilteredColoursStillGiveAPalette() throws Exception {
		// Black and white are colours the palette's default filter rejects, yet both come back as
		// swatches with the same 70 and 30 counts; white is expected as 0xFFF8F8F8.
		assertEquals(swatches(new Palette.Swatch(Color.BLACK, 70), new Palette.Swatch(0xFFF8F8F8, 30)),
				new HashSet<>(decode(png(Color.BLACK, Color.WHITE)).getSwatches()));
	}

	@Test
	public void targetHandsPaletteOnAtOriginalSize() throws Exception {
		final Palette[] received = new Palette[1];
		PaletteTarget target = new PaletteTarget(new PaletteCallback() {
			@Override
			public void onPaletteGenerated(Palette palette) {
				received[0] = palette;
			}
		});
		Palette palette = decode(png(0xFFF80000, 0xFF0000F8));
		// The callback must receive the very palette handed in.
		target.onResourceReady(palette, null);
		assertSame(palette, received[0]);
		final int[] size = new int[2];
		// The target asks for SIZE_ORIGINAL in both dimensions, so no resizing is requested.
		target.getSize(new SizeReadyCallback() {
			@Override
			public void onSizeReady(int width, int height) {
				size[0] = width;
				size[1] = height;
			}
		});
		assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
		assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);

		// Parses the modules declared in the manifest; GlideConfiguration must come first.
		List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
		assertEquals(GlideConfiguration.class, modules.get(0).getClass());
	}
}
