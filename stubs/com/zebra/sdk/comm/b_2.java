// Stand-in for Zebra Link-OS SDK's printer connection, under the name the app uses (vendor jar, not on any
// registry). Only the members the app calls.
package com.zebra.sdk.comm;

public abstract class b_2 {
    public abstract void open() throws ConnectionException;

    public abstract void close() throws ConnectionException;

    public abstract boolean isConnected();

    public abstract void write(byte[] data) throws ConnectionException;
}
