package nl.renvara.libraries.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it. State 0 is purchased.
 */
public class Purchase {

    final String sku;
    final String token;
    final int purchaseState;

    public Purchase(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        sku = o.getString("productId");
        token = o.getString("purchaseToken");
        purchaseState = o.optInt("purchaseState");
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
