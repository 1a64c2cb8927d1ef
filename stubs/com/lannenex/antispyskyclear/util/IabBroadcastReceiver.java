// Stand-in for Google Play billing's receiver of the broadcast that the purchases changed: it tells its listener.
package com.lannenex.antispyskyclear.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver
{
    public interface IabBroadcastListener
    {
        void receivedBroadcast();
    }

    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener)
    {
        mListener = listener;
    }

    public void onReceive(Context context, Intent intent)
    {
        mListener.receivedBroadcast();
    }
}
