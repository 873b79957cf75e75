// Stand-in for the in-app billing helper: there is no store here, so it answers unpaid. Setup
// succeeds, the inventory owns nothing, a purchase flow or a consumption fails, and it handles no
// activity result.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Calls the listener at once, on the calling thread, with success; the real helper first
        // binds to the billing service and reports later.
        listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."), new Inventory());
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_UNAVAILABLE, "No store is available."), null);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, new IabResult(IabResult.BILLING_UNAVAILABLE, "No store is available."));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false, whereas the real helper returns true for its own purchase request code.
        return false;
    }
}
