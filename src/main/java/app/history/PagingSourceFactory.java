/*
 * Kotlin no-argument function that supplies a PagingSource of transactions, keyed by Integer, from
 * getAllPaged on the transaction DAO. Each invoke asks the DAO again, and only the database from
 * the held dependencies is used.
 */
package app.history;

import androidx.paging.PagingSource;

import app.db.BPTransactionDao;
import com.rentetor.rentetor.model.web.responses.BPTransaction;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PagingSourceFactory extends Lambda<PagingSource<Integer, BPTransaction>> implements Function0<PagingSource<Integer, BPTransaction>> {
   @Override
   public PagingSource<Integer, BPTransaction> invoke() {
      BPTransactionDao transactionDao = this.dependencies.database.transactionModel();
      PagingSource<Integer, BPTransaction> source = transactionDao.getAllPaged();
      return source;
   }

   public PagingSourceFactory(PagingDependencies dependencies) {
      // Zero is the arity passed to Lambda, which matches the no-argument invoke.
      super(0);
      this.dependencies = dependencies;
   }

   public final PagingDependencies dependencies;
}
