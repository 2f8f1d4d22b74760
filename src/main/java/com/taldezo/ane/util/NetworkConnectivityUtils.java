/*
 * Reads the active network from the ConnectivityManager and accepts it only when it is connected.
 */
package com.taldezo.ane.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectivityUtils {

    /** The active network when it is connected, else null. */
    public static NetworkInfo getConnectedNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // An active network that is not yet connected also gives null.
        return network != null && network.isConnected() ? network : null;
    }

    public static boolean isConnectedToNetwork(Context context) {
        return getConnectedNetwork(context) != null;
    }
}
