package printer2;

import com.rentetor.rentetor.R;
import printing.PrintScreen;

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
        PrintScreen.PrinterListener callback = (PrintScreen.PrinterListener) PrinterDriver.listener;
        if ((level == PrinterDriver.BatteryLevel.LOW) || (level == PrinterDriver.BatteryLevel.CRITICALLY_LOW))
            callback.this$0.showMessage(R.string.printing_battery_slow);
    }
}
