package bd.gov.mujib100app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bd.gov.mujib100app.interfaces.OnNetworkStateChangeListener;

/**
 * Registered by a screen for ConnectivityManager.CONNECTIVITY_ACTION. Tells the screen whether
 * it is connected each time the connection comes or goes. The sticky broadcast delivered at
 * registration only repeats the current state, so it is not passed on.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private OnNetworkStateChangeListener listener;

    public NetworkChangeReceiver(OnNetworkStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast()) {
            return;
        }
        listener.onChange(ConnectivityHelper.isConnected(context));
    }
}
