/*
 * Holds one pending action and runs it at a point chosen by the subclass's ad state: right away,
 * when a show is requested, after the ad is shown, or after it is shown or fails. Every path that
 * runs the action also calls AdHelper.finishInterstitial. Static fields shared by all instances
 * track an audio item and whether an audio resume is pending.
 */
package com.mivorio.dev660614.app750552;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    /**
     * Broadcast receiver that remembers the paused audio item while an audio resume is pending.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null) && "".equals(intent.getAction())) {
                String action = intent.getStringExtra("");

                // Enum.valueOf throws if the extra is missing or names no AudioAction constant.
                switch (AudioState.AudioAction.valueOf(action)) {
                    case Paused:
                        // The flag is cleared here, so only the first Paused broadcast after it is
                        // set records an item.
                        if (resumeAudioPending) {
                            currentAudioItem = (AudioItem) intent.getParcelableExtra("");
                            resumeAudioPending = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    boolean showOnStart = true;

    private Runnable pendingAction;

    static Context appContext;

    static AudioItem currentAudioItem;

    static AudioServiceReceiver audioReceiver;

    static boolean resumeAudioPending;

    /**
     * Request to show an ad, performing a specified action depending on the ad state.
     * @param action - A runnable action to perform around showing the ad
     * @return the result of canShow()
     */
    public final boolean requestShow(Runnable action) {
        // Replaces any action still waiting from an earlier request.
        pendingAction = action;

        if (getAdState() == AdState.IMMEDIATE) {
            runPendingAction();
            AdHelper.finishInterstitial();
        }

        // When canShow is false, the action runs now instead of waiting for onAdShown or
        // onAdFailed.
        boolean canShow = canShow();
        if (canShow) {
            if (getAdState() == AdState.ON_REQUEST) {
                runPendingAction();
                AdHelper.finishInterstitial();
            }
        } else {
            runPendingAction();
            AdHelper.finishInterstitial();
        }

        return canShow;
    }

    protected final void onAdShown() {
        if ((getAdState() == AdState.ON_SHOWN) || (getAdState() == AdState.ON_SHOWN_OR_FAILED)) {
            runPendingAction();
        }
        AdHelper.finishInterstitial();
    }

    protected void onAdClosed() {
    }

    protected final void onAdFailed() {
        if (getAdState() == AdState.ON_SHOWN_OR_FAILED) {
            runPendingAction();
        }
        AdHelper.finishInterstitial();
    }

    protected abstract boolean showAd(Activity activity);
    protected abstract int getAdState();
    protected abstract boolean isLoaded();
    protected abstract boolean canShow();
    protected abstract void loadAd();

    /**
     * Clearing after the run means later callbacks find nothing pending, so an action runs at most
     * once.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }
}
