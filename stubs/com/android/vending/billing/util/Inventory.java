// Stand-in for the in-app billing inventory: nothing is owned here.
package com.android.vending.billing.util;

public class Inventory {

    public Purchase getPurchase(String sku) {
        return null;
    }
}
