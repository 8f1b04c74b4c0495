/*
 * Receives a generated Palette; PaletteTarget calls it when a load completes.
 */
package com.mivorio.dev660614.app750552;

public interface PaletteCallback {
	void onPaletteGenerated(android.support.v7.graphics.Palette palette);
}
