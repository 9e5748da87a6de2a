// Stand-in for Play services base's availability-aware lifecycle callback (the base class of its
// connectionless helper): keeps whether the host is started and routes the real callbacks to the
// helper's start (g), stop (h) and resume (e) steps.
package app.lifecycle;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.internal.LifecycleCallback;

public abstract class LifecycleHelper extends LifecycleCallback {
    public volatile boolean started;
    public final GoogleApiAvailability availability;

    protected LifecycleHelper(LifecycleFragment fragment, GoogleApiAvailability availability) {
        super(fragment);
        this.availability = availability;
    }

    public abstract void g();

    public abstract void h();

    public abstract void e();

    @Override
    public void onStart() {
        super.onStart();
        g();
    }

    @Override
    public void onStop() {
        super.onStop();
        h();
    }

    @Override
    public void onResume() {
        super.onResume();
        e();
    }
}
