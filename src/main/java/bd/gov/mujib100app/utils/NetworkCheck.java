package bd.gov.mujib100app.utils;

import android.content.Context;

/**
 * Both checks ask whether the active network is connected.
 */
public class NetworkCheck {

    public static boolean isConnect(Context context) {
        return ConnectivityHelper.isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return ConnectivityHelper.isConnected(context);
    }
}
