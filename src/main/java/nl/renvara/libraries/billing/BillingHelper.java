package nl.renvara.libraries.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.BillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's billing helper over the store's billing service. Answers reach their listeners later,
 * on the main looper, as the store answers.
 */
public class BillingHelper {

    public static final int ITEM_ALREADY_OWNED = BillingService.RESULT_ITEM_ALREADY_OWNED;

    /** The store's billing service. */
    public static BillingService service = new BillingService();

    final String packageName;
    final Handler handler = new Handler(Looper.getMainLooper());

    public BillingHelper(Context context) {
        packageName = context.getPackageName();
    }

    /** Reads the owned purchases into inventory and returns the store's response. */
    int read(Inventory inventory) {
        List<String> data = new ArrayList<>();
        int response = service.getPurchases(packageName, data);
        try {
            for (String json : data) {
                Purchase purchase = new Purchase(json);
                inventory.purchases.put(purchase.getSku(), purchase);
            }
        } catch (JSONException ex) {
            response = BillingService.RESULT_ERROR;
        }
        return response;
    }

    public void queryInventory(final BillingListener listener) {
        final Inventory inventory = new Inventory();
        final IabResult result = new IabResult(read(inventory));
        handler.post(() -> listener.onQueryInventoryFinished(result, inventory));
    }

    /**
     * Buys sku. The store's first answer is returned; unless the item is already owned the
     * purchase's outcome then reaches listener.
     */
    public IabResult purchase(String sku, final OnIabPurchaseFinishedListener listener) {
        List<String> data = new ArrayList<>();
        int response = service.buy(packageName, sku, data);
        if (response != ITEM_ALREADY_OWNED) {
            Purchase purchase = null;
            try {
                if (response == BillingService.RESULT_OK) {
                    purchase = new Purchase(data.get(0));
                }
            } catch (JSONException | IndexOutOfBoundsException ex) {
                response = BillingService.RESULT_ERROR;
            }
            final IabResult result = new IabResult(response);
            final Purchase info = purchase;
            handler.post(() -> listener.onIabPurchaseFinished(result, info));
        }
        return new IabResult(response);
    }

    /** Consumes the owned purchase of sku. */
    public void consume(String sku, final OnConsumeFinishedListener listener) {
        Inventory inventory = new Inventory();
        int response = read(inventory);
        Purchase purchase = inventory.getPurchase(sku);
        if (response == BillingService.RESULT_OK) {
            response = (purchase == null) ?
                BillingService.RESULT_ITEM_NOT_OWNED :
                service.consume(packageName, purchase.getToken());
        }
        final IabResult result = new IabResult(response);
        handler.post(() -> listener.onConsumeFinished(result));
    }

    /** Returns whether the store acknowledged the purchase. */
    public boolean acknowledge(Purchase purchase) {
        return service.acknowledge(packageName, purchase.getToken()) == BillingService.RESULT_OK;
    }
}
