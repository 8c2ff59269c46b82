package nl.renvara.libraries;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InterstitialAdListener extends AdListener {
	
	final BaseActivity owner;
	
	/**
	 * Holds the epoch milliseconds of the latest load failure. Because it starts at 0, the first
	 * failure always retries.
	 */
	long lastShown = 0;
	
	InterstitialAdListener(BaseActivity owner) {
		this.owner = owner;
	}
	
    @Override
    public void onAdFailedToLoad(int error) {
        long now = System.currentTimeMillis();
        // Only retry when the previous failure is more than two minutes ago
        if (now > (lastShown + 120000)) {
        	AdRequest ar = new AdRequest.Builder()
                .addTestDevice("A4BCF8559E5B80758273241F5D155E16")
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            owner.interstitialAd.loadAd(ar);
        }
        // This is set on every failure, retry or not. With failures at 0 s and 60 s only the first
        // retries, and the next retry needs a failure after 180 s.
        lastShown = now;
    }
	
	@Override
	public void onAdClosed() {
	    owner.continueAfterInterstitial();
	}
	
}
