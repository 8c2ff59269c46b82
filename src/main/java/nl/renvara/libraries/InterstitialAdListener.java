/*
 * Listener for the owner's interstitial ad. A failed load is retried only if the previous failure
 * was more than two minutes earlier, and closing the ad hands control back to the owner.
 */
package nl.renvara.libraries;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
	
	final BaseActivity owner;
	
	long lastFailure = 0;
	
	InterstitialAdListener(BaseActivity owner) {
		this.owner = owner;
	}
	
    @Override
    public void onAdFailedToLoad(int error) {
        long now = System.currentTimeMillis();
        // Only retry when the previous failure is more than two minutes ago
        if (now > (lastFailure + 120000)) {
            owner.interstitialAd.loadAd(owner.adRequest());
        }
        lastFailure = now;
    }
	
	@Override
	public void onAdClosed() {
	    owner.continueAfterInterstitial();
	}
	
}
