/*
 * Static holder for a UserManager, null until set, and a flag that is true below API 24.
 */
package app.proto;

import android.os.Build;
import android.os.UserManager;

public class UserManagerCache {
    public static volatile UserManager userManager;
    public static volatile boolean isPreNougat = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

}
