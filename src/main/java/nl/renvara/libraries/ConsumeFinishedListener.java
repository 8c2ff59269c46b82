/*
 * After a billing consume call finishes, a failure only refreshes the banner ad. A success queries
 * the inventory again through the owner's billingListener, and only if billing has not been
 * disposed of.
 */
package nl.renvara.libraries;

import nl.renvara.libraries.billing.IabResult;
import nl.renvara.libraries.billing.OnConsumeFinishedListener;

class ConsumeFinishedListener implements OnConsumeFinishedListener {

	final BaseActivity owner;
	
	ConsumeFinishedListener(BaseActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onConsumeFinished(IabResult result) {
        if (!result.isSuccess()) {
        	owner.updateBannerAd();
        }
        else {
            // Consumed, so query the inventory again
            if (owner.billing != null) {
                owner.billing.queryInventory(owner.billingListener);
            }
        }		
	}
	
}
