package com.mivorio.dev660614.app750552;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Wraps the palette in SerializablePalette and writes it with Java serialization.
 */
public class PaletteObjectEncoder implements com.bumptech.glide.load.f<android.support.v7.d.b> {
	private static boolean writePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
		boolean result = false;
		SerializablePalette serializablePalette = new SerializablePalette(data.a());
		try {
			ObjectOutputStream outputStream = new ObjectOutputStream(os);
			outputStream.writeObject(serializablePalette);
			// Flushes the object stream's buffer into os without closing it, so os stays open for
			// the caller.
			outputStream.flush();
			result = true;
		} catch (IOException e) {
			result = false;
		}
		return result;
	}

	@Override
	public boolean a(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
		return writePalette(data, os);
	}

	@Override
	public String a() {
		return PaletteObjectEncoder.class.getSimpleName();
	}
}
