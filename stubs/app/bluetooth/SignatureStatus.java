// Stand-in for Zebra Link-OS SDK's discovered printer, under the name and package the app gives it (vendor
// jar, not on any registry).
package app.bluetooth;

public class SignatureStatus {
    public final String address;
    public final String name;

    public SignatureStatus(String address, String name) {
        this.address = address;
        this.name = name;
    }
}
