// Stand-in for the app's client of Google Play's in-app billing, a service that can't run here. Setup
// succeeds, the inventory holds no purchases and no SKU details, and every purchase flow ends unpaid.
package com.lannenex.antispyskyclear.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class IabHelper
{
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    final Inventory mInventory = new Inventory();
    boolean mDebugLog;
    boolean mDisposed;
    int mRequestCode = -1;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener
    {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener
    {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener
    {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener
    {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * ctx and base64PublicKey are ignored, while the real helper keeps them to bind to Play and
     * check signatures.
     */
    public IabHelper(Context ctx, String base64PublicKey)
    {
    }

    public void enableDebugLogging(boolean enable)
    {
        mDebugLog = enable;
    }

    /**
     * Succeeds before returning, without binding to the billing service as the real helper does.
     */
    public void startSetup(OnIabSetupFinishedListener listener)
    {
        logDebug("startSetup");
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    /**
     * querySkuDetails and moreSkus only reach the log; the one inventory is always the answer,
     * delivered later on the main looper.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener)
    {
        logDebug("queryInventoryAsync " + moreSkus);
        new Handler(Looper.getMainLooper()).post(() ->
        {
            if (!mDisposed)
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), mInventory);
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener)
    {
        queryInventoryAsync(false, null, listener);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
    {
        logDebug("launchPurchaseFlow " + sku);
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        // No store can take the payment here, so the flow ends at once as one that the user cancels.
        handleActivityResult(requestCode, Activity.RESULT_CANCELED, null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        logDebug("handleActivityResult " + requestCode + " " + resultCode);
        if (!mDisposed)
            mPurchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "No store takes payments here: not bought."), null);
        return true;
    }

    public void dispose()
    {
        logDebug("dispose");
        mDisposed = true;
    }

    void logDebug(String msg)
    {
        if (mDebugLog) Log.d("IabHelper", msg);
    }
}
