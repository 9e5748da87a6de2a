package signin;

import android.content.Context;
import android.content.Intent;

/**
 * Stands in for HMS Core's account kit (Huawei ID sign-in), which no registry here serves: the
 * intent of its sign-in screen. What that screen hands back comes from StandIn.answer.
 */
public final class HuaweiIdSignIn {

    /** HMS Core's package, where the sign-in screen lives. */
    public static final String HMS_CORE = "com.huawei.hwid";

    public static Intent signInIntent(Context context) {
        return new Intent("com.huawei.hms.account.signIn").setPackage(HMS_CORE);
    }
}
