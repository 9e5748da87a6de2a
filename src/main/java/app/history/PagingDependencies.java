package app.history;

import com.rentetor.rentetor.db.BPDatabase;

/**
 * Holds the history service and the database; the paging source factory reads only the database.
 */
public final class PagingDependencies {
   public final HistoryApi service;
   public final BPDatabase database;

   public PagingDependencies(HistoryApi service, BPDatabase database) {
      this.service = service;
      this.database = database;
   }
}
