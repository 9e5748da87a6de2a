/*
 * Zero-argument Kotlin function that calls retry() on the adapter given by
 * TrxHistoryFragment.requireAdapter and returns Unit, for use as a Function0<Unit> retry callback.
 */
package app.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetryAppendAction extends Lambda<Unit> implements Function0<Unit> {
    //region [ Fields ]

    public final TrxHistoryFragment fragment;
    //endregion

    //region [ Ctor ]

    public RetryAppendAction(final TrxHistoryFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    //endregion

    //region [ Methods ]
    @Override
    public Unit invoke() {
        TrxHistoryFragment.requireAdapter(this.fragment).retry();
        return Unit.INSTANCE;
    }
    //endregion
}
