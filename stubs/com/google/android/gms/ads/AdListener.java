package com.google.android.gms.ads;

/**
 * Stand-in for Google's ads SDK (not served): the callbacks of an ad. No ad is ever filled, so
 * only the load failure is ever called.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
