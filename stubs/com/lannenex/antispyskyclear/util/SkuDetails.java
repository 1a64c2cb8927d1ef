// Stand-in for Google Play billing's details of an item on sale. Play billing can't run here, so the
// stand-in's inventory holds none and no price is made up.
package com.lannenex.antispyskyclear.util;

/**
 * Lacks getSku, getTitle and getType.
 */
public class SkuDetails
{
    String mPrice;
    String mDescription;

    public String getPrice()
    {
        return mPrice;
    }

    public String getDescription()
    {
        return mDescription;
    }
}
