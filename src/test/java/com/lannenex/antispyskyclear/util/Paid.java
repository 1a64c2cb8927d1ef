/*
 * Writes straight into IabHelper's package-private inventory maps, which is why it sits in the
 * util package. A later PURCHASES_UPDATED broadcast makes the screen read them again.
 */
package com.lannenex.antispyskyclear.util;

/** Test code alone reaches into the billing stand-in: it sets the upgrade bought, or its details come. */
public class Paid
{
    public static void set(IabHelper helper, String sku)
    {
        helper.mInventory.mPurchaseMap.put(sku, new Purchase(sku));
    }

    public static void details(IabHelper helper, String sku, String price, String description)
    {
        SkuDetails details = new SkuDetails();
        details.mPrice = price;
        details.mDescription = description;
        helper.mInventory.mSkuMap.put(sku, details);
    }
}
