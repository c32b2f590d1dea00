// Stand-in for the old AdMob SDK's InterstitialAd. There is no ad network here: a load reports
// an ad received, and a shown ad is closed at once, as if the player dismissed it.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    /** Reports the ad received, on the main looper. */
    public void loadAd(AdRequest request) {
        handler.post(() -> listener.onReceiveAd(this));
    }

    /** Reports the screen presented, then dismissed on the main looper. */
    public void show() {
        listener.onPresentScreen(this);
        handler.post(() -> listener.onDismissScreen(this));
    }
}
