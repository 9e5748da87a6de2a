package core;

import android.content.Context;

import com.rentetor.rentetor.application.BPApplication;

/** The application's context, for code that has none of its own at hand. */
public final class ApiHolder {

    private ApiHolder() {
    }

    public static Context getAppContext() {
        return BPApplication.instance.getApplicationContext();
    }
}
