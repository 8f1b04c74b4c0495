/*
 * Banner placements; loadBanner passes the chosen constant's name to the ad network.
 */
package com.mivorio.dev660614.app750552;

final class AdSettings {
	enum BannerLocation {
		CONTENT
	}
}
