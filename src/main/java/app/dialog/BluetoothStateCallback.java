/*
 * One callback that receives a boolean named connected.
 */
package app.dialog;

public interface BluetoothStateCallback {
    void onStateChanged(boolean connected);
}
