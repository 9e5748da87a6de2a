// Stand-in for Zebra Link-OS SDK's printer status messages, under the name the app uses (vendor jar,
// not on any registry): t() lists why the stand-in printer cannot print.
package i;

public class f_2 {
    public final com.zebra.sdk.printer.b_2 status;

    public f_2(com.zebra.sdk.printer.b_2 status) {
        this.status = status;
    }

    public String[] t() {
        return status.g ? new String[0] : new String[]{"PRINTER NOT READY"};
    }
}
