package com.android.vending.billing;

import java.util.List;

/**
 * Stand-in for the app store's billing service (not served). It answers unpaid: the user owns no
 * purchases, a purchase does not complete, and there is nothing to acknowledge or consume. Only
 * test code may hand the app a service that answers paid. Purchases travel as JSON text with
 * productId, purchaseToken and purchaseState.
 */
public class BillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Adds the JSON of every purchase the user owns to purchases. */
    public int getPurchases(String packageName, List<String> purchases) {
        return RESULT_OK;
    }

    /** Buys sku and adds the new purchase's JSON to purchase. */
    public int buy(String packageName, String sku, List<String> purchase) {
        return RESULT_USER_CANCELED;
    }

    public int acknowledge(String packageName, String purchaseToken) {
        return RESULT_ITEM_NOT_OWNED;
    }

    public int consume(String packageName, String purchaseToken) {
        return RESULT_ITEM_NOT_OWNED;
    }
}
