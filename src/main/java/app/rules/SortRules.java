package app.rules;

/**
 * The sorting rules that SortComparator applies through SortableItem; the crash shield disables them as
 * a whole, by this class, once one of them has thrown.
 */
public final class SortRules {
    public static final SortRules INSTANCE = new SortRules();

    private SortRules() {
    }
}
