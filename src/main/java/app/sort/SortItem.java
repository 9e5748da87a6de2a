package app.sort;

/**
 * An element sorted by TimestampComparator; the timestamp is in milliseconds and may be missing.
 */
public class SortItem {
    public Long timestamp;

    public SortItem(Long timestamp) {
        this.timestamp = timestamp;
    }
}
