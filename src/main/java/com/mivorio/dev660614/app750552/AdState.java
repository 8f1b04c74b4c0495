package com.mivorio.dev660614.app750552;

/**
 * When InterstitialHelperBase runs its pending action, as returned by getAdState().
 */
public final class AdState {
	public static final int IMMEDIATE = 0;
	public static final int ON_REQUEST = 1;
	public static final int ON_SHOWN = 2;
	public static final int ON_SHOWN_OR_FAILED = 3;
}
