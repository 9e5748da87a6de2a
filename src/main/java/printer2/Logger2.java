package printer2;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Logs application output to external storage.
 */
public class Logger2 extends Object {

    public static final int logLevel = 0;

    /** Read by the driver before each step; 0 means no extra tracing. */
    public static int loggingEnabled = 0;
    
    /**
     * Appends a timestamped line to the log file on external storage.
     * @param message The data to store
     */
    public static void log(String message) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        message = "(" + format.format(calendar.getTime()) + ") " + message + "\n";
        String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bbpos.simplyprint/";
        try {
            File file = new File(logPath);
            if (!file.isDirectory())
                file.mkdirs();
            FileOutputStream stream = new FileOutputStream(logPath + "log.txt", true);
            stream.write(message.getBytes());
            stream.flush();
            stream.close();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
}
