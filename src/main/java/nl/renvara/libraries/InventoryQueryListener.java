/*
 * Turns a finished inventory query into the ad-free flag. The subscription counts only when a
 * purchase for its SKU exists, that purchase has state 0, and the owner acknowledges it. In that
 * case the banner is hidden; otherwise, or when the query failed, the banner is refreshed.
 */
package nl.renvara.libraries;

import nl.renvara.libraries.billing.BillingListener;
import nl.renvara.libraries.billing.IabResult;
import nl.renvara.libraries.billing.Inventory;
import nl.renvara.libraries.billing.Purchase;

@SuppressWarnings("rawtypes")
class InventoryQueryListener implements BillingListener {

	final BaseActivity owner;
	
	InventoryQueryListener(BaseActivity owner) {
		this.owner = owner;
	}
	
	@SuppressWarnings("unused")
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv) {

		// Have we been disposed of in the meantime? If so, quit.
		if (owner.billing == null) {
		    return;
		}

		if (!result.isFailure()) {
		    Purchase adPurchase = inv.getPurchase(owner.subscriptionSku);
			boolean adPurchased = (adPurchase != null) && 
			        (adPurchase.getPurchaseState() == 0);  	    
		    // Because of the short-circuit, acknowledgePurchase is called only for a purchase that
		    // exists and has state 0.
		    GlobalState.adFree = adPurchased && owner.acknowledgePurchase(adPurchase);
		    if (GlobalState.adFree) {
		        owner.hideBannerAd();
		    }
		    else {
		    	owner.updateBannerAd();
		    }
		}
		else {
		    owner.updateBannerAd();
		}
		
	}

}
