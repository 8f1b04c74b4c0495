/*
 * Encodes a Palette by writing one 0 marker byte and then letting the wrapped encoder write the
 * payload. The marker lets PaletteDecoder tell a stored palette from image data, whose first byte
 * it treats as nonzero. An IOException from the marker write yields false.
 */
package com.mivorio.dev660614.app750552;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> {
	private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

	public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
		this.paletteEncoder = paletteEncoder;
	}

	private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
		boolean result = false;
		try {
			// 0 is used as a magic number to indicate palette, not bitmap.
			os.write(0);
			// The result is whatever the wrapped encoder reports; if writing the marker threw,
			// this is never reached.
			result = paletteEncoder.encode(data, os);
		} catch (IOException e) {
			result = false;
		}
		return result;
	}

	@Override
	public boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
		return encodePalette(data, os);
	}

	@Override
	public String getId() {
		return PaletteEncoder.class.getSimpleName();
	}
}
