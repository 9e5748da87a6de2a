/*
 * Suspend lambda that deletes the device data and then all transactions through the view model's
 * database. create and invoke each build a fresh instance bound to the same view model, with the
 * continuation they are given. invokeSuspend does the work and returns Unit.
 */
package app.history;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(
        c = "com.rentetor.rentetor.fragments.history.SearchTransactionsViewModel$deleteDB$2",
        f = "SearchTransactionsViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DeleteDatabaseCoroutine extends SuspendLambda implements Function1<Object, Object> {
   public DeleteDatabaseCoroutine(SearchTransactionsViewModel viewModel, Continuation completion) {
      super(1, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation<Unit> create(Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) (new DeleteDatabaseCoroutine(this.viewModel, completion));
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the incoming result is a failure
      ResultKt.throwOnFailure(result);
      // Device rows are removed before transactions, in sequence, on the thread that runs
      // invokeSuspend.
      this.viewModel.bpDatabase.deviceDao().deleteDevice();
      this.viewModel.bpDatabase.transactionModel().deleteAll();
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value) {
      Continuation completion = (Continuation) value;
      DeleteDatabaseCoroutine coroutine = new DeleteDatabaseCoroutine(this.viewModel, completion);
      // The new instance's body runs directly with Unit as the result, so both deletions finish
      // before invoke returns Unit.
      coroutine.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   public final SearchTransactionsViewModel viewModel;
}
