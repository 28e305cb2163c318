package bd.gov.mujib100app.interfaces;

/**
 * A single callback that receives the new connectivity state as a boolean.
 */
public interface OnNetworkStateChangeListener {
    void onChange(boolean isConnected);
}
