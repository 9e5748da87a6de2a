/*
 * A comparator with two modes chosen by the constructor argument. Mode 0 orders UserDevice objects
 * by label, ignoring case. Any other mode delegates to SortableItem.compareWith under the crash
 * shield. LABEL_ORDER and SECONDARY_ORDER are shared instances of the two modes, which works
 * because mode is the only state.
 */
package app.account;

import com.rentetor.rentetor.model.UserDevice;

import app.items.SortableItem;
import app.rules.SortRules;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public static final SortComparator LABEL_ORDER = new SortComparator(0);
    public static final SortComparator SECONDARY_ORDER = new SortComparator(1);
    public final int mode;

    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        // Elements must match the mode. A non-UserDevice in mode 0, or a non-SortableItem
        // otherwise, fails with ClassCastException.
        switch (this.mode) {
            case 0:
                UserDevice userDevice = (UserDevice) o1;
                UserDevice userDevice2 = (UserDevice) o2;
                int defaultState = DeviceConfigFragment.DEFAULT_INDEX;
                // A null device sorts before a non-null one, and two null devices compare equal.
                if (userDevice != null && userDevice2 != null) {
                    // Both labels must be non-null. For example, "beta" against "Alpha" gives a
                    // positive result, so Alpha sorts first.
                    return userDevice.getLabel().compareToIgnoreCase(userDevice2.getLabel());
                }
                if (userDevice == userDevice2) {
                    return 0;
                }
                return userDevice == null ? -1 : 1;
            default:
                SortableItem sortableItem = (SortableItem) o1;
                SortableItem sortableItem2 = (SortableItem) o2;
                SortRules sortRules = SortRules.INSTANCE;
                // When the crash shield has disabled SortRules or compareWith throws, the items compare
                // equal. A stable sort then keeps their existing order.
                if (!CrashShieldHandler.isObjectCrashing(SortRules.class)) {
                    try {
                        return sortableItem.compareWith(sortableItem2);
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, SortRules.class);
                    }
                }
                return 0;
        }
    }

    public SortComparator(int i) {
        this.mode = i;
    }
}
