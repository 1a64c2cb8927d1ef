// Stand-in for Google Play billing's inventory: what the user owns and the SKUs' details. Play billing
// can't run here, so it starts empty, as for a user who bought nothing.
package com.lannenex.antispyskyclear.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Lacks the real getPurchase, hasDetails and erasePurchase.
 */
public class Inventory
{
    final Map<String, SkuDetails> mSkuMap = new HashMap<>();
    final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public SkuDetails getDetails(String sku)
    {
        return mSkuMap.get(sku);
    }

    public boolean hasPurchase(String sku)
    {
        return mPurchaseMap.containsKey(sku);
    }
}
