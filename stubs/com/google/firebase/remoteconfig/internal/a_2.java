// Stand-in for Firebase Remote Config's fetched-config cache (firebase-config, not served): c holds the
// last read as a completed task. No fetch has happened, so it starts empty.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class a_2 {
    public Task<b_2> c = Tasks.forResult(null);
    /** The file the fetched config is kept in. */
    public app.config.ConfigStorage b;
}
