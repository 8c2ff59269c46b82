/*
 * Robolectric tests of the ad-free upgrade and of the ads shown without it: the banner and the
 * drawer's upgrade row, purchases and inventory queries against a scripted store, interstitial
 * reloads after a failed load, and ad-blocker detection from a hosts file. Each test works on
 * static state shared with the app (BillingHelper.service, GlobalState.adFree,
 * AdBlockerCheck.hostsPath). The @After method puts all three back so that one test's store, flag
 * or hosts file cannot leak into the next. Activities come from LibraryTest.start, and
 * LibraryTest.idle runs posted callbacks before each assertion.
 */
package nl.renvara.libraries;

import static nl.renvara.libraries.LibraryTest.idle;
import static nl.renvara.libraries.LibraryTest.open;
import static nl.renvara.libraries.LibraryTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.android.vending.billing.BillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.renvara.libraries.ads.AdBlockerCheck;
import nl.renvara.libraries.billing.BillingHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** A store that answers paid: purchases complete and are acknowledged. */
    static class PaidStore extends BillingService {
        /**
         * SKUs this store reports as owned; buy adds to it and getPurchases reports one record per
         * entry.
         */
        final Set<String> owned = new HashSet<>();
        /**
         * purchaseState written into every record; the tests use 0 for a completed purchase and 1
         * for one that must not count.
         */
        int state = 0;
        /**
         * Code that getPurchases returns; records are still added when it is an error code.
         */
        int queryResponse = RESULT_OK;

        /**
         * Builds one purchase record, e.g. sku "adfree" with state 0 gives productId 'adfree',
         * purchaseToken 'tadfree', purchaseState 0.
         */
        String json(String sku) {
            return "{productId: '" + sku + "', purchaseToken: 't" + sku + "', purchaseState: " + state + "}";
        }

        @Override
        public int getPurchases(String packageName, List<String> purchases) {
            for (String sku : owned) {
                purchases.add(json(sku));
            }
            return queryResponse;
        }

        @Override
        public int buy(String packageName, String sku, List<String> purchase) {
            owned.add(sku);
            purchase.add(json(sku));
            return RESULT_OK;
        }

        @Override
        public int acknowledge(String packageName, String purchaseToken) {
            return RESULT_OK;
        }
    }

    /**
     * Counts loadAd calls before passing them on, so a test can tell the first load from retries.
     */
    static class CountingAd extends InterstitialAd {
        int loads;

        CountingAd(Context context) {
            super(context);
        }

        @Override
        public void loadAd(AdRequest request) {
            // Counted before delegating, so a load that fails at once is still counted.
            loads++;
            super.loadAd(request);
        }
    }

    static final String HOSTS = AdBlockerCheck.hostsPath;

    @After
    public void unpaid() {
        // Without these resets a PaidStore or a true adFree left by one test would make the next
        // test's activity start ad-free.
        BillingHelper.service = new BillingService();
        GlobalState.adFree = false;
        AdBlockerCheck.hostsPath = HOSTS;
    }

    static int banner(AMain main) {
        return main.findViewById(R.id.adView).getVisibility();
    }

    static int upgradeRow(AMain main) {
        // The tests treat drawer position 9 as the upgrade row.
        return main.drawerAdapter.getView(9, null, main.drawerList).getVisibility();
    }

    static void query(AMain main) {
        // Re-runs the inventory query with the activity's own listener; idle delivers the result
        // before the caller asserts.
        main.billing.queryInventory(main.billingListener);
        idle();
    }

    @Test
    public void unpaidStartShowsAdsAndTheUpgradeDoesNotComplete() {
        AMain main = start();
        assertFalse(GlobalState.adFree);
        assertEquals(View.VISIBLE, banner(main));
        assertEquals(View.VISIBLE, upgradeRow(main));
        // With the plain BillingService the purchase flow ends without making the app ad-free.
        main.startPurchase(main.subscriptionSku);
        idle();
        assertFalse(GlobalState.adFree);
        assertEquals(View.VISIBLE, banner(main));
    }

    @Test
    public void paidStoreMakesTheAppAdFree() {
        PaidStore store = new PaidStore();
        // Owned before start, so the query made while the activity starts already sets adFree and
        // hides both the banner and the row.
        store.owned.add("adfree");
        BillingHelper.service = store;
        AMain main = start();
        assertTrue(GlobalState.adFree);
        assertEquals(View.GONE, banner(main));
        assertEquals(View.GONE, upgradeRow(main));
    }

    @Test
    public void onlyAPurchasedAdFreeSkuCounts() {
        PaidStore store = new PaidStore();
        BillingHelper.service = store;
        AMain main = start();
        // Buying another SKU completes but does not count.
        main.startPurchase("other");
        idle();
        assertFalse(GlobalState.adFree);
        // An owned adfree SKU in state 1 is still not enough; only state 0 makes the app ad-free.
        store.state = 1;
        store.owned.add("adfree");
        query(main);
        assertFalse(GlobalState.adFree);
        store.state = 0;
        query(main);
        assertTrue(GlobalState.adFree);
        // A failed query leaves adFree as it was
        store.queryResponse = BillingService.RESULT_ERROR;
        store.owned.clear();
        query(main);
        assertTrue(GlobalState.adFree);
    }

    @Test
    public void failedInterstitialRetriesOnceInTwoMinutesAndTheToolStillOpens() {
        AMain main = start();
        CountingAd ad = new CountingAd(main);
        InterstitialAdListener listener = new InterstitialAdListener(main);
        ad.setAdListener(listener);
        main.interstitialAd = ad;
        open(main, "HEA");
        open(main, "HEA 100");
        assertEquals(ItemDetailActivity.class.getName(),
            shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The load and one retry: the retry failed within two minutes of the first failure
        assertEquals(2, ad.loads);
        listener.lastFailure = System.currentTimeMillis() - 121000;
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertEquals(3, ad.loads);
    }

    @Test
    public void adHostOnALocalAddressSetsTheAdBlockerFlag() throws Exception {
        String[][] cases = {
            {"127.0.0.1 localhost\n127.0.0.1 googleads.g.doubleclick.net\n", "true"},
            {"0.0.0.0 ads.example googleads.g.doubleclick.net # blocked", "true"},
            {"192.0.2.1 googleads.g.doubleclick.net", "false"},
            {"127.0.0.1 localhost # googleads.g.doubleclick.net", "false"}};
        File hosts = File.createTempFile("hosts", null);
        hosts.deleteOnExit();
        AdBlockerCheck.hostsPath = hosts.getPath();
        for (String[] c : cases) {
            // FileWriter truncates, so each case replaces the last one's text, and the closed
            // writer has flushed before start reads the file.
            try (FileWriter out = new FileWriter(hosts)) {
                out.write(c[0]);
            }
            // The hosts text is the failure message, so a failing case names itself; a fresh
            // activity is started per case so the check runs again.
            assertEquals(c[0], Boolean.parseBoolean(c[1]), start().adBlockerDetected);
        }
    }
}
