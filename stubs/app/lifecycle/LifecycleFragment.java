// Stand-in for Play services' LifecycleFragment under the name app/lifecycle uses: the real
// interface, through which a helper adds itself as a lifecycle callback.
package app.lifecycle;

public interface LifecycleFragment extends com.google.android.gms.common.api.internal.LifecycleFragment {
}
