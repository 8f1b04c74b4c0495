/*
 * LinearLayout panel that slides in and out across its own bottom edge. Showing pins it to the
 * parent's bottom with RelativeLayout parameters, makes it visible and can slide it up by its
 * height; hiding can slide it down while the fade plays, and hideListener sets GONE when that
 * ends. The isShown flag makes a call with the state already requested do nothing.
 */
package com.mivorio.dev660614.app750552;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

	/**
	 * Duration in milliseconds for the whole animation set, replaced from the XML attribute in the
	 * constructor.
	 */
	private int animationDuration = 300;
	/**
	 * Tracks the last requested state, not actual visibility; it starts false, so a first hide
	 * call does nothing.
	 */
	private boolean isShown = false;
	private Animation fadeAnimation = null;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
		// The duration in ms, 300 when the attribute is absent.
		animationDuration = a.getInt(R.styleable.SlidingPanel_animationDuration, 300); // ms
		a.recycle();

		// Loaded once and reused on every animated hide.
		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}

	public final void setSlideVisible(boolean visible, boolean animate) {
		if (visible != isShown) {
			Rect r = new Rect();
			// getLocalVisibleRect returns false when no part of the view is on screen; hiding then
			// skips the animation and sets GONE at once.
			boolean isVisible = getLocalVisibleRect(r); // don't animate if non-visible
			// true makes the children share the set's interpolator, which is set below.
			AnimationSet animationSet = new AnimationSet(true);
			Animation translateAnimation = null;
			// Recorded before any animation starts, so a call made mid-animation compares against
			// this new state.
			isShown = visible;
			if (isShown) {
				// Replaces the layout params with RelativeLayout ones aligned to the parent's
				// bottom, which fits only a RelativeLayout parent.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				setLayoutParams(params);
				setVisibility(View.VISIBLE);
				if (animate) {
					// Starts one panel height below and moves into place; getHeight is 0 before
					// the first layout, so the slide then covers no distance.
					translateAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
				}
			} else {
				if (animate && isVisible) {
					// Moves down by its height while the fade plays; the panel stays VISIBLE until
					// hideListener sets GONE at the end.
					translateAnimation = new TranslateAnimation(0, 0, 0, getHeight());
					translateAnimation.setAnimationListener(hideListener);
					animationSet.addAnimation(fadeAnimation);
				} else {
					setVisibility(View.GONE);
				}
			}
			// The duration and interpolator set on the set reach both the slide and, when hiding,
			// the fade.
			if (animate && translateAnimation != null) {
				animationSet.addAnimation(translateAnimation);
				animationSet.setDuration(animationDuration);
				// Factor 1.0 gives a quadratic ease-in.
				animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
				startAnimation(animationSet);
			}
		}
	}

	/**
	 * Only onAnimationEnd acts, hiding the panel after the slide-out finishes.
	 */
	Animation.AnimationListener hideListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			setVisibility(View.GONE);
		}
	};

	/**
	 * Saved view state with one int, written after the superclass state and read back in the same
	 * order.
	 */
	static class SavedState extends BaseSavedState {

		private SavedState(Parcel source) {
			super(source);
			state = source.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(state);
		}

		int state;

		/**
		 * Rebuilds a SavedState from a Parcel, as Parcelable requires.
		 */
		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel source) {
				return new SavedState(source);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
