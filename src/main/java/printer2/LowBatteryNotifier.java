package printer2;

import com.rentetor.rentetor.R;
import app.printing.BbposPrinter;

/**
 * Displays a low battery message.
 */
public class LowBatteryNotifier extends Object implements Runnable {

    public final PrinterDriver.BatteryLevel level;
    
    /**
     * Initializes the new battery level notification task.
     * @param printer The printer interface
     * @param batteryLevel The new battery level
     */
    public LowBatteryNotifier(PrinterDriver printer, PrinterDriver.BatteryLevel batteryLevel) {
        level = batteryLevel;
    }
    
    /**
     * Shows the low battery message when the level is low or critically low.
     */
    public void run() {
        BbposPrinter.BbposCallback callback = (BbposPrinter.BbposCallback) PrinterDriver.listener;
        if ((level == PrinterDriver.BatteryLevel.LOW) || (level == PrinterDriver.BatteryLevel.CRITICALLY_LOW))
            callback.printer.showMessage(callback.printer.getActivity().getString(R.string.printing_battery_slow));
    }
}
