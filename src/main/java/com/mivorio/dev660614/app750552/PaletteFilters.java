package com.mivorio.dev660614.app750552;

import android.support.v7.graphics.Target;

/**
 * The eight palette targets PaletteDecoder asks for: four lightness bands, each muted and vibrant.
 * Weights sum to exactly 1, so the palette's normalising leaves them, and their swatchKey, as they
 * are.
 */
final class PaletteFilters {
	static final Target FILTER_1 = filter(0f, 0.5f, 0f, 0.25f);
	static final Target FILTER_2 = filter(0.5f, 1f, 0f, 0.25f);
	static final Target FILTER_3 = filter(0f, 0.5f, 0.25f, 0.5f);
	static final Target FILTER_4 = filter(0.5f, 1f, 0.25f, 0.5f);
	static final Target FILTER_5 = filter(0f, 0.5f, 0.5f, 0.75f);
	static final Target FILTER_6 = filter(0.5f, 1f, 0.5f, 0.75f);
	static final Target FILTER_7 = filter(0f, 0.5f, 0.75f, 1f);
	static final Target FILTER_8 = filter(0.5f, 1f, 0.75f, 1f);

	private static Target filter(float minSaturation, float maxSaturation, float minLightness,
			float maxLightness) {
		return new Target.Builder()
				.setMinimumSaturation(minSaturation)
				.setTargetSaturation((minSaturation + maxSaturation) / 2)
				.setMaximumSaturation(maxSaturation)
				.setMinimumLightness(minLightness)
				.setTargetLightness((minLightness + maxLightness) / 2)
				.setMaximumLightness(maxLightness)
				.setSaturationWeight(0.25f)
				.setLightnessWeight(0.5f)
				.setPopulationWeight(0.25f)
				.build();
	}
}
