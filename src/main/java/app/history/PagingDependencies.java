package app.history;

import com.rentetor.rentetor.db.BPDatabase;

/**
 * Holds the objects the paging source factory reads from. Only the database is used there.
 */
public final class PagingDependencies {
   public final PayloadBuilder repository;
   public final BPDatabase database;

   public PagingDependencies(PayloadBuilder repository, BPDatabase database) {
      this.repository = repository;
      this.database = database;
   }
}
