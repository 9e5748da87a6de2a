// Stand-in for the Facebook SDK's suggested-events view observer (facebook-core keeps its activity
// reference private): the activity whose views TaskRunnable scans for click tracking.
package viewscan;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ViewScanRunner {
    public final WeakReference<Activity> activityRef;

    public ViewScanRunner(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
