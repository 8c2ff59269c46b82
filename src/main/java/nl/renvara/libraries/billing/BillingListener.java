package nl.renvara.libraries.billing;

public interface BillingListener {
    void onQueryInventoryFinished(IabResult result, Inventory inv);
}
