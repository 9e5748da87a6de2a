package app.items;

/**
 * An element that knows its own order among elements of its kind; SortComparator and
 * SortOrderComparator sort lists of these.
 */
public interface SortableItem {
    /** Negative when this comes before other, zero when equal, positive when after. */
    int compareWith(SortableItem other);
}
