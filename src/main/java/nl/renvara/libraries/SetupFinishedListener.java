/*
 * Marks the owner as having detected an ad blocker when setup reports blocked. A false flag leaves
 * the owner's earlier value as it was, and the setup result itself is ignored.
 */
package nl.renvara.libraries;

import nl.renvara.libraries.ads.OnIabSetupFinishedListener;
import nl.renvara.libraries.ads.SetupResult;

@SuppressWarnings("rawtypes")
class SetupFinishedListener implements OnIabSetupFinishedListener {

	final BaseActivity owner;
	
	SetupFinishedListener(BaseActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onIabSetupFinished(boolean blocked, SetupResult result) {
		if (blocked) {
			owner.adBlockerDetected = true;
		}	
	}
	
}
