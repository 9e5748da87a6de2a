/*
 * Orders SortItem objects newest timestamp first, with null timestamps ahead of any set one.
 */
package app.sort;

import java.util.Comparator;

// Sorts by timestamp in descending order; items without a timestamp come first
public final class TimestampComparator implements Comparator {

   public static final TimestampComparator INSTANCE = new TimestampComparator();

   @Override
   public final int compare(Object o1, Object o2) {
      SortItem first = (SortItem) o1;
      SortItem second = (SortItem) o2;
      // Covers a null first timestamp: 0 if both are null, -1 otherwise; a non-null first with a
      // null second ends at 1.
      int result = second.timestamp == null ? 0 : -1;
      Long timestamp1 = first.timestamp;
      if (timestamp1 != null) {
         long ts1 = timestamp1;
         Long timestamp2 = second.timestamp;
         if (timestamp2 != null) {
            long ts2 = timestamp2;
            // E.g. 5 against 3 gives -1; 3 against 5 falls through to 1.
            if (ts2 < ts1) {
               return -1;
            }

            if (ts2 == ts1) {
               return 0;
            }
         }

         result = 1;
      }

      return result;
   }
}
