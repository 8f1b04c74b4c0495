/*
 * AnimationListener that sets its view to GONE when the animation ends, holding the view only
 * weakly so a running animation does not keep it alive.
 */
package com.mivorio.dev660614.app750552;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class ViewHideListener implements Animation.AnimationListener {

	final WeakReference<View> viewRef;
	final int visibility;

	public ViewHideListener(View view) {
		viewRef = new WeakReference<>(view);
		// Fixed at GONE for every instance; onAnimationEnd applies it.
		visibility = View.GONE;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View view = viewRef.get();
		// The view may already have been collected; then nothing happens.
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
