/*
 * Handles the end of a purchase flow. It returns at once if billing has been disposed of, and logs
 * and stops on failure. When the owner acknowledges a purchase of the subscription SKU, it sets
 * the ad-free flag and hides the banner.
 */
package nl.renvara.libraries;

import android.util.Log;

import nl.renvara.libraries.billing.IabResult;
import nl.renvara.libraries.billing.OnIabPurchaseFinishedListener;
import nl.renvara.libraries.billing.Purchase;

class PurchaseFinishedListener implements OnIabPurchaseFinishedListener {

	final BaseActivity owner;
	
	PurchaseFinishedListener(BaseActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {

		if (owner.billing == null) {
		    return;
		}
		
		if (result.isFailure()) {
		    Log.d("oops", "Error purchasing: " + result);
		    return;
		}
		
		if (owner.acknowledgePurchase(info)) {
		    if (info.getSku().equals(owner.subscriptionSku)) {
		        GlobalState.adFree = true;
		        owner.hideBannerAd();
		    }
		}
		
	}

}
