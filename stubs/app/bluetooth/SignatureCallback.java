// Stand-in for Zebra Link-OS SDK's discovery handler, under the name and package the app gives it (vendor
// jar, not on any registry): a printer found, discovery finished, discovery failed.
package app.bluetooth;

public interface SignatureCallback {
    void onSignatureStatus(SignatureStatus printer);

    void onSignatureRequested();

    void onConnectionError(String error);
}
