// Stand-in for Zebra Link-OS SDK's printer status, under the name the app uses (vendor jar, not on any
// registry): g tells whether the printer is ready to print.
package com.zebra.sdk.printer;

public class b_2 {
    public final boolean g;

    public b_2(boolean readyToPrint) {
        this.g = readyToPrint;
    }
}
