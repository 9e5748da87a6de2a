// Stand-in for Zebra Link-OS SDK's connection exception (vendor jar, not on any registry).
package com.zebra.sdk.comm;

public class ConnectionException extends Exception {
    public ConnectionException(String message) {
        super(message);
    }
}
