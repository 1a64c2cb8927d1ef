// Stand-in for Google Play billing's record of a purchase: the item's sku. Play billing can't run here,
// and nothing in the app makes one.
package com.lannenex.antispyskyclear.util;

/**
 * Lacks the real getSku.
 */
public class Purchase
{
    final String mSku;

    Purchase(String sku)
    {
        mSku = sku;
    }
}
