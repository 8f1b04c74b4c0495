/*
 * Writes a Palette with Java serialization by wrapping it in SerializablePalette, whose own
 * writeObject stores swatches and target keys. Returns true once flushed, false on IOException.
 */
package com.mivorio.dev660614.app750552;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteObjectEncoder implements com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> {
	private static boolean writePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
		boolean result = false;
		SerializablePalette serializablePalette = new SerializablePalette(data.get());
		try {
			ObjectOutputStream outputStream = new ObjectOutputStream(os);
			outputStream.writeObject(serializablePalette);
			// Flushing pushes the object stream's buffered bytes into os; the object stream is not
			// closed, so os stays open for its owner.
			outputStream.flush();
			result = true;
		} catch (IOException e) {
			result = false;
		}
		return result;
	}

	@Override
	public boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
		return writePalette(data, os);
	}

	@Override
	public String getId() {
		return PaletteObjectEncoder.class.getSimpleName();
	}
}
