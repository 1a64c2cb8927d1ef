// Stand-in for Google Play billing's result of a call: its response code and message.
package com.lannenex.antispyskyclear.util;

/**
 * Lacks the real class's getResponse and getMessage.
 */
public class IabResult
{
    final int mResponse;
    final String mMessage;

    IabResult(int response, String message)
    {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess()
    {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure()
    {
        return !isSuccess();
    }

    public String toString()
    {
        return "IabResult: " + mMessage + " (response: " + mResponse + ")";
    }
}
